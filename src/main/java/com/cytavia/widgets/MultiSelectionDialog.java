/*
 * Shows a dialog in which the user picks one or more DialogDataDTO items from a list, and shows
 * each picked item as a tappable chip in a flow container above the list. The adapter reports
 * check and uncheck events through mListener, which sets isSelected on every bean in mAllDataList
 * with the same id (compared ignoring case) and rebuilds the chips with createViewChild. Items
 * whose text contains "Other" instead get an OtherOption row where the user types extra text, and
 * that row reports back through onComplete, which updates the bean and refreshes the adapter.
 * Callers read the result with selectedData and can first call isAddedStringAdded to require text
 * for each selected "Other" item.
 */
package com.cytavia.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.adapters.MultipleSelectionAdapter;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;

import java.util.ArrayList;

/**
 * This class is  created to show a custom designed MultiSelctionDialog to the user.
 * User selects one or more element from a provided list
 * 
 */
public class MultiSelectionDialog extends Dialog implements View.OnClickListener
{
    private Context                             mContext;
    /**
     * The same list object that initUI hands to the adapter; every handler edits the beans in it
     * and then redraws the chips from it.
     */
    private ArrayList<DialogDataDTO>            mAllDataList;

    private RobotoLightEditText                 mSearchEdit;
    private ListView                            mDataList;
    private MultipleSelectionAdapter            mMultipleAdapter;
    public RobotoRegularButton                  mDoneBtn;
    /**
     * Not read or written anywhere in this class.
     */
    private String                              mSelectedId;
    private ViewGroup                           flowContainer;
    /**
     * The selection limit passed to the adapter; it is kept so the adapter can be rebuilt with the
     * same limit when a chip is removed.
     */
    private final int                           maxSelections;
    /**
     * other_dynamic_layout holds the OtherOption rows, while data_list_view and other_view are the
     * list area and the Other panel whose visibility addOtherView and onClick switch.
     */
    LinearLayout                                other_dynamic_layout, data_list_view;
    RelativeLayout                              other_view;
    /**
     * Display text of the item most recently checked; it decides whether that item gets an Other
     * row or a chip.
     */
    private String                              field_value;
    
    public MultiSelectionDialog(Context context,
            ArrayList<DialogDataDTO> dialogArrayList, int len, boolean isDone)
    {
        // Field initializers such as mWatcher and mListener run after this super call and before
        // the rest of the constructor body, so both are set by the time initUI uses them.
        super(context);
        mContext = context;
        maxSelections = len;
        // len serves as both maxSelections and the adapter's limit, and initUI needs mContext to
        // be set before it creates the adapter.
        initUI(dialogArrayList, len);
    }
    
