/*
 * Shows an admin's contact details, passed as a JSON string in the "adminDetail" intent extra, in
 * a transparent window half the display's height that dims the screen behind it. onCreate sizes
 * the window, parses the extra into result and calls loadView, which finds each view and then has
 * Binddata copy JSON fields into them.
 */
package com.cytavia.elderia.chat;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the admin's contact details in a dimmed, half-height window.
 */
public class AdminInfo extends BaseActivity implements View.OnClickListener {
	private TextView admin_name, admin_designation, admin_email, admin_city,
			admin_country, admin_address, admin_phone;
	private ImageView adminImage;
	/**
	 * Parsed from the "adminDetail" extra in onCreate; it stays null if that string is not valid
	 * JSON.
	 */
	private JSONObject result;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The display size sets the window to full width and half height: a 1080x1920 display
		// gives a 1080x960 window.
		Display d = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		d.getSize(size);
		int width = size.x;
		int height = size.y;

		
		 getWindow().setLayout(width, height / 2);
		 // Color 0 is fully transparent, so only the inflated layout draws, and the 0.6 dim
		 // darkens the activity underneath.
		 getWindow().setBackgroundDrawable(new ColorDrawable(0));
		 getWindow().setDimAmount(0.6f);
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.admin_info_activity);
		String adminDetail = getIntent().getStringExtra("adminDetail");
		try {
			result = new JSONObject(adminDetail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadView();
	}

	private void loadView() {
		admin_name = (TextView) findViewById(R.id.admin_name);
		admin_designation = (TextView) findViewById(R.id.admin_designation);
		admin_email = (TextView) findViewById(R.id.admin_email);
		admin_phone = (TextView) findViewById(R.id.admin_phone);
		admin_address = (TextView) findViewById(R.id.admin_address);
		admin_city = (TextView) findViewById(R.id.admin_city);
		adminImage = (ImageView) findViewById(R.id.adminImage);
		admin_country = (TextView) findViewById(R.id.admin_country);
		try {
			Binddata();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * getString throws JSONException for a missing key, so binding stops at the first absent field
	 * and the later views keep their layout defaults; loadView catches it. The city line joins two
	 * fields, e.g. City "Springfield" and Pincode "12345" show as "Springfield , 12345".
	 */
	private void Binddata() throws JSONException {
		admin_name.setText(result.getString("FullName"));
		admin_designation.setText(result.getString("LastName"));
		admin_email.setText(result.getString("Email"));
		admin_phone.setText(result.getString("PhoneNumber"));
		admin_address.setText(result.getString("Address"));
		admin_city.setText(result.getString("City") + " , "
				+ result.getString("Pincode"));
		admin_country.setText(result.getString("Country"));
	}

	@Override
	public void onClick(View v) {
	}



	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Plays the slide-in-left animation when the activity comes back to the foreground after
		// being stopped.
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);

	}

}
