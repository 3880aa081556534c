package com.cytavia.helper.imagecrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.cytavia.elderia.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Square crop of a profile photo. The image comes as a file path under "extra_file_path"; the user
 * moves the square (drag inside it) and resizes it (drag its lower-right corner). Done saves the
 * square as a 512x512 JPEG and returns its path under "result_file_path" with RESULT_OK.
 */
public class ImageCropActivity extends FragmentActivity {

    private static final int OUTPUT_SIZE = 512;

    private Bitmap mBitmap;
    private CropView mCropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_crop_layout);
        String filePath = getIntent().getStringExtra("extra_file_path");
        if (filePath != null) {
            mBitmap = BitmapFactory.decodeFile(filePath);
        }
        if (mBitmap == null) {
            Toast.makeText(this, "Error while save image", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mCropView = new CropView(this, mBitmap);
        ((FrameLayout) findViewById(R.id.crop_container)).addView(mCropView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        findViewById(R.id.crop_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    private void saveCrop() {
        try {
            Rect crop = mCropView.getCropInBitmap();
            Bitmap square = Bitmap.createBitmap(mBitmap, crop.left, crop.top, crop.width(), crop.height());
            Bitmap scaled = Bitmap.createScaledBitmap(square, OUTPUT_SIZE, OUTPUT_SIZE, true);
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream stream = new FileOutputStream(out);
            try {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } finally {
                stream.close();
            }
            Intent result = new Intent();
            result.putExtra("result_file_path", out.getAbsolutePath());
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error while save image", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Shows the bitmap fitted in the view with the crop square over it. The square is kept inside
     * the shown image.
     */
    private static class CropView extends View {

        private static final float MIN_SIDE = 48f;

        private final Bitmap mBitmap;
        private final RectF mImageRect = new RectF();
        private final RectF mCrop = new RectF();
        private final Paint mShade = new Paint();
        private final Paint mFrame = new Paint();
        private float mLastX, mLastY;
        private boolean mResizing;
        private float mCornerTouch;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            mBitmap = bitmap;
            mShade.setColor(Color.argb(150, 0, 0, 0));
            mFrame.setColor(Color.WHITE);
            mFrame.setStyle(Paint.Style.STROKE);
            mFrame.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
            mCornerTouch = 32 * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            float scale = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
            float iw = mBitmap.getWidth() * scale;
            float ih = mBitmap.getHeight() * scale;
            mImageRect.set((w - iw) / 2f, (h - ih) / 2f, (w + iw) / 2f, (h + ih) / 2f);
            // The square starts centred, as large as the image allows.
            float side = Math.min(iw, ih);
            mCrop.set(mImageRect.centerX() - side / 2f, mImageRect.centerY() - side / 2f,
                    mImageRect.centerX() + side / 2f, mImageRect.centerY() + side / 2f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(mBitmap, null, mImageRect, null);
            canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mCrop.top, mShade);
            canvas.drawRect(mImageRect.left, mCrop.bottom, mImageRect.right, mImageRect.bottom, mShade);
            canvas.drawRect(mImageRect.left, mCrop.top, mCrop.left, mCrop.bottom, mShade);
            canvas.drawRect(mCrop.right, mCrop.top, mImageRect.right, mCrop.bottom, mShade);
            canvas.drawRect(mCrop, mFrame);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mResizing = Math.abs(x - mCrop.right) < mCornerTouch && Math.abs(y - mCrop.bottom) < mCornerTouch;
                    mLastX = x;
                    mLastY = y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - mLastX;
                    float dy = y - mLastY;
                    if (mResizing) {
                        float side = mCrop.width() + Math.max(dx, dy);
                        float maxSide = Math.min(mImageRect.right - mCrop.left, mImageRect.bottom - mCrop.top);
                        side = Math.max(MIN_SIDE, Math.min(side, maxSide));
                        mCrop.right = mCrop.left + side;
                        mCrop.bottom = mCrop.top + side;
                    } else {
                        dx = Math.max(mImageRect.left - mCrop.left, Math.min(dx, mImageRect.right - mCrop.right));
                        dy = Math.max(mImageRect.top - mCrop.top, Math.min(dy, mImageRect.bottom - mCrop.bottom));
                        mCrop.offset(dx, dy);
                    }
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        /**
         * The square in bitmap pixels, clipped to the bitmap.
         */
        Rect getCropInBitmap() {
            float scale = mImageRect.width() / mBitmap.getWidth();
            if (scale <= 0) {
                int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
                return new Rect(0, 0, side, side);
            }
            int left = Math.max(0, Math.round((mCrop.left - mImageRect.left) / scale));
            int top = Math.max(0, Math.round((mCrop.top - mImageRect.top) / scale));
            int side = Math.round(mCrop.width() / scale);
            side = Math.max(1, Math.min(side, Math.min(mBitmap.getWidth() - left, mBitmap.getHeight() - top)));
            return new Rect(left, top, left + side, top + side);
        }
    }
}
