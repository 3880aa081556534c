/*
 * Untitled dialog that lists choices through SingleSelectionAdapter and reports the chosen item's
 * text and id to a ShowValue target. A search box filters the list through the adapter unless the
 * caller passes "hidesearch" or there are ten or fewer items. When the caller allows it, picking
 * an item whose text contains "Other" switches to a free-text panel. Submitting that panel reports
 * the same item together with the typed text, and cancelling returns to the list. The dialog
 * dismisses itself after each report.
 */
package com.cytavia.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.adapters.SingleSelectionAdapter;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.webservice.ShowValue;

import java.util.ArrayList;

public class SingleSelectionDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private ListView mDataList;
	private EditText other_input;
	private LinearLayout data_list_view, cancel_view;
	private SingleSelectionAdapter mSingleAdapter;
	private RobotoLightEditText mSearchEdit;
	private RobotoRegularButton submit_other;
	private TextView other;
	private RelativeLayout other_view;
	private ShowValue mSelectionView;
	boolean isShowOtherField;
	private String field_value, mSelectedId;
	String comefrom;

	/**
	 * The listener and watcher fields are initialised once super returns, before the rest of this
	 * body, so they are ready when initUI hands them out.
	 */
	public SingleSelectionDialog(Context context, ArrayList<DialogDataDTO> singleDataList, ShowValue selectionView, boolean isShowOtherField, String from) {
		super(context);
		mContext = context;
		mSelectionView = selectionView;
		comefrom = from;
		this.isShowOtherField = isShowOtherField;
		initUI(singleDataList);
	}

	private void initUI(ArrayList<DialogDataDTO> singleDataList) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.single_selection_dialog_layout);
		mSearchEdit = (RobotoLightEditText) findViewById(R.id.search_edit);
		mDataList = (ListView) findViewById(R.id.data_list);
		submit_other = (RobotoRegularButton) findViewById(R.id.submit_other);
		other_input = (EditText) findViewById(R.id.other_input);
		other = (TextView) findViewById(R.id.other);
		cancel_view = (LinearLayout) findViewById(R.id.cancel_view);
		other_view = (RelativeLayout) findViewById(R.id.other_view);
		data_list_view = (LinearLayout) findViewById(R.id.data_list_view);
		mSingleAdapter = new SingleSelectionAdapter(mContext, singleDataList, mListener);
		mDataList.setAdapter(mSingleAdapter);
		
		if (comefrom.equalsIgnoreCase("hidesearch")) {
			mSearchEdit.setVisibility(View.GONE);
		} else {
			mSearchEdit.setVisibility(View.VISIBLE);
			mSearchEdit.addTextChangedListener(mWatcher);
		}
		// This check runs after the one above and wins: with eight items and any caller tag the
		// box is hidden, though the watcher may already be attached.
		if (singleDataList.size() <= 10) {
			mSearchEdit.setVisibility(View.GONE);
		}
		
		cancel_view.setOnClickListener(this);
		submit_other.setOnClickListener(this);
	}

	public void showDialog() {
		if (!isShowing()) {
			show();
		}
	}

	/**
	 * Passes the full text after each edit to the adapter as the search query; an emptied box
	 * sends an empty query.
	 */
	TextWatcher mWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		};

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		};

		@Override
		public void afterTextChanged(Editable s) {
			String searchString = s.toString();
			if (s.toString().length() > 0) {
				mSingleAdapter.searchText(searchString);
			} else {
				mSingleAdapter.searchText("");
			}
		}
	};

	AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {

		@Override
		public void onListItemButtonClick(int position, ListItemClickedButtonEnum clickedButton, Object... values) {
			switch (clickedButton) {

			case SINGLE_SELECTION:
				// The adapter supplies the id first and the display text second, and both are cast
				// to String.
				field_value = (String) values[1];
				mSelectedId = (String) values[0];
				// Text containing "Other", a case-sensitive substring match, is reported straight
				// away only when the free-text panel is disabled; any other text is reported at
				// once.
				if (field_value.contains("Other") && !isShowOtherField) {
					mSelectionView.setText(field_value, mSelectedId, "");
					if (isShowing())
						dismiss();
				} else if (!field_value.contains("Other")) {
					mSelectionView.setText(field_value, mSelectedId, "");
					if (isShowing())
						dismiss();
				} else {
					// field_value and mSelectedId stay set, so the submit button later reports
					// this item with the typed text. For example, "Other (please specify)" with
					// the panel allowed shows that label and hides the list.
					other.setText(field_value);
					data_list_view.setVisibility(View.GONE);
					other_view.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_view:
			// Clears any typed text so that reopening the panel starts empty.
			other_input.setText("");
			data_list_view.setVisibility(View.VISIBLE);
			other_view.setVisibility(View.GONE);
			break;
		case R.id.submit_other:
			// Empty input is refused with a toast and the panel stays open.
			if (!TextUtils.isEmpty(other_input.getText().toString())) {
				mSelectionView.setText(field_value, mSelectedId, other_input.getText().toString());
				if (isShowing())
					dismiss();
			} else {
				Utility.showToast(mContext, mContext.getResources().getString(R.string.other_field));
			}
			break;
		default:
			break;

		}
	}
}
