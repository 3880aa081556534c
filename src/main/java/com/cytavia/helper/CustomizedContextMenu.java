/*
 * Builds a list dialog of menu entries, each shown as a text with an optional left icon and
 * carrying an integer tag. Items are added first, either as a text resource or as a ready string;
 * they are stored in the adapter in insertion order. createMenu then wraps that adapter in an
 * AlertDialog. A click maps the row position back to its item and passes only the item's tag to
 * the listener, if one is set. The adapter builds rows in code and reuses recycled TextViews,
 * resetting only the text, icon and tag on each bind.
 */
package com.cytavia.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * CustomizedContextMenu.java
 * 
 * Class that manages the customized menu items.
 *
 */
public class CustomizedContextMenu implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
	
	private Activity mParentActivity = null;
	
	private CustomizedMenuAdapter customizedMenuAdapter = null;
	
	private CustomizedContextMenuOnClickListener clickListener = null;
	
	/**
	 * Passed straight to setMinHeight, so it is in raw pixels. The paddings below are converted
	 * from dip.
	 */
	private static final int CUSTOM_LIST_HEIGHT = 45;
	
	public CustomizedContextMenu(Activity mParent) {
		mParentActivity = mParent;
		// The adapter uses the parent activity as its context, so row views take that activity's
		// theme.
		customizedMenuAdapter = new CustomizedMenuAdapter( mParentActivity );
	}
	
	/**
	 * Add a menu item.
	 * 
	 * @param mTitle Title
	 * @param mImageResourceId Image
	 * @param mTag Title tag
	 */
	public void addItem(final Resources mResources,
			final CharSequence mTitle, final int mImageResourceId,
			final int mTag) {

		// Pass -1 as the image id for an item without an icon.
		customizedMenuAdapter.addItem(new CustomizedContextMenuItem(mResources,
				mTitle, mImageResourceId, mTag));
	}
	
	/**
	 * Add a menu item.
	 * 
	 * @param mTextResourceId Text resourceId of the title
	 * @param mImageResourceId Resource to be displayed next to the title
	 * @param mTag Action Tag
	 */
	public void addItem(final Resources mResources,
			final int mTextResourceId, final int mImageResourceId,
			final int mTag) {

		customizedMenuAdapter.addItem(new CustomizedContextMenuItem(mResources,
				mTextResourceId, mImageResourceId, mTag));

	}
	
	/**
	 * To create our menu with the title of the menu
	 * 
	 * @param menuItitle Menu 
	 * @return Dialog
	 */
	public Dialog createMenu( final String menuItitle ) {

		// Each call builds a new dialog around the same adapter, so every dialog created shows the
		// items added so far.
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				mParentActivity);

		builder.setTitle(menuItitle);

		/*
		 * Set the menu adapter to the builder.
		 */
		builder.setAdapter(customizedMenuAdapter,
				new DialogInterface.OnClickListener() {
					// The item argument is the row position, which is turned into the item's tag
					// before the listener is called. With no listener set, a click does nothing
					// beyond the dialog's own handling.
					public void onClick(final DialogInterface dialogInterface,
							final int item) {
						/* When action item is clicked */

						final CustomizedContextMenuItem mCustomizedContextMenuItem = (CustomizedContextMenuItem) customizedMenuAdapter
								.getItem(item);
						
						if( clickListener != null ){
							clickListener.onClick(mCustomizedContextMenuItem.mTag);
						} 
					}
				});

		/*
		 * Set the default dialog to inverse.
		 */
		builder.setInverseBackgroundForced(true);
		final AlertDialog dialog = builder.create();

		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);

		return dialog;

	}
	
	/**
	 * Adapter class that manages our customized menu list.
	 *
	 */
	protected class CustomizedMenuAdapter extends BaseAdapter {

		private Context mContext = null;

		private ArrayList<CustomizedContextMenuItem> mItems = new ArrayList<CustomizedContextMenuItem>();

		public CustomizedMenuAdapter( final Context mContext ) {
			this.mContext = mContext;
		}

		public void addItem(final CustomizedContextMenuItem mItem) {
			mItems.add( mItem );
		}

		public int getCount() {
			return mItems.size();
		}

		public Object getItem(final int position) {
			return mItems.get(position);
		}

		/**
		 * Row ids are the item tags rather than positions, so two items added with the same tag
		 * report the same id.
		 */
		public long getItemId(final int position) {

			final CustomizedContextMenuItem mItem = (CustomizedContextMenuItem) getItem(position);
			return mItem.mTag;
		}

		public View getView(final int position, final View convertView,
				ViewGroup parent) {

			final CustomizedContextMenuItem mItem = (CustomizedContextMenuItem) getItem(position);
			
			final Resources resources = mParentActivity.getResources();
			  
			View newView = convertView;

			// Only a freshly created view gets layout, padding, text style and minimum height; a
			// recycled view keeps those and is just rebound below.
			if (newView == null) {
				
				final TextView mTextView = new TextView(mContext);
				mTextView.setClickable(false);
				final AbsListView.LayoutParams param = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
				mTextView.setLayoutParams(param);
				mTextView.setPadding( (int) toPixel( resources, 15 ),
						0, (int) toPixel( resources, 15 ), 0);
				mTextView.setGravity(Gravity.CENTER_VERTICAL);
				final Resources.Theme mTheme = mContext.getTheme();
				final TypedValue mTypedValue = new TypedValue();
				// If the theme does not define the inverse large text appearance, the view keeps
				// its default text style.
				if (mTheme.resolveAttribute(
						android.R.attr.textAppearanceLargeInverse, mTypedValue,
						true)){
					mTextView.setTextAppearance(mContext, mTypedValue.resourceId);
				}
				
				mTextView.setMinHeight(CUSTOM_LIST_HEIGHT);
				
				mTextView.setCompoundDrawablePadding( (int) toPixel( resources, 14 ));
				
				newView = mTextView;
			}
			final TextView mTextView = (TextView) newView;
			// Storing the item as the view tag lets code holding the row view find the item it
			// shows.
			mTextView.setTag(mItem);
			mTextView.setText(mItem.mText);
			// The icon is set or cleared on every bind, so a recycled row never keeps the previous
			// item's icon. A null image means no icon.
			mTextView.setCompoundDrawablesWithIntrinsicBounds(mItem.mImage,
					null, null, null);

			return mTextView;
		}

		/**
		 * Calculates the number of pixels for the specified dip value.
		 * 
		 * @param dip Value
		 * @return Calculated value.
		 */
		private float toPixel( final Resources resources, final int dip) {
			// Scales by display density, e.g. 15 dip at density 2.0 gives 30 pixels; the callers
			// truncate the result to int.
			final float pixel = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, dip,
					resources.getDisplayMetrics());
			return pixel;
		}

	}
	
	/**
	 * Simple listener for menu item clicks.
	 * 
	 */
	public interface CustomizedContextMenuOnClickListener {
		public void onClick( final int tag );
	}
	
	/**
	 * Sets the on click listener.
	 * 
	 * @param mCustomizedContextMenuOnClickListener Listener
	 */
	public void setOnClickListener( final CustomizedContextMenuOnClickListener mCustomizedContextMenuOnClickListener ){
		clickListener = mCustomizedContextMenuOnClickListener;
	}
	
	protected class CustomizedContextMenuItem {

		public final CharSequence mText;
		public final Drawable mImage;
		public final int mTag;

		public CustomizedContextMenuItem(final Resources mResources,
				final int mTextResourceId, final int mImageResourceId,
				final int mTag) {
			// The string is resolved once here, so the item keeps that text even if resources
			// change later.
			mText = mResources.getString(mTextResourceId);
			// -1 is the marker for no icon; any other value is loaded as a drawable and must be a
			// valid resource id.
			if (mImageResourceId != -1) {
				mImage = mResources.getDrawable(mImageResourceId);
			} else {
				mImage = null;
			}
			this.mTag = mTag;
		}

		public CustomizedContextMenuItem(final Resources mResources,
				final CharSequence mText, final int mImageResourceId,
				final int mTag) {
			this.mText = mText;
			if (mImageResourceId != -1) {
				mImage = mResources.getDrawable(mImageResourceId);
			} else {
				mImage = null;
			}
			this.mTag = mTag;
		}
		
	}
	
	/**
	 * The dialog registers this object for cancel and dismiss in createMenu; both callbacks are
	 * empty, so closing the menu triggers nothing.
	 */
	@Override
	public void onDismiss(final DialogInterface dialog) {
		// Do nothing
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		// Do nothing
	}
	
}
