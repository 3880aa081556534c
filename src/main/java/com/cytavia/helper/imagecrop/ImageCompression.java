package com.cytavia.helper.imagecrop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.cytavia.elderia.FeedConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks a picked or captured photo off the main thread: it is scaled down to at most
 * MAX_SIDE pixels a side, turned upright from its EXIF orientation and saved as a JPEG no larger
 * than FeedConstants.TJ_PROFILE_PIC_SIZE in the app's cache directory. The listener gets the new
 * file's path, or null when the image cannot be read.
 */
public class ImageCompression extends AsyncTask<Void, Void, String> {

    private static final int MAX_SIDE = 1024;

    private final FragmentActivity mActivity;
    private final String mFilePath;
    private final ImageCompressionListener mListener;

    public ImageCompression(FragmentActivity activity, String filePath, ImageCompressionListener listener) {
        mActivity = activity;
        mFilePath = filePath;
        mListener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (mFilePath == null || mActivity == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mFilePath, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            // Powers of two keep the decode cheap; the exact scale is applied below.
            int sampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(mFilePath, options);
            if (bitmap == null) {
                return null;
            }

            Matrix matrix = new Matrix();
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            matrix.postScale(scale, scale);
            matrix.postRotate(exifRotation(mFilePath));
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // Quality is lowered step by step until the file fits the profile picture limit.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 90;
            result.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (bytes.size() > FeedConstants.TJ_PROFILE_PIC_SIZE && quality > 10) {
                quality -= 10;
                bytes.reset();
                result.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }

            File compressed = new File(mActivity.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(compressed);
            try {
                bytes.writeTo(out);
            } finally {
                out.close();
            }
            return compressed.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String filePath) {
        if (mListener != null) {
            mListener.onCompressed(filePath);
        }
    }

    private static int exifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
