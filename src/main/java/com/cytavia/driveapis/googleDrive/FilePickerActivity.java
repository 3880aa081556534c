package com.cytavia.driveapis.googleDrive;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import androidx.fragment.app.FragmentActivity;

import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.FileBrowserActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a resume from a document provider (Google Drive and the other cloud or phone storages the
 * system picker offers) and copies it into the app's internal storage. The copy is named by
 * mfilepath, relative to FeedConstants.INTERNAL_STORAGE_PATH, and shown as mfileName; the result
 * code is 1032. Callers start it with request code 1031 and clear mfilepath once read.
 * Where no document picker is installed, the phone's files are listed by FileBrowserActivity.
 */
public class FilePickerActivity extends FragmentActivity {

    public static String mfilepath;
    public static String mfileName;

    private static final int REQUEST_DOCUMENT = 1;
    private static final int REQUEST_BROWSE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the picker is already open and its result still arrives here.
        if (savedInstanceState == null) {
            openPicker();
        }
    }

    private void openPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/rtf", "text/rtf", "text/plain", "application/pdf"});
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_DOCUMENT);
        } else {
            startActivityForResult(new Intent(this, FileBrowserActivity.class), REQUEST_BROWSE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean picked = false;
        if (resultCode == RESULT_OK && data != null) {
            try {
                if (requestCode == REQUEST_DOCUMENT && data.getData() != null) {
                    Uri uri = data.getData();
                    picked = copyToInternalStorage(getContentResolver().openInputStream(uri), displayName(uri));
                } else if (requestCode == REQUEST_BROWSE) {
                    File file = (File) data.getSerializableExtra(FileBrowserActivity.SELECTED_FILE);
                    if (file != null) {
                        picked = copyToInternalStorage(new FileInputStream(file), file.getName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setResult(picked ? FeedConstants.FILE_DOWNLOAD_RESPONCE_SUCCESS_G_DRIVE : RESULT_CANCELED);
        finish();
    }

    /**
     * The name the provider shows for the document, else the last segment of its URI.
     */
    private String displayName(Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
        }
        return name;
    }

    /**
     * Copies the stream into INTERNAL_STORAGE_PATH (the app's files directory when unset) under
     * the document's own name, so its extension still tells its format.
     */
    private boolean copyToInternalStorage(InputStream in, String name) throws Exception {
        if (in == null || name == null) {
            return false;
        }
        if (FeedConstants.INTERNAL_STORAGE_PATH == null) {
            FeedConstants.INTERNAL_STORAGE_PATH = getFilesDir();
        }
        // Only the last path element is kept, so the copy stays inside the storage directory.
        String fileName = new File(name).getName();
        File target = new File(FeedConstants.INTERNAL_STORAGE_PATH, fileName);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            in.close();
        }
        mfilepath = fileName;
        mfileName = fileName;
        return true;
    }
}
