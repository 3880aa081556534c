/*
 * Groups the callback interfaces that the adapters use to hand a user's choice back to whoever
 * owns them. Each nested interface has one method whose arguments are what gets reported: a plain
 * string, a job row with a title, a skill row, a company row, a JSON object, a position, a file
 * path, a multi-select change with an old status and index, or a list-button event with its
 * position. The interfaces carry no state, so a caller only implements the one it is handed.
 */
package com.cytavia.adapters;

import android.view.View;

import com.cytavia.model.CompanyListObject;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.model.SkillRow;
import com.cytavia.elderia.JobInbox.adapter.DataListItem;
import com.cytavia.elderia.chat.CustomViewHolder;

import org.json.JSONObject;

public interface AdapterListener {
    interface OnCompleteListener {
        /**
         * CustomJobSuggestionAdapter calls this with the text of the tapped suggestion.
         */
        void onComplete(String response);

    }

    interface OnCompleteObjectListener {

        /**
         * AppliedHistoryAdapter passes the row's job id as title and the bound row as object.
         */
        void onComplete(String title, DataListItem object);

    }


    interface OnListItemButtonsClickListener {
        void onListItemButtonClick(int position, ListItemClickedButtonEnum event, Object... arg1);
    }

    interface OnListClickListener {
        void onListItemButtonClick(int position, ListItemClickedButtonEnum event, DialogDataDTO object, boolean isSimilarJobClicked);
    }

    interface OnChatJobClickListener {
        void onJobClick(int position, ListItemClickedButtonEnum event, CustomViewHolder viewHolder, View view, Object... arg1);
    }

    interface OnCompleteSkillObject {

        void onComplete(SkillRow response);

    }

    interface OnCompleteCompanyListObject {

        void onComplete(CompanyListObject response);

    }

    interface OnCompleteListenerObject {

        void onComplete(JSONObject jsonObject);

    }

    interface OnOtherMultiSelectionListener {

        void onComplete(DialogDataDTO response, Boolean oldStatus, int index);

    }

    interface OnGetPostion {

        void onComplete(int position);

    }

    interface OnUploadResume {

        void onComplete(String path);

    }


    interface OnRateNowClicked {

        void rateNow();

    }


}
