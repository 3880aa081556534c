/*
 * Shows a block of pending-action items, taken from the fragment's arguments, in a RecyclerView
 * with a PendingListAdapter, and hides the block when the list is empty. Lists of more than four
 * items get a More/Less link that toggles the adapter's setMoreClicked state. The item click
 * listener must be set through setOnPendingClickListener before updatePendingList builds an
 * adapter, because each adapter receives the listener when it is made.
 */
package com.cytavia.elderia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.model.PendingWidgetList;
import com.cytavia.elderia.R;
import com.cytavia.elderia.fragments.adapter.PendingListAdapter;
import com.cytavia.widgets.RobotoRegularTextView;

import java.util.ArrayList;

public class PendingActionBlockFragment extends Fragment {
    private PendingListAdapter pendingListAdapter;
    private RecyclerView pendingRecyclerView;
    /**
     * Static, so the list read in onCreateView is shared by every instance of this fragment.
     */
    private static ArrayList<PendingWidgetList> pendingWidget;
    private FragmentActivity mThisActivity;
    RobotoRegularTextView txtmore;
    RelativeLayout rlpending;
    private View.OnClickListener mPendingActionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_pending_actions, null);

        mThisActivity = getActivity();

        pendingWidget = getArguments().getParcelableArrayList("pendingWidget");

        rlpending = (RelativeLayout) view.findViewById(R.id.rlpending);
        pendingRecyclerView = (RecyclerView) view.findViewById(R.id.pendingList);
        txtmore = (RobotoRegularTextView) view.findViewById(R.id.txtmore);

        updatePendingList(pendingWidget);
        return view;
    }

    /**
     * Needs the views found in onCreateView and a non-null list. Each call builds a fresh adapter:
     * 5 items show the More link, while 4 hide it. An empty list hides the whole block but still
     * gets an adapter.
     */
    public void updatePendingList(ArrayList<PendingWidgetList> widget) {
        if (widget.size() > 0) {
            rlpending.setVisibility(View.VISIBLE);

            if (widget.size() > 4) {
                txtmore.setVisibility(View.VISIBLE);
                txtmore.setText("More");
                txtmore.setOnClickListener(mMoreClickListener);
            } else
                txtmore.setVisibility(View.GONE);
        } else
            rlpending.setVisibility(View.GONE);

        pendingListAdapter = new PendingListAdapter(widget, mPendingActionListener);
        pendingRecyclerView.setHasFixedSize(true);
        pendingRecyclerView.setLayoutManager(new LinearLayoutManager(mThisActivity));
        pendingRecyclerView.setAdapter(pendingListAdapter);
    }

    public void setOnPendingClickListener(View.OnClickListener pendingActionListener) {
        mPendingActionListener = pendingActionListener;
    }

    View.OnClickListener mMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The link's current text holds the toggle state. More expands the list through
            // setMoreClicked(true) and flips the text to Less, and Less does the reverse.
            if (txtmore.getText().toString().trim().equalsIgnoreCase("More")) {
                pendingListAdapter.setMoreClicked(true);
                txtmore.setText("Less");
            } else {
                pendingListAdapter.setMoreClicked(false);
                txtmore.setText("More");
            }
        }
    };
}
