/*
 * Login and registration screen, built as two tabs in a FragmentTabHost: login is tab 0 and
 * register is tab 1. The launching intent's extras choose the starting tab and carry the module
 * name and the isShowCovid flag. Back first lets a RegisterTabFragment that is on its next step
 * step back before the screen closes. When an activity started with mRequestCode returns
 * RESULT_OK, this screen returns RESULT_OK with its own launch intent and closes.
 */
package com.cytavia.elderia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.cytavia.helper.AnalyticsTracker;

public class LoginActivity extends BaseActivity{

	private FragmentTabHost mTabHost;
	/**
	 * Request code that onActivityResult matches before it passes a success back to the caller.
	 */
	public static int mRequestCode=3001;
	private boolean isShowCovid;
	public boolean isShowCovid() {
		return isShowCovid;
	}

	public void showCovidFragment(boolean isShowCovid) {
		this.isShowCovid = isShowCovid;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		InitControls();
		// Without extras, an empty bundle is stored instead of null. With extras, a missing
		// isLogin reads as false, so the screen opens on the register tab.
		if(getIntent().getExtras()!=null){
			mbundle = getIntent().getExtras();
			mModule =mbundle.getString("Module");
			if(!mbundle.getBoolean("isLogin")){
				mTabHost.setCurrentTab(1);
			}
			showCovidFragment(mbundle.getBoolean("isShowCovid"));
	
		}else{
			mbundle = new Bundle();
		}
	}
	
	private String mModule;
	private Bundle mbundle;
	
	private void InitControls() {
		mTabHost = (FragmentTabHost)findViewById(R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.tabcontent);
		
        // Each tab's tag is its label string. onBackPressed uses the register label as the tag to
        // find RegisterTabFragment again.
        mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.login_txt)).setIndicator(getTabIndicator(mTabHost.getContext(), getResources().getString(R.string.login_txt))),LoginTabFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.register_txt)).setIndicator(getTabIndicator(mTabHost.getContext(), getResources().getString(R.string.register_txt))), RegisterTabFragment.class, null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(this,
				getString(R.string.login_screen));
		 // The created flag limits this second setup call to the first onResume.
		 if (!created) {
			 created = true;
			 mTabHost.setup(this, getSupportFragmentManager());
		    }
	}
	private boolean created;
	/**
	 * Inflates tab_layout with no parent and sets its textView to the tab title, which serves as
	 * the tab's indicator.
	 */
	private View getTabIndicator(Context context, String title) {
	    LayoutInflater inflater = LayoutInflater.from(context);
	    View view = inflater.inflate(R.layout.tab_layout, null);
	    TextView tv = (TextView) view.findViewById(R.id.textView);
	    tv.setText(title);
	    return view;
	}
	
	Fragment instanceFragment;
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Keeps the most recently attached tab fragment (not the ones Play services attaches). The
		// back handling depends on it rather than on the visible tab.
		if (fragment instanceof LoginTabFragment || fragment instanceof RegisterTabFragment)
			this.instanceFragment = fragment;
	}
	
	@Override
	public void onBackPressed() {
		try {
			if(instanceFragment instanceof RegisterTabFragment ){
				// The static isonnext flag marks the register flow's next step. In that case back
				// calls showhide on the fragment instead of leaving the screen.
				if(RegisterTabFragment.isonnext){
					RegisterTabFragment fragment = (RegisterTabFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.register_txt));
					fragment.showhide();
				}
				else{
					super.onBackPressed();

	    		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); 
				}
						}
			else{
				super.onBackPressed();

    		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// The success is forwarded with the original intent, and this screen closes.
			if (requestCode == mRequestCode && resultCode == RESULT_OK)
			  {
			    setResult(RESULT_OK,getIntent());
			    finish();
			  } 
			
		} catch (Exception e) {
		}
	}
}