    /*
     * TextWatcher for checking auto text on search edit
     */
    TextWatcher mWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count)
        {
            
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after)
        {
            
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
            // Both branches end up passing the current text to the adapter, so clearing the field
            // sends it an empty string.
            String searchtext = s.toString();
            if (s.toString().length() > 0)
            {
                
                mMultipleAdapter.searchText(searchtext);
            }
            else
            {
                mMultipleAdapter.searchText("");
            }
        }
    };
    
    /**
     * Makes the list area and the Other panel visible and appends an OtherOption row for bean. The
     * row's index is the current child count, so the first row gets 0 and the second gets 1. pos
     * is the bean's index in mAllDataList and comes back as _Position in onComplete.
     */
    private void addOtherView(DialogDataDTO bean, int pos)
    {
        data_list_view.setVisibility(View.VISIBLE);
        other_view.setVisibility(View.VISIBLE);
        OtherOption other = new OtherOption(mContext, pos,
                new AdapterListener.OnOtherMultiSelectionListener()
                {
                    
                    @Override
                    public void onComplete(DialogDataDTO bean,
                            Boolean isCancelOther, int _Position)
                    {
                        // Looks for the last bean in mAllDataList whose id matches the reported
                        // bean, ignoring case. If none matches, dataBean stays null and neither
                        // branch changes anything.
                        DialogDataDTO dataBean = null;
                        int indexOfBeanInList = _Position;
                        for (int i = 0; i < mAllDataList.size(); i++)
                        {
                            if (mAllDataList.get(i).getDataId()
                                    .equalsIgnoreCase(bean.getDataId()))
                            {
                                dataBean = mAllDataList.get(i);
                                indexOfBeanInList = i;
                            }
                        }
                        
                        // Cancel path: the bean is deselected, the adapter's count drops by one,
                        // and createViewChild rebuilds the chips and Other rows without this
                        // bean's row.
                        if (isCancelOther)
                        {
                            if (dataBean != null)
                            {
                                
                                dataBean.setIsSelected(false);
                                mAllDataList.set(indexOfBeanInList, dataBean);
                                mMultipleAdapter.removeOneCount();
                                createViewChild(mAllDataList);
                                refreshlist(mAllDataList);
                            }
                        }
                        else
                        {
                            // Text path, reached on each keystroke in an Other row. Only the
                            // adapter is refreshed here, because createViewChild would clear
                            // other_dynamic_layout and recreate the row the user is typing in.
                            if (dataBean != null)
                            {
                                dataBean.setIsSelected(true);
                                mAllDataList.set(indexOfBeanInList, dataBean);
                                refreshlist(mAllDataList);
                                
                            }
                        }
                    }
                }, other_dynamic_layout.getChildCount(), bean);
        
        other_dynamic_layout.addView(other.getview());
    }
    
    private void refreshlist(ArrayList<DialogDataDTO> dataArrayList)
    {
        mMultipleAdapter.refereshList(dataArrayList);
    }
    
    /*
     * Listener for list click event
     */
    AdapterListener.OnListClickListener mListener = new AdapterListener.OnListClickListener()
    {
        @Override
        public void onListItemButtonClick(int position,
                ListItemClickedButtonEnum clickType, DialogDataDTO bean,
                boolean isItemChecked)
        {
            switch (clickType)
            {
            
            // MULTIPLE_SELECTION is the only case handled. It first gathers every bean whose id
            // equals the clicked bean's id (ignoring case), together with its index, so duplicates
            // of one id are checked or unchecked together.
            case MULTIPLE_SELECTION:
                
                int size;
                ArrayList<DialogDataDTO> sendingList = new ArrayList<DialogDataDTO>();
                ArrayList<Integer> indexOfBeanArr = new ArrayList<Integer>();
                for (int i = 0; i < mAllDataList.size(); i++)
                {
                    if (mAllDataList.get(i).getDataId()
                            .equalsIgnoreCase(bean.getDataId()))
                    {
                        sendingList.add(mAllDataList.get(i));
                        indexOfBeanArr.add(i);
                    }
                }
                size = sendingList.size();
                if (isItemChecked)
                {
                    field_value = bean.getDataString();
                    // The check is case-sensitive, so an item text containing "Other" opens an
                    // Other row instead of redrawing the chips.
                    if (field_value.contains("Other"))
                    {
                        for (int i = 0; i < size; i++)
                        {
                            DialogDataDTO value = sendingList.get(i);
                            Integer indexOfBeanInList = indexOfBeanArr.get(i);
                            value.setIsSelected(true);
                            mAllDataList.set(indexOfBeanInList, value);
                            // Every match adds its own row built on the clicked bean, with that
                            // match's index as the position, so two beans that share an id give
                            // two rows.
                            addOtherView(bean, indexOfBeanInList);
                        }
                    }
                    else
                    {
                        for (int i = 0; i < size; i++)
                        {
                            DialogDataDTO value = sendingList.get(i);
                            Integer indexOfBeanInList = indexOfBeanArr.get(i);
                            
                            value.setIsSelected(true);
                            mAllDataList.set(indexOfBeanInList, value);
                        }
                        // The chips are rebuilt from the whole list after the flags change.
                        createViewChild(mAllDataList);
                    }
                    
                }
                else
                {
                    // Unchecking clears the flag on every match. The rebuild then leaves out chips
                    // and Other rows for those beans, because createViewChild draws only selected
                    // beans.
                    for (int i = 0; i < size; i++)
                    {
                        DialogDataDTO value = sendingList.get(i);
                        Integer indexOfBeanInList = indexOfBeanArr.get(i);
                        
                        value.setIsSelected(false);
                        mAllDataList.set(indexOfBeanInList, value);
                        
                    }
                    createViewChild(mAllDataList);
                }
                
                break;
            
            default:
                break;
            }
            
        }
    };
    
    /**
     * Initialise the user interface
     */
    private void initUI(ArrayList<DialogDataDTO> dataArrayList,
            int totalSelectionAllowed)
    {
        // A window feature must be requested before setContentView, so this call has to come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.multiple_selection_dialog_layout);
        mSearchEdit = (RobotoLightEditText) findViewById(R.id.search_edit);
        mDataList = (ListView) findViewById(R.id.data_list);
        mDoneBtn = (RobotoRegularButton) findViewById(R.id.done_btn);
        flowContainer = (ViewGroup) findViewById(R.id.location_container);
        other_dynamic_layout = (LinearLayout) findViewById(R.id.other_dynamic_layout);
        other_view = (RelativeLayout) findViewById(R.id.other_view);
        data_list_view = (LinearLayout) findViewById(R.id.multi_listView);
        
        mMultipleAdapter = new MultipleSelectionAdapter(mContext, dataArrayList,
                totalSelectionAllowed, mListener);
        mDataList.setAdapter(mMultipleAdapter);
        
        // Listeners
        mSearchEdit.addTextChangedListener(mWatcher);
        
        // The search field is hidden for lists of 10 or fewer items; 10 items hide it and 11 show
        // it.
        if (dataArrayList.size() <= 10)
            mSearchEdit.setVisibility(View.GONE);
        // Assigned before createViewChild, which reads the field through its parameter.
        mAllDataList = dataArrayList;
        
        createViewChild(mAllDataList);
        
        // An empty list hides the chip container entirely.
        if (mAllDataList.size() == 0)
        {
            flowContainer.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * Rebuilds the chips and the Other rows from the selection flags. Selected beans whose isOther
     * is not "Y" become chips, one per id, with the first bean of each id taking the chip.
     * Selected beans with isOther "Y" each become an OtherOption row without the id check. The
     * parameter shadows the field of the same name.
     */
    private void createViewChild(ArrayList<DialogDataDTO> mAllDataList)
    {
        ArrayList<DialogDataDTO> tempArrayList;
        boolean isBeanAlreadyInList;
        boolean isDeleteTextPressed;
        
        String str;
        // Both containers are emptied first, so repeated calls do not stack old chips or rows.
        flowContainer.removeAllViews();
        other_dynamic_layout.removeAllViews();
        int size = mAllDataList.size();
        tempArrayList = new ArrayList<DialogDataDTO>();
        for (int i = 0; i < size; i++)
        {
            final DialogDataDTO bean = mAllDataList.get(i);
            if (bean.isSelected())
            {
                isBeanAlreadyInList = false;
                isDeleteTextPressed = false;
                if (!bean.getIsOther().trim().equalsIgnoreCase("Y"))
                {
                    
                    // The continue only moves on to the next element, so the loop still scans the
                    // whole list and the flag alone records a match.
                    for (DialogDataDTO tempBean : tempArrayList)
                    {
                        if (bean.getDataId().equalsIgnoreCase(
                                tempBean.getDataId()))
                        {
                            isBeanAlreadyInList = true;
                            continue;
                        }
                    }
                    if (!isBeanAlreadyInList)
                    {
                        tempArrayList.add(bean);
                        
                        // Chip text is either the item text alone or the item text, a space and
                        // the added text; for example, "Walking" with added text "daily" gives
                        // "Walking daily".
                        if (bean.getAddedString().equalsIgnoreCase(""))
                        {
                            str = bean.getDataString();
                            
                        }
                        else
                        {
                            str = bean.getDataString() + " "
                                    + bean.getAddedString();
                            
                        }
                        
                        // An item with empty text gets no chip, although it still counts as taken
                        // in tempArrayList.
                        if (!str.isEmpty())
                        {
                            View respView = createDummyTextView(str);
                            
                            // The chip's view id is the bean's index i, and the click handler
                            // reads it back to find the bean.
                            respView.setId(i);
                            respView.setOnClickListener(new View.OnClickListener()
                            {
                                
                                @Override
                                public void onClick(View v)
                                {
                                    // Tapping a chip deselects that bean and writes it into every
                                    // slot whose id matches, so all those slots then hold this
                                    // same bean object. The chips are then redrawn, and a new
                                    // adapter is set on the same list with maxSelections so that
                                    // the list redraws from the changed flags.
                                    int indexOfBeanInList = v.getId();
                                    DialogDataDTO bean = mAllDataList
                                            .get(indexOfBeanInList);
                                    bean.setIsSelected(false);
                                    if (bean != null)
                                    {
                                        for (int i = 0; i < mAllDataList.size(); i++)
                                        {
                                            if (mAllDataList.get(i).getDataId()
                                                    .equalsIgnoreCase(bean.getDataId()))
                                            {
                                                mAllDataList.set(i, bean);
                                            }
                                        }
                                        
                                        createViewChild(mAllDataList);
                                        
                                        mMultipleAdapter = new MultipleSelectionAdapter(
                                                mContext, mAllDataList,
                                                maxSelections, mListener);
                                        mDataList.setAdapter(mMultipleAdapter);
                                        mMultipleAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            
                            flowContainer.addView(respView,
                                    new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
                else
                {
                    // Other beans are counted in tempArrayList and get a row with their own index
                    // i.
                    tempArrayList.add(bean);
                    addOtherView(bean, i);
                }
            }
        }
    }
    
    /**
     * Inflates row_view with no parent and sets its text view to black 12sp text. The returned
     * root view is the one that becomes a chip.
     */
    public View createDummyTextView(String textInView)
    {
        View view = getLayoutInflater().inflate(R.layout.row_view, null, false);
        RobotoRegularTextView tv = (RobotoRegularTextView) view
                .findViewById(com.facebook.R.id.text);
        
        tv.setText(textInView);
        tv.setTextSize(12.0f);
        tv.setTextColor(Color.BLACK);
        
        return view;
    }
    
    @Override
    public void onClick(View v)
    {

        // Shows the list area and hides the Other panel when cancel_view is the clicked view.
        if (v.getId() == R.id.cancel_view)
        {
            data_list_view.setVisibility(View.VISIBLE);
            other_view.setVisibility(View.GONE);
        }
    }
    
    public void showDialog()
    {
        // A second call while the dialog is already visible does nothing.
        if (!isShowing())
        {
            show();
        }
    }
    
    /*
     * Returns the selected data Array
     */
    public ArrayList<DialogDataDTO> selectedData()
    {
        boolean isBeanAlreadyInList;
        int size;
        size = mAllDataList.size();
        ArrayList<DialogDataDTO> sendingList = new ArrayList<DialogDataDTO>();
        // Walks the list in order and keeps the first selected bean for each id, compared ignoring
        // case; selected ids "a", "A" and "b" give two results.
        for (int i = 0; i < size; i++)
        {
            DialogDataDTO bean = mAllDataList.get(i);
            if (bean.isSelected())
            {
                isBeanAlreadyInList = false;
                for (DialogDataDTO tempBean : sendingList)
                {
                    if (bean.getDataId().equalsIgnoreCase(tempBean.getDataId()))
                    {
                        isBeanAlreadyInList = true;
                        continue;
                    }
                }
                if (!isBeanAlreadyInList)
                {
                    // A copy is returned, so the list's bean keeps its own text for later calls
                    // and showings. The added text follows after a space, as on the chips.
                    DialogDataDTO selectedBean = new DialogDataDTO();
                    selectedBean.setDataId(bean.getDataId());
                    selectedBean.setDataString(bean.getAddedString().equalsIgnoreCase("")
                            ? bean.getDataString()
                            : bean.getDataString() + " " + bean.getAddedString());
                    selectedBean.setAddedString(bean.getAddedString());
                    selectedBean.setOther(bean.getIsOther());
                    selectedBean.setSelectable(bean.isSelectable());
                    selectedBean.setIsSelected(true);
                    sendingList.add(selectedBean);
                }
            }
        }
        
        return sendingList;
    }
    
    /*
     * Returns false and shows a toast if a selected "Other" item has no added text
     */
    public boolean isAddedStringAdded()
    {
        int size;
        size = mAllDataList.size();
        ArrayList<DialogDataDTO> sendingList = new ArrayList<DialogDataDTO>();
        // Stops at the first selected bean whose text contains "Other" (case-sensitive) and whose
        // added text is empty, so at most one toast is shown per call. An empty list or no such
        // bean returns true.
        for (int i = 0; i < size; i++)
        {
            DialogDataDTO bean = mAllDataList.get(i);
            if (bean.isSelected())
            {
                if (bean.getDataString().contains("Other")
                        && bean.getAddedString().equalsIgnoreCase(""))
                {
                    
                    Utility.showToast(
                            mContext,
                            mContext.getResources().getString(
                                    R.string.other_validation_txt));
                    return false;
                    
                }
            }
        }
        
        return true;
    }
}
