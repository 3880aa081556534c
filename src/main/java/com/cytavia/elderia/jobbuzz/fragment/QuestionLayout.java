/*
 * Builds one question entry of a form: a numbered question field, a box for typing a skill, a row
 * of server-suggested skills and a row of chosen skills. Each edit of the skill box sends its text
 * to the auto-suggestion service, and a reply is shown only if the box still holds that same text,
 * with the typed text first. Tapping a suggestion moves it into the skills list and the chosen
 * row. Tapping a chosen skill removes it and redraws that row. The owner checks the entry through
 * mQuestionValidation and can renumber it with setQuestionNumber.
 */
package com.cytavia.elderia.jobbuzz.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.model.ParseAutoList;
import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.FlowLayout;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoLightAutoCompleteTextClearButton;
import com.cytavia.widgets.RobotoRegularTextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class QuestionLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * Skills the user has picked, in the order tapped; index i matches the id of the i-th chip in
	 * the chosen row, and the remove handlers rely on that.
	 */
	public ArrayList<String> skills = new ArrayList<>();
	/**
	 * Latest text typed into the skill box, kept so the reply handler can put it at the front of
	 * the suggestions.
	 */
	private String firstString;
	public JSONArray mQuestionArray = new JSONArray();
	/**
	 * Suggestions for the current term; reset on every keystroke and replaced again when an
	 * accepted reply arrives.
	 */
	private ArrayList<String> finalList = new ArrayList<>();
	public RobotoLightAutoCompleteTextClearButton mQuestion;
	/**
	 * Shown as "Q.n." and a value of 1 hides the remove icon; only the four-argument constructor
	 * sets it, so the other constructors leave it at 0.
	 */
	private int mQNumber;
	private RobotoRegularTextView mQuestionNumber;
	private RobotoEditTextClearButton mAddaSkill;
	private ImageView mRemoveQuestion;
	/**
	 * Called with the remove icon as its argument, so it can read the question number from that
	 * icon's tag.
	 */
	private View.OnClickListener mRemoveListener;
	private View view;
	private LinearLayout topLayout;
	private FlowLayout flowContainer;
	private FlowLayout mSuggestSkills;
	private LinearLayout suggest_skills_Layoout;
	private int xWidth, yHeight;
	private AdapterListener.OnOtherMultiSelectionListener _listener;
	private DialogDataDTO _baseBean;
	private int _mIndex;
	/**
	 * Cast from the given Context in every constructor, so the view must be created with an
	 * Activity or the cast throws ClassCastException.
	 */
	private final Activity _context;

	public QuestionLayout(Context context,
			AdapterListener.OnOtherMultiSelectionListener _listener, int _mIndex,
			DialogDataDTO _baseBean) {
		super(context);
		_context = (Activity) context;
		this._listener = _listener;
		this._mIndex = _mIndex;
		this._baseBean = _baseBean;
		initView(context);
	}

	public QuestionLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_context = (Activity) context;
		initView(context);
	}

	public QuestionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = (Activity) context;
		initView(context);
	}

	public QuestionLayout(Context context, int x, int y, int q,
			View.OnClickListener listener) {
		super(context);
		_context = (Activity) context;
		xWidth = x;
		yHeight = y;
		mQNumber = q;
		mRemoveListener = listener;
		// The tag must be set before initView, because loadView copies this tag onto the remove
		// icon.
		this.setTag(mQNumber);

		initView(context);
	}

	/**
	 * Inflates question_layout without a parent, wires its widgets, then adds it as the only child
	 * of this layout.
	 */
	private void initView(Context context) {
		view = LayoutInflater.from(context)
				.inflate(R.layout.question_layout, null);
		loadList();
		loadView();
		addView(view);
	}

	private void loadList() {
	}

	private void loadView() {
		topLayout = (LinearLayout) view.findViewById(R.id.topLayout);
		mRemoveQuestion = (ImageView) view.findViewById(R.id.mRemoveQuestion);
		// The first question cannot be removed
		if (mQNumber == 1) {
			mRemoveQuestion.setVisibility(View.GONE);
		} else {
			mRemoveQuestion.setVisibility(View.VISIBLE);
		}
		// With the constructors that do not take a question number, getTag() is still null here,
		// so the icon carries no number.
		mRemoveQuestion.setTag(getTag());
		mRemoveQuestion.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mRemoveListener != null) {
					mRemoveListener.onClick(v);
				}
			}
		});
		topLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mQuestion = (RobotoLightAutoCompleteTextClearButton) view
				.findViewById(R.id.mQuestion);
		mQuestionNumber = (RobotoRegularTextView) view
				.findViewById(R.id.mQuestionNumber);
		mAddaSkill = (RobotoEditTextClearButton) view
				.findViewById(R.id.mAddaSkill);
		mQuestionNumber.setText("Q." + mQNumber + ".");
		flowContainer = (FlowLayout) view.findViewById(R.id.flow_container);
		mSuggestSkills = (FlowLayout) view.findViewById(R.id.suggest_skill_flow);
		suggest_skills_Layoout=(LinearLayout)view.findViewById(R.id.suggest_skills);
		flowContainer.setPadding(
				(int) getResources().getDimension(R.dimen.child_tab_margin),
				(int) getResources().getDimension(R.dimen.child_tab_margin));
		mSuggestSkills.setPadding(
				(int) getResources().getDimension(R.dimen.child_tab_margin),
				(int) getResources().getDimension(R.dimen.child_tab_margin));
		// Each edit decides whether the suggestion panel is shown: any text starts a lookup and
		// opens the panel, while empty text clears the chips and hides it.
		mAddaSkill.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() >= 1) {
					// One request goes out per keystroke; earlier replies are not cancelled but
					// filtered in apiServiceRequest.
					updateAutoComplete(s);
					suggest_skills_Layoout.setVisibility(View.VISIBLE);
				}

				if (s.length() == 0) {
					mSuggestSkills.removeAllViews();
					suggest_skills_Layoout.setVisibility(View.GONE);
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

	/**
	 * Returns this layout itself, not the inflated child, so callers add or remove the whole
	 * question.
	 */
	public View getview() {
		return this;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Returns an empty string when the entry is complete, or else the message for the first
	 * problem found; a blank question is reported before an empty skills list.
	 */
	public String mQuestionValidation() {
		if (TextUtils.isEmpty(viewValue(mQuestion))) {
			return "Please type the question";
		} else if (skills.size() < 1) {
			return "Please type skill and then tap to add from suggestions";
		}
		return "";
	}

	/**
	 * Returns the trimmed text of a TextView-based view, or an empty string for any other view.
	 */
	private String viewValue(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString().trim();
		} else if (view instanceof EditText) {
			return ((EditText) view).getText().toString().trim();
		} else if (view instanceof AutoCompleteTextView) {
			return ((AutoCompleteTextView) view).getText().toString().trim();
		}
		return "";

	}

	/**
	 * Remembers the typed text in firstString and resets finalList to hold only that text before
	 * asking the server for matches.
	 */
	private void updateAutoComplete(CharSequence s) {
		firstString = s.toString();
		finalList = new ArrayList<>();
		finalList.add(0, firstString);
		apiServiceRequest(s);
	}

	/**
	 * Queries the auto-suggestion service with the text as searchTerm plus fixed domain and source
	 * values.
	 */
	private void apiServiceRequest(CharSequence s) {
		ArrayList<NameValuePair> list = new ArrayList<>();
		list.add(new BasicNameValuePair("searchTerm", ""+s));
		list.add(new BasicNameValuePair("autoSuggDomain", "ks"));
		list.add(new BasicNameValuePair("source", "TJANDRD"));
		// Captured so the reply handler can compare it with the box's text at reply time; for
		// example, a late reply for "ja" is ignored once the box holds "jav".
		final String term = "" + s;
		new VollyClient(_context, new AsyncThreadListener() {
			@Override
			public void onComplete(BaseDTO result, Exception error) {
				// Replies for text that is no longer in the field are dropped.
				if (term.equals(mAddaSkill.getText().toString())) {
					mfunctionalAreaResult.onComplete(result, error);
				}
			}
		}).perFormRequest(false,
				HttpServiceType.TJ_SEARCH_AUTO_SUGGESTION,
				"TJ_SEARCH_AUTO_SUGGESTION", list,false);
	}

	/**
	 * Handles accepted suggestion replies; a null result leaves the shown chips unchanged.
	 * Otherwise the server list, or a new list when that is null, gets the trimmed typed text at
	 * index 0 and the chips are redrawn; typing "jav" with a reply of [java, javascript] shows
	 * jav, java, javascript.
	 */
	AsyncThreadListener mfunctionalAreaResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception error) {
			if (result != null) {
				ParseAutoList skillSuggestions = (ParseAutoList) result;
				finalList = new ArrayList<String>();
				finalList = skillSuggestions.getmParseAutoList();
				// The typed text is always offered as the first suggestion
				if( finalList== null) {
					finalList = new ArrayList<String>();
					finalList.add(0, firstString.trim());
				}else
				finalList.add(0, firstString.trim());

				mSuggestSkills.removeAllViews();
				createSuggestSkills(finalList);
			}
		}

	};

	/**
	 * Draws one chip per non-empty entry and gives it that entry's list index as its id, so the
	 * click handler can look the skill up in the same list.
	 */
	public void createSuggestSkills(final ArrayList<String> suggestskills) {
		mSuggestSkills.removeAllViews();
		View view;
		for (int i = 0; i < suggestskills.size(); i++) {
			String skill = suggestskills.get(i);
			if (!skill.isEmpty()) {
				view = createSuggestSkillText(skill);
				view.setId(i);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String cSkill = suggestskills.get(v.getId());
						// The tapped chip leaves the suggestion row whether or not the skill was
						// already chosen; a skill already in the list is not added again.
						mSuggestSkills.removeView(v);
						if (!skills.contains(cSkill.trim())) {
							skills.add(cSkill);
							// addSkill must run after skills.add, because it takes the new chip's
							// id from skills.size() - 1.
							addSkill(cSkill);
						}

					}
				});

				mSuggestSkills.addView(view,
						new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
			}
		}

	}

	/**
	 * Appends one removable chip to the chosen row without redrawing the others; its id is its
	 * index in skills, so the third skill gets id 2.
	 */
	public void addSkill(String skill) {
		View view;
		view = createDummyTextView(skill);
		view.setId(skills.size() - 1);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// remove(int) removes by position, so every later chip's id would be off by one;
				// the row is rebuilt to renumber them. With [A, B, C], tapping B removes index 1
				// and redraws A and C with ids 0 and 1.
				skills.remove(v.getId());
				createViewChild(skills);
			}
		});

		flowContainer.addView(view, new ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

	}

	/**
	 * Suggestion chip: a blue label followed by an arrow icon, with margins from
	 * child_tab_internal_margin.
	 */
	public View createSuggestSkillText(String skill) {
		LinearLayout linearLayout = new LinearLayout(_context);
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		TextView tView = new TextView(_context);
		tView.setText(skill);
		tView.setTextSize(12f);
		tView.setTextColor(getResources().getColor(R.color.linked_blue));
		LinearLayout.LayoutParams tViewlayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tViewlayoutParams.gravity = Gravity.CENTER_VERTICAL;
		tViewlayoutParams
				.setMargins(
						(int) getResources().getDimension(
								R.dimen.child_tab_internal_margin),
						(int) getResources().getDimension(
								R.dimen.child_tab_internal_margin),
						(int) getResources().getDimension(
								R.dimen.child_tab_internal_margin),
						(int) getResources().getDimension(
								R.dimen.child_tab_internal_margin));
		tView.setLayoutParams(tViewlayoutParams);
		linearLayout.addView(tView);
		ImageView iView = new ImageView(_context);
		iView.setBackgroundResource(R.drawable.skill_arrow);
		LinearLayout.LayoutParams iViewlayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iViewlayoutParams.gravity = Gravity.CENTER_VERTICAL;
		iViewlayoutParams.setMargins(
				(int) getResources().getDimension(
						R.dimen.child_tab_internal_margin), 0, 0, 0);
		iView.setLayoutParams(iViewlayoutParams);
		linearLayout.addView(iView);
		return linearLayout;

	}

	/**
	 * Chosen-skill chip: a gray label on the spliteview_background drawable followed by a cross
	 * icon; the click listener goes on the whole chip, not only the icon.
	 */
	public View createDummyTextView(String skill) {
		LinearLayout linearLayout = new LinearLayout(_context);
		linearLayout.setBackgroundResource(R.drawable.spliteview_background);
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		TextView tView = new TextView(_context);
		tView.setText(skill);
		tView.setTextSize(12f);
		tView.setTextColor(getResources().getColor(R.color.text_color_gray));
		LinearLayout.LayoutParams tViewlayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tViewlayoutParams.gravity = Gravity.CENTER_VERTICAL;
		tViewlayoutParams
				.setMargins(
						(int) getResources().getDimension(
								R.dimen.child_tab_internal_margin),
						(int) getResources().getDimension(
								R.dimen.child_tab_internal_margin),
						(int) getResources().getDimension(
								R.dimen.child_tab_internal_margin),
						(int) getResources().getDimension(
								R.dimen.child_tab_internal_margin));
		tView.setLayoutParams(tViewlayoutParams);
		linearLayout.addView(tView);

		ImageView iView = new ImageView(_context);
		iView.setBackgroundResource(R.drawable.cross_icon);
		LinearLayout.LayoutParams iViewlayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iViewlayoutParams.gravity = Gravity.CENTER_VERTICAL;
		iViewlayoutParams.setMargins(
				(int) getResources().getDimension(
						R.dimen.child_tab_internal_margin), 0,
				(int) getResources().getDimension(
						R.dimen.child_tab_internal_margin), 0);
		iView.setLayoutParams(iViewlayoutParams);
		linearLayout.addView(iView);
		return linearLayout;
	}

	/**
	 * Clears and redraws the chosen row from the given list, giving each chip its list index as
	 * its id. Empty entries get no chip but still use up an index, so ids keep matching list
	 * positions.
	 */
	public void createViewChild(final ArrayList<String> skills) {
		flowContainer.removeAllViews();
		View view;
		for (int i = 0; i < skills.size(); i++) {
			String skill = skills.get(i);
			if (!skill.isEmpty()) {
				view = createDummyTextView(skill);
				view.setId(i);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						skills.remove(v.getId());
						createViewChild(skills);

					}
				});
				flowContainer.addView(view, new ViewGroup.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
		}

	}

	/**
	 * Updates only the stored number and its label; the view's tag, the remove icon's tag and the
	 * icon's visibility keep the values set during construction.
	 */
	public void setQuestionNumber(int pos) {
		mQNumber = pos;
		mQuestionNumber.setText("Q." + mQNumber + ".");
	}
}
