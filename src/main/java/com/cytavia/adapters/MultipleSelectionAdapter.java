/*
 * Shows a checkable list of DialogDataDTO rows: non-selectable entries render as section headings,
 * and selectable entries render as rows with a checked or unchecked icon. A counter of checked
 * rows caps selections at mMaxSelection. The constructor seeds it from the data, taps move it, and
 * removeOneCount and addOneCount adjust it. Taps are reported to the listener with the intended
 * new state. searchText filters the shown list and refereshList replaces it.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytavia.model.DialogDataDTO;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoSemiBoldTextView;

import java.util.ArrayList;

public class MultipleSelectionAdapter extends BaseAdapter {

    /**
     * Starts as the same list object as mResultData. searchText always filters from this list
     * rather than from the current results, so a new search is not narrowed by the one before it.
     */
    ArrayList<DialogDataDTO> mRawData;
    ArrayList<DialogDataDTO> mResultData;
    Context mContext;
    AdapterListener.OnListClickListener mListener;
    /**
     * Count of rows treated as checked, compared with mMaxSelection before a row may be checked.
     */
    int maxIndex =0;
    int mMaxSelection;
    public MultipleSelectionAdapter(Context context, ArrayList<DialogDataDTO> resultData,  int maxSelection,AdapterListener.OnListClickListener listener) {
        this.mContext = context;
        this.mResultData = resultData;
        this.mRawData = resultData;
        this.mListener = listener;
        // Counts rows already marked selected; with three pre-selected rows and a maximum of five,
        // only two more taps can check a row.
        for(int i = 0; i < mResultData.size(); i++) {
            if (resultData.get(i).isSelected())
                maxIndex++;
        }
        this.mMaxSelection = maxSelection;
    }

    @Override
    public int getCount() {
        return mResultData.size();
    }

    @Override
    public Object getItem(int i) {
        return mResultData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder = null;
        View mainView = null;
        final DialogDataDTO dataDTO = (DialogDataDTO) getItem(position);
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            mainView = mInflater.inflate(R.layout.multiple_selection_row, viewGroup, false);
            mViewHolder.mHeadText = (RobotoSemiBoldTextView) mainView.findViewById(R.id.heading_text);
            mViewHolder.mDataText = (RobotoLightTextView) mainView.findViewById(R.id.data_text);
            mainView.setTag(mViewHolder);
        } else {
            mainView = convertView;
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the icon, because a reused row may still show the state of the item it
        // displayed before.
        if(dataDTO.isSelected()) {
            mViewHolder.mDataText.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.checked, 0);
        } else {
            mViewHolder.mDataText.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.unchecked, 0);
        }
        // Headings hide the data text and show the heading text; selectable rows do the reverse.
        if(dataDTO.isSelectable()) {
            mViewHolder.mHeadText.setVisibility(View.GONE);
            mViewHolder.mDataText.setVisibility(View.VISIBLE);
            mViewHolder.mDataText.setText(dataDTO.getDataString());
        } else {
            mViewHolder.mDataText.setVisibility(View.GONE);
            mViewHolder.mHeadText.setVisibility(View.VISIBLE);
            mViewHolder.mHeadText.setText(dataDTO.getDataString());
        }
        // A new listener is attached on every bind so it captures this row's item and position.
        mViewHolder.mDataText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking always succeeds and lowers the counter. Checking is refused with a
                // toast once the counter reaches mMaxSelection; for example, with a maximum of 2
                // and two rows checked, a third tap only shows the toast.
                if(dataDTO.isSelected()) {
                    ((RobotoLightTextView)v).setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.unchecked, 0);
                    mResultData.get(position).setIsSelected(false);
                    mListener.onListItemButtonClick(position, ListItemClickedButtonEnum.MULTIPLE_SELECTION, dataDTO,false);
                    --maxIndex;
                } else {
                    if (maxIndex < mMaxSelection) {
                        ++maxIndex;
                        ((RobotoLightTextView)v).setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.checked, 0);
                        // Only the icon and the counter change here; the listener is told the new
                        // state is true.
                        mListener.onListItemButtonClick(position, ListItemClickedButtonEnum.MULTIPLE_SELECTION, dataDTO,true);
                    } else {
                        Utility.showToast(mContext, "Reached max limit of selections.");
                    }
                }
            }
        });
        return mainView;
    }

    /**
     * Keeps selectable rows whose trimmed text contains the trimmed search text, ignoring case, so
     * an empty search keeps every selectable row. Each heading is added but replaces a heading
     * left directly before it. With H1, apple, H2, pear, H3, avocado and the search "av", H1 and
     * H2 are each replaced in turn, which gives H3, avocado.
     */
    public void searchText(String searchText) {
        ArrayList<DialogDataDTO> modifyData = new ArrayList<DialogDataDTO>();
        for(DialogDataDTO item : mRawData) {
            if(item.isSelectable()) {
                String actualData = item.getDataString().trim();
                searchText = searchText.trim();
                if(actualData.toLowerCase().contains(searchText.toLowerCase())) {
                    modifyData.add(item);
                }
            } else {
                // A heading directly followed by another heading had no matches, so drop it
                if(modifyData.size() > 0
                        && !modifyData.get(modifyData.size()-1).isSelectable()) {
                    modifyData.remove(modifyData.size()-1);
                }
                modifyData.add(item);
            }
        }
        mResultData = modifyData;
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown list without changing mRawData or the selection counter.
     */
    public void refereshList(ArrayList<DialogDataDTO> data) {
        mResultData = data;
        notifyDataSetChanged();
    }



    public static class ViewHolder {
        RobotoSemiBoldTextView mHeadText;
        RobotoLightTextView  mDataText;
    }

    /**
     * Lets outside code keep the counter in step when it changes a selection itself.
     */
    public void removeOneCount() {
        --maxIndex;
    }

    public void addOneCount() {
        ++maxIndex;
    }
}
