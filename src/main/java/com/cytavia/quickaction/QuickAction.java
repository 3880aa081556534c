/*
 * Builds the menu on top of PopupWindows. The constructor installs a LinearLayout as the content
 * view. addActionItem appends a styled TextView row and wires its click to the shared listener.
 * show measures that layout and places the window against the anchor's rectangle on screen, so
 * rows added before show are the ones measured.
 */
package com.cytavia.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu shown next to an anchor view: one row per ActionItem, in the order added, laid out
 * vertically (orientation VERTICAL) or side by side (HORIZONTAL). A tap on a row calls
 * OnActionItemClickListener.onItemClick with the row's position and the item's action id.
 */
public class QuickAction extends PopupWindows {

	/**
	 * Any orientation value other than HORIZONTAL gives a vertical track.
	 */
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	/** Told which item of the menu was tapped. */
	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final LinearLayout mTrack;
	private final List<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener mItemClickListener;

	public QuickAction(Context context, int orientation) {
		super(context);
		mTrack = new LinearLayout(context);
		mTrack.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		mTrack.setBackgroundColor(Color.WHITE);
		mTrack.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Going through setContentView also sets mRootView, which preShow requires, so show works
		// right after construction.
		setContentView(mTrack);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void addActionItem(ActionItem action) {
		mActionItems.add(action);
		// The index is captured at add time for the click handler; the third item added gets pos
		// 2.
		final int pos = mActionItems.size() - 1;
		final int actionId = action.getActionId();

		TextView row = new TextView(mContext);
		row.setText(action.getTitle());
		row.setTextColor(Color.BLACK);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// At density 2.0, dp(12) is 24 px, giving 24 px above and below the text and 48 px at each
		// side.
		int padding = dp(12);
		row.setPadding(padding * 2, padding, padding * 2, padding);
		if (action.getIcon() != null) {
			row.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
			row.setCompoundDrawablePadding(padding);
		}
		// The pressed entry is added first because StateListDrawable uses the first entry that
		// matches; the empty state set matches every state and acts as the fallback.
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(Color.LTGRAY));
		background.addState(new int[0], new ColorDrawable(Color.WHITE));
		row.setBackgroundDrawable(background);
		row.setClickable(true);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is read at click time, so a listener set after the items were added is
				// still called, and with none set a tap does nothing.
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(QuickAction.this, pos, actionId);
				}
			}
		});
		mTrack.addView(row);
	}

	/** Shows the menu below the anchor, or above it when there is no room below. */
	public void show(View anchor) {
		preShow();

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(),
				location[1] + anchor.getHeight());

		// UNSPECIFIED in both directions lets the rows decide the popup's natural size.
		mRootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int rootWidth = mRootView.getMeasuredWidth();
		int rootHeight = mRootView.getMeasuredHeight();

		int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;

		// The popup's right edge lines up with the anchor's right edge, clamped to the screen. For
		// example, with anchor right 300, rootWidth 400 and screen 1080, min(-100, 680) is -100
		// and max gives 0.
		int xPos = Math.max(0, Math.min(anchorRect.right - rootWidth, screenWidth - rootWidth));
		int yPos = anchorRect.bottom;
		// The popup flips above the anchor only when it overflows below and fits above; otherwise
		// it stays below. With screen 1920, anchor top 1700, bottom 1800 and height 300, 2100 >
		// 1920 and 1400 >= 0, so yPos becomes 1400.
		if (yPos + rootHeight > screenHeight && anchorRect.top - rootHeight >= 0) {
			yPos = anchorRect.top - rootHeight;
		}
		mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	/**
	 * Converts dp to pixels by the display density, truncating toward zero.
	 */
	private int dp(int value) {
		return (int) (value * mContext.getResources().getDisplayMetrics().density);
	}

}
