/*
 * Lets the user pick a file by walking directories from /sdcard, and returns the chosen File in
 * the result Intent under SELECTED_FILE. browseTo either lists a directory into mDirectoryEntries
 * and rebinds the ListView, or, for anything that is not a directory, asks for confirmation and on
 * OK sets RESULT_OK and finishes. mDirectoryEntries is shared state: fill rewrites it and
 * FileListAdapter reads it directly, so list positions and entries stay in step. The back key
 * moves up one level and closes the screen once the parent is "/".
 */
package com.cytavia.elderia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileBrowserActivity extends BaseActivity
{
  /**
   * Result extra key; the value is a File, which is Serializable, so the caller reads it back with
   * getSerializableExtra.
   */
  public final static String SELECTED_FILE = "selectedfile";
  private final static String ROOT_DIRECTORY = "/";
  /**
   * Start point of browsing; ROOT_DIRECTORY serves only as the stop point in upOneLevel.
   */
  private final static String SDCARD_DIRECTORY = "/sdcard";

  private ListView mDirectoryListview;
  private File mCurrentDirectory;
  private List<File> mDirectoryEntries;

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    mDirectoryEntries = new ArrayList<File>();
    // Set before browsing so upOneLevel has a directory even if listing the start directory fails.
    mCurrentDirectory = new File(ROOT_DIRECTORY);
    setContentView(R.layout.filebrowser_layout);

    mDirectoryListview = (ListView) findViewById(R.id.listview);
    try
    {
      // A failure while listing the start directory is logged and the list stays empty.
      browseToRoot();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The back key is consumed by returning true; any other key returns false.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      upOneLevel();

      return true;
    }
    else
    {
      return false;
    }
  }

  private void browseToRoot()
  {
    browseTo(new File(SDCARD_DIRECTORY));
  }

  private void upOneLevel()
  {
    try
    {
      // From /sdcard/Download the parent is /sdcard, so the list moves up; from /sdcard the parent
      // is "/", so the screen closes.
      if (mCurrentDirectory.getParent().equals(ROOT_DIRECTORY))
      {
        finish();
      }
      else
      {
        if (mCurrentDirectory.getParent() != null)
        {
          browseTo(mCurrentDirectory.getParentFile());
        }
        else
          finish();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void browseTo(final File directory)
  {
    // Anything that is not a directory, such as a file or a path that does not exist, goes to the
    // confirmation dialog.
    if (directory.isDirectory())
    {
      mCurrentDirectory = directory;
      // listFiles returns null for a directory it cannot read; the exception then raised in fill
      // is caught in onItemClick, which goes back to /sdcard.
      fill(directory.listFiles());
    }
    else
    {
      Utility.displayMsgDialogwithTwoBtns(this, "",
          getString(R.string.select_file), new Utility.DialogListener()
          {
            public void onOkButtonClicked()
            {
              Intent result = new Intent();
              // Only the OK callback sets a result; without it, browsing simply goes on.
              result.putExtra(SELECTED_FILE, directory);
              setResult(RESULT_OK, result);
              finish();
            }
          });
    }
  }

  /**
   * Shows the given files in the list
   * 
   * @param files
   */
  private void fill(File[] files)
  {
    // Cleared and refilled in place because the adapter reads this same list for its count and
    // items.
    mDirectoryEntries.clear();

    for (File file : files)
    {
      Log.d("TAG", "file added::" + file.getName());
      mDirectoryEntries.add(file);
    }

    // No items are passed to the base adapter; getCount and getItem come from mDirectoryEntries
    // instead.
    FileListAdapter directoryList = new FileListAdapter(this,
        android.R.layout.simple_list_item_1);

    mDirectoryListview.setAdapter(directoryList);
    mDirectoryListview.setOnItemClickListener(onItemClick);
  }

  AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener()
  {
    /**
     * When selecting an item from the list of files
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      // position indexes mDirectoryEntries, the same list the adapter draws from.
      File file = mDirectoryEntries.get(position);

      if (file != null)
      {
        try
        {
          browseTo(file);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          browseToRoot();
        }
      }
    }

  };

  private class FileListAdapter extends ArrayAdapter<File>
  {

    public FileListAdapter(Context context, int textViewResourceId)
    {
      super(context, textViewResourceId);
    }

    public int getCount()
    {
      return mDirectoryEntries.size();
    }

    public File getItem(int position)
    {
      return mDirectoryEntries.get(position);
    }

    public int getPosition(File item)
    {
      return super.getPosition(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      View row = convertView;
      if (row == null)
      {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row = inflater.inflate(R.layout.file_row, null);
      }

      TextView filename = (TextView) row.findViewById(R.id.filename_textview);
      // Shows only the file's name, not its full path.
      filename.setText(getItem(position).getName());

      return row;
    }
  }
}
