/*
 * Shows one step of a multi-step flow whose remaining steps arrive as a TreeMap plus the current
 * step's key in the fragment arguments. On creation it removes the current key from that map and
 * hides both next buttons when nothing is left. A next click asks FeedConstants for a key and
 * builds the fragment for that key's value. It passes that fragment the same "map" and "firstkey"
 * arguments and swaps it into R.id.gangularFragment, so each step shrinks the map by one. The
 * know-more and cancel controls switch between a compact and an expanded layout, and both hide
 * buttons call the host's CommunicatorInterface.
 */
package com.cytavia.elderia.ganular;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;

import java.util.TreeMap;

public class StepHeadGangularFragment extends Fragment implements View.OnClickListener {
	private RobotoMediumTextView next;
	private RobotoRegularTextView knowmore_textview;
	private RelativeLayout view_without_edit;
	private RelativeLayout view_edit;
	private RobotoMediumTextView next_edit;

	private ImageButton hide_btn;
	private ImageButton hide_btn_edit;

	private RobotoMediumButton cancel_btn;
	private RobotoMediumButton submit_btn;


    /**
     * Steps still ahead of this one; filled by initView from the arguments and handed on in the
     * next fragment's arguments.
     */
    private TreeMap<String, String> map;
	/**
	 * Set in onAttach from the host activity and cleared in onDetach, so the hide buttons reach
	 * the host only while the fragment is attached.
	 */
	private CommunicatorInterface commListner = null;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			commListner = (CommunicatorInterface) activity;

		} catch (ClassCastException e) {
			// A host that does not implement CommunicatorInterface fails at attach time rather
			// than on the first hide click.
			throw new ClassCastException(activity.toString()
					+ " must implement TextClicked");
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View fragmentView = LayoutInflater
				.from(getActivity())
				.inflate(R.layout.gangular_stephead, null);

		knowmore_textview = (RobotoRegularTextView) fragmentView
				.findViewById(R.id.knowmore_textview);
		hide_btn = (ImageButton) fragmentView.findViewById(R.id.hide_btn);
		hide_btn_edit = (ImageButton) fragmentView
				.findViewById(R.id.hide_btn_edit);

		next = (RobotoMediumTextView) fragmentView.findViewById(R.id.next);
		next_edit = (RobotoMediumTextView) fragmentView
				.findViewById(R.id.next_edit);
		submit_btn = (RobotoMediumButton) fragmentView
				.findViewById(R.id.submit_btn);
		cancel_btn = (RobotoMediumButton) fragmentView
				.findViewById(R.id.cancel_btn);

        view_without_edit= (RelativeLayout) fragmentView
                .findViewById(R.id.view_without_edit);
        view_edit= (RelativeLayout) fragmentView
                .findViewById(R.id.view_edit);

		cancel_btn.setOnClickListener(this);
		hide_btn_edit.setOnClickListener(this);
		hide_btn.setOnClickListener(this);
		next.setOnClickListener(this);
		next_edit.setOnClickListener(this);
		knowmore_textview.setOnClickListener(this);

        // Must run after next and next_edit are looked up, because an empty map hides them here.
        initView();

		return fragmentView;
	}

	private void initView() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without a "map" argument, map stays null, nothing is removed and the next buttons
			// stay visible.
			map=(TreeMap<String, String>) bundle.getSerializable("map");
			String firstkey=bundle.getString("firstkey");
			if(map!=null){
				// Drops the current step. For example, {a, b} with firstkey a leaves {b} and the
				// next buttons stay, while {a} leaves an empty map and they are hidden.
				map.remove(firstkey);
			}
            if (map != null && map.size() == 0) {
                invisibleNextButton();
            }
        }
	}

	private void invisibleNextButton() {
		next.setVisibility(View.GONE);
		next_edit.setVisibility(View.GONE);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hide_btn:
			commListner.clicked();
			break;
		case R.id.hide_btn_edit:
			commListner.clicked();
			break;

		
		// Swaps the compact layout for the expanded one; cancel_btn swaps them back.
		case R.id.knowmore_textview:
           view_without_edit.setVisibility(View.GONE);
           view_edit.setVisibility(View.VISIBLE);
			break;
		

		case R.id.cancel_btn:
            view_without_edit.setVisibility(View.VISIBLE);
            view_edit.setVisibility(View.GONE);
			break;

		case R.id.next_edit:
            nextButtonClick();
			break;
		case R.id.next:
            nextButtonClick();
			break;

		default:
			break;
		}

	}

    /**
     * Does nothing unless the chosen key, its value and the fragment built from that value are all
     * non-null.
     */
    private void nextButtonClick() {
        String fisrtKey = FeedConstants.gangularFisrtKey(map);
        if(fisrtKey!=null){
            String value = map.get(fisrtKey);
            if (value != null) {
                Fragment fragment = FeedConstants.CurrentGangularFragment(value);
                Bundle mBundle = new Bundle();
                // The next fragment's initView removes this key, so the map passed on here still
                // contains it.
                mBundle.putString("firstkey", fisrtKey);
                mBundle.putSerializable("map", map);
                if(fragment!=null) {
                    fragment.setArguments(mBundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.gangularFragment, fragment).commit();
                }
            }
        }
    }

	@Override
	public void onDetach() {
		commListner = null;
		super.onDetach();
	}
}
