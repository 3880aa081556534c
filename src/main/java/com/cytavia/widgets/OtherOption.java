/*
 * Provides one row for typing extra text for an "Other" item, made of a label showing the item
 * text and an input field. Each change to the input stores the text as the bean's added string,
 * relabels the row as item text plus added text, and reports onComplete with cancel false. Tapping
 * cancel_view hides the row and reports onComplete with cancel true. Only the five-argument
 * constructor sets the bean and the listener that these callbacks rely on.
 */
package com.cytavia.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.elderia.R;

public class OtherOption extends LinearLayout implements View.OnClickListener {
	private View view;
	private String mOther_text;
	private TextView other;
	private final Activity _context;
	private LinearLayout cancel_view;
	private int _mIndex;
	private int _Position;
	private RobotoLightEditText other_input;
	private DialogDataDTO _baseBean;
	private AdapterListener.OnOtherMultiSelectionListener _listener;

	public OtherOption(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each constructor casts the context to Activity, which throws for any other kind of
		// context.
		_context = (Activity) context;
		initView(context);
	}

	public OtherOption(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = (Activity) context;
		initView(context);
	}

	public OtherOption(Context context, int _Position,
			AdapterListener.OnOtherMultiSelectionListener listener, int _mIndex,
			DialogDataDTO _baseBean) {
		super(context);
		_context = (Activity) context;
		_listener = listener;
		// _mIndex is the row's order in its parent container and _Position is the bean's index in
		// the caller's list; only _Position is sent back through onComplete.
		this._mIndex = _mIndex;
		this._Position = _Position;
		this._baseBean = _baseBean;
		initView(context);
	}

	public OtherOption(Context context) {
		super(context);
		_context = (Activity) context;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater li = LayoutInflater.from(context);
		// The layout is inflated with no parent and then attached as this view's child by addView
		// below.
		view = li.inflate(R.layout.other_field, null);
		loadList();
		loadView();
		addView(view);

	}

	private void loadView() {
		cancel_view = (LinearLayout) view.findViewById(R.id.cancel_view);
		cancel_view.setOnClickListener(this);
		other = (TextView) view.findViewById(R.id.other);
		// The label and input start from the bean when one is given, so a rebuilt row shows text
		// entered earlier.
		if (_baseBean != null) {
			other.setText(_baseBean.getDataString());
		}
		other_input = (RobotoLightEditText) view.findViewById(R.id.other_input);
		if (_baseBean != null) {
			// The watcher is added only after this setText, so setting the starting text does not
			// report to the listener.
			other_input.setText(_baseBean.getAddedString());
		}
		other_input.setTag(_Position);
		other_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// On each change the bean's added string becomes the current text, or "" when the
				// field is empty; typing "x" under "Other" labels the row "Other x". The listener
				// is called on every keystroke.
				if (s != null) {
					if (s.length() >= 0) {
						_baseBean.getDataString();
						if (s.length() == 0) {
							_baseBean.setAddedString("");
						} else {
							_baseBean.setAddedString(s.toString());
						}

						other.setText(_baseBean.getDataString() + " "
								+ _baseBean.getAddedString());
						other.requestFocus();
						_listener.onComplete(_baseBean, false, _Position);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
	}

	private void loadList() {

	}

	public View getview() {
		return OtherOption.this;
	}

	@Override
	public void onClick(View v) {
		// The row hides itself before telling the listener, which then deselects the bean.
		if (cancel_view.equals(v)) {
			setVisibility(View.GONE);
			_listener.onComplete(_baseBean, true, _Position);
		}

	}

	public String getmOther_text() {
		return mOther_text;
	}

	public int get_mIndex() {
		return _mIndex;
	}

}
