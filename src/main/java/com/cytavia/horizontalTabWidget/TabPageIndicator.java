/*
 * Keeps a row of tabs and a ViewPager in step in both directions. setViewPager hooks the pager's
 * page and adapter callbacks and a data-set observer on its adapter. Each of these ends in
 * setCurrentTab or in a full rebuild of the tabs through notifyDataSetChanged. A tap reads the
 * page index from the tab's tag and sets it on the pager. mSelectedTabIndex is shared with
 * dispatchDraw, which paints the underline under that tab after the children are drawn.
 */
package com.cytavia.horizontalTabWidget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of tabs, one per page of a ViewPager, titled by the adapter's getPageTitle. The tab of the
 * current page is selected, underlined and scrolled into view; a tap on a tab shows its page.
 * The tabs are made again whenever the adapter's data changes.
 */
public class TabPageIndicator extends HorizontalScrollView {

	private static final int SELECTED_COLOR = 0xFFD32F2F;
	private static final int TEXT_COLOR = 0xFF757575;

	private final LinearLayout mTabLayout;
	private final Paint mIndicatorPaint = new Paint();
	private ViewPager mViewPager;
	private PagerAdapter mObservedAdapter;
	/**
	 * Can hold an index with no tab, for example while there are no pages, so every reader checks
	 * the range before using it.
	 */
	private int mSelectedTabIndex = 0;

	private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			setCurrentTab(position);
		}
	};

	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	};

	private final ViewPager.OnAdapterChangeListener mAdapterChangeListener = new ViewPager.OnAdapterChangeListener() {
		@Override
		public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
				@Nullable PagerAdapter newAdapter) {
			// The observer is moved off the old adapter first, so only the new one can trigger
			// rebuilds; the rebuild then replaces the tabs made from the old adapter.
			observeAdapter(newAdapter);
			notifyDataSetChanged();
		}
	};

	private final OnClickListener mTabClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// addTab stores the page index as the tag, so the boxed Integer unboxes to that index.
			int index = (Integer) view.getTag();
			if (mViewPager != null) {
				mViewPager.setCurrentItem(index);
			}
			// The tab is also selected directly, so a tap marks it even when no pager is set.
			setCurrentTab(index);
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabPageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		// Filling the viewport lets the weighted tabs share any spare width when they are narrower
		// than this view.
		setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mIndicatorPaint.setColor(SELECTED_COLOR);
		mIndicatorPaint.setStyle(Paint.Style.FILL);
	}

	/** Follows the given pager: one tab per page, the current page's tab selected. */
	public void setViewPager(ViewPager viewPager) {
		// Returning on the same pager keeps its listeners from being added a second time.
		if (mViewPager == viewPager) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(mPageChangeListener);
			mViewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
		}
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(mPageChangeListener);
		mViewPager.addOnAdapterChangeListener(mAdapterChangeListener);
		observeAdapter(mViewPager.getAdapter());
		notifyDataSetChanged();
	}

	private void observeAdapter(PagerAdapter adapter) {
		// Unregistering before the swap means a replaced adapter never calls back here.
		if (mObservedAdapter != null) {
			mObservedAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mObservedAdapter = adapter;
		if (mObservedAdapter != null) {
			mObservedAdapter.registerDataSetObserver(mDataSetObserver);
		}
	}

	private void notifyDataSetChanged() {
		// Tabs are never patched: every change removes all of them and builds them again from the
		// adapter.
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? "" : title);
		}
		int current = mViewPager == null ? 0 : mViewPager.getCurrentItem();
		// The clamp keeps the selection on an existing tab: with 5 pages and current item 7 it
		// selects min(7, 4) = 4; with no pages it gives 0, which matches no tab.
		setCurrentTab(Math.min(current, Math.max(0, count - 1)));
	}

	private void addTab(int index, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setTag(index);
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine(true);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// 16 dp converted to pixels; at a density of 2 this is 32 px on each side.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		tab.setPadding(padding, 0, padding, 0);
		tab.setFocusable(true);
		tab.setOnClickListener(mTabClickListener);
		// Weight 1 on every tab splits extra width equally.
		mTabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	private void setCurrentTab(int index) {
		mSelectedTabIndex = index;
		int count = mTabLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			TextView tab = (TextView) mTabLayout.getChildAt(i);
			boolean selected = i == index;
			tab.setSelected(selected);
			tab.setTextColor(selected ? SELECTED_COLOR : TEXT_COLOR);
			tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
		}
		// The range check is needed because the index can come from the pager and may have no
		// matching tab.
		if (index >= 0 && index < count) {
			final View tab = mTabLayout.getChildAt(index);
			// The scroll is posted so it runs after layout has given a newly added tab its left
			// edge and width.
			post(new Runnable() {
				@Override
				public void run() {
					// Centres the tab: view width 400, tab at left 500 and 100 wide gives a scroll
					// of 500 - 150 = 350.
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mSelectedTabIndex < 0 || mSelectedTabIndex >= mTabLayout.getChildCount()) {
			return;
		}
		View tab = mTabLayout.getChildAt(mSelectedTabIndex);
		float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
		// The 3 dp bar spans the selected tab's left and right edges along the bottom of this
		// view.
		canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), mIndicatorPaint);
	}

}
