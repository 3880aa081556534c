package com.cytavia.helper;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Resume files on the phone's external storage: which files can be uploaded as a resume, the
 * size limit, the list of resumes found, and a resume's text for a form post.
 */
public class FileUtility {

    /**
     * Largest resume accepted for upload, in bytes (2 MiB).
     */
    public static final Long FILE_SIZE_ALLOWED = 2L * 1024 * 1024;

    /**
     * The formats a resume may have (R.string.resume_valid names them).
     */
    private static final String[] RESUME_EXTENSIONS = {".doc", ".docx", ".rtf", ".txt", ".pdf"};

    /**
     * Last storage state reported by a screen that listed the resumes (false when none were found).
     */
    private static boolean sdCardConnected = true;

    private FileUtility() {
    }

    /**
     * True for an existing, non-empty file whose name ends in one of the resume formats (any case).
     */
    public static boolean isValidFile(File file) {
        if (file == null || !file.isFile() || file.length() == 0) {
            return false;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : RESUME_EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when external storage is mounted for reading.
     */
    public static boolean isSDExists() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * The resume files at the top of external storage, or null when no storage is mounted. The
     * array is empty when there are none or the directory cannot be read.
     */
    public static File[] getlistOfResume() {
        if (!isSDExists()) {
            return null;
        }
        File[] files = Environment.getExternalStorageDirectory().listFiles();
        ArrayList<File> resumes = new ArrayList<File>();
        if (files != null) {
            for (File file : files) {
                if (isValidFile(file)) {
                    resumes.add(file);
                }
            }
        }
        return resumes.toArray(new File[0]);
    }

    public static void setSDcardConnected(boolean connected) {
        sdCardConnected = connected;
    }

    /**
     * The file's content as text (UTF-8), URL-encoded for an application/x-www-form-urlencoded
     * value; "" for a missing or unreadable file.
     */
    public static String getEncodedResumeText(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            return URLEncoder.encode(new String(out.toByteArray(), "UTF-8"), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
