/*
 * Fills interview answer rows from a list of Answer objects. Each row gets a letter tile from the
 * username's first character, an HTML "Answered by" line with name and post date, the comment
 * text, the upvote count and an upvote control. The control's look and enabled state come from
 * whether the user already voted. One click listener from the caller is shared by all rows and
 * gets the row's ViewHolder through the control's tag, where the comment id and a "0"/"1" vote
 * marker are stored. addmSearchListData appends a further page to the same list and refreshes.
 */
package com.cytavia.elderia.jobbuzz.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.dtos.Answer;
import com.cytavia.widgets.CircleImageView;
import com.cytavia.widgets.LetterTileProvider;
import com.cytavia.widgets.RobotoRegularTextView;

import java.util.ArrayList;

public class JBInterviewDetailsAdapter extends BaseAdapter {

	Context context;

	public ArrayList<Answer> reviewsList;

	private Resources res;

	ViewHolder holder = null;

	public ViewHolder mCurrentHolder;

	private final View.OnClickListener mListener;
	private int tileSize;

	String mAccessToken;

	public JBInterviewDetailsAdapter(Context context,String access_token, ArrayList<Answer> reviewsList, View.OnClickListener listener) {

		this.reviewsList = reviewsList;
		this.context = context;
		res = context.getResources();
		tileSize = res.getDimensionPixelSize(R.dimen.profile_internal_head_size);
		mListener = listener;
		mAccessToken=access_token;

	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built before data arrives.
		return reviewsList != null ? reviewsList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return reviewsList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Answer item = (Answer) getItem(position);
		ViewHolder holder;

		// The ViewHolder caches the row's child views in the view tag, so findViewById runs once
		// per inflated row and the else branch reuses it. holder.position is recorded only at
		// inflation, so a reused row keeps the position it was first created for.
		if (convertView == null) {
			holder = new ViewHolder();
			holder.position = position;
			convertView = LayoutInflater.from(context).inflate(R.layout.jb_interviewdetails_cell, parent, false);

			holder.answer_imageview = (CircleImageView) convertView.findViewById(R.id.answer_imageview);
			holder.question_textview = (RobotoRegularTextView) convertView.findViewById(R.id.question_textview);
			holder.answers = (RobotoRegularTextView) convertView.findViewById(R.id.answers);

			holder.upvote_textview = (RobotoRegularTextView) convertView.findViewById(R.id.upvote_textview);
			holder.upvotecount_textview = (RobotoRegularTextView) convertView.findViewById(R.id.upvotecount_textview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {

			LetterTileProvider tileProvider = new LetterTileProvider(context);
			String username1 = item.getUsername() != null ? item.getUsername() : "";
			// A missing username falls back to a blank tile letter so every later field is still bound.
			String firstLetter = username1.isEmpty() ? " " : username1.substring(0, 1);
			String secondLetter = firstLetter;

			// The same letter is passed as both first and second letter, with the tile sized from
			// the profile head dimension read in the constructor.
			Bitmap letterTile = tileProvider.getLetterTile(firstLetter, secondLetter, tileSize, tileSize);

			holder.answer_imageview.setImageBitmap(letterTile);

			// Only the username is HTML-escaped, so characters such as < or & in a name appear
			// literally rather than being read as markup.
			String myHtmlString = "Answered by <font  color=#3892C9>" + TextUtils.htmlEncode(username1) + " </font><b><font  color=#434343>" + item.getFancyPostDate() + "</b>";

			holder.question_textview.setText(Html.fromHtml(myHtmlString));

			holder.answers.setText(item.getCommentText());

			holder.upvotecount_textview.setText(item.getUpVoteCount().toString());

			holder.upvote_textview.setTag(holder);

			// Boolean.TRUE.equals treats a null vote flag as not voted. A voted row gets marker
			// "0", the red icon and a disabled control, so it can't be clicked again. Otherwise
			// the row gets marker "1", the grey icon and an enabled control.
			if (Boolean.TRUE.equals(item.getIsUserVoted())) {
			
				holder.upvote_textview.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.upvote_red_icon), null, null, null);
				holder.mCommentTextTag = "0";
				holder.upvote_textview.setText("Upvoted");
				holder.upvote_textview.setTextColor(context.getResources().getColor(R.color.tab_host_red));
				holder.upvote_textview.setEnabled(false);
				
			} else {
				holder.upvote_textview.setEnabled(true);
				holder.mCommentTextTag = "1";
				holder.upvote_textview.setText("Upvote");
				holder.upvote_textview.setTextColor(context.getResources().getColor(R.color.graydarrk));
				holder.upvote_textview.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.upvote_icon), null, null, null);

			}
			
			
			
			holder.upvote_textview.setOnClickListener(mListener);
			holder.mCommentId = item.getCommentId().toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public static class ViewHolder {

		CircleImageView answer_imageview;
		public RobotoRegularTextView question_textview;

		public RobotoRegularTextView answers;

		public RobotoRegularTextView upvote_textview;
		public RobotoRegularTextView upvotecount_textview;

		public String mCommentTextTag, mCommentId;

		public int position;

	}

	/**
	 * Appends every element of dat to reviewsList in order, then notifyDataSetChanged redraws the
	 * list. reviewsList must be non-null here, even though getCount tolerates null.
	 */
	public void addmSearchListData(ArrayList<Answer> dat) {

		int length = dat.size();

		for (int i = 0; i < length; i++)

		{
			reviewsList.add(dat.get(i));
		}
		notifyDataSetChanged();

	}
}
