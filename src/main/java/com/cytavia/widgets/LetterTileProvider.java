package com.cytavia.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Makes a square tile with a letter on a coloured background, shown where an employer or user
 * has no picture. The colour is picked from the key, so one name always gets the same colour.
 */
public class LetterTileProvider {

	private static final int[] TILE_COLORS = new int[] { 0xFFE57373, 0xFFF06292, 0xFFBA68C8,
			0xFF9575CD, 0xFF7986CB, 0xFF64B5F6, 0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784,
			0xFFAED581, 0xFFFF8A65, 0xFFD4E157, 0xFFFFB74D, 0xFFA1887F, 0xFF90A4AE };

	private final TextPaint mPaint = new TextPaint();
	private final Rect mBounds = new Rect();

	public LetterTileProvider(Context context) {
		mPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		mPaint.setColor(Color.WHITE);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setAntiAlias(true);
	}

	/**
	 * @param displayName the text whose first letter is drawn (upper case)
	 * @param key         picks the background colour
	 * @param width       tile width in pixels
	 * @param height      tile height in pixels
	 */
	public Bitmap getLetterTile(String displayName, String key, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(pickColor(key));

		if (displayName != null && displayName.length() > 0) {
			String letter = displayName.substring(0, 1).toUpperCase();
			mPaint.setTextSize(Math.min(width, height) / 2f);
			mPaint.getTextBounds(letter, 0, 1, mBounds);
			canvas.drawText(letter, width / 2f, height / 2f + (mBounds.bottom - mBounds.top) / 2f
					- mBounds.bottom, mPaint);
		}
		return bitmap;
	}

	private int pickColor(String key) {
		if (key == null) {
			return TILE_COLORS[0];
		}
		return TILE_COLORS[Math.abs(key.hashCode() % TILE_COLORS.length)];
	}

}
