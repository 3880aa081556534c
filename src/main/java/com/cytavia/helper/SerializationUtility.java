package com.cytavia.helper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps the saved-search list (one string per saved search) in a private file of the app, written
 * and read with Java serialization.
 */
public class SerializationUtility {

    private static final String FILE_NAME = "saved_searches.ser";

    private final Context mContext;

    public SerializationUtility(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the stored list with this one.
     */
    public void searialize(ArrayList<String> list) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(mContext.openFileOutput(FILE_NAME, Context.MODE_PRIVATE));
            out.writeObject(list);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The stored list, or null when nothing has been stored (or the file cannot be read).
     */
    @SuppressWarnings("unchecked")
    public ArrayList<String> arrayListDeSearialize() {
        File file = mContext.getFileStreamPath(FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return (ArrayList<String>) in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
