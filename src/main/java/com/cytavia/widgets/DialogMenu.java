/*
 * Full-screen, untitled dialog that shows the profile picture and offers a choice of photo source.
 * The picture loads with Picasso from FeedConstants.profileImageUrl, and a gender-based default is
 * used when there is no URL or the load fails. The gallery and camera buttons report "Gallery" or
 * "Camera" to the listener and dismiss, while cancel and the relative view only dismiss.
 */
package com.cytavia.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;

public class DialogMenu extends Dialog implements View.OnClickListener
{
	AdapterListener.OnUploadResume mListner;
	private final Activity mThisActivity;
	private final String gender;

	public DialogMenu(final Activity activity, final int theme, final AdapterListener.OnUploadResume onCommunicationListener,
			final String gender)
			{
		super(activity, theme);
		mListner = onCommunicationListener;

		mThisActivity = activity;

		this.gender= gender;
			}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setContentView(R.layout.dialog_menu_profile_photo_upload);

		final ImageView mUser_pic = (ImageView) findViewById(R.id.user_pic);



		// An empty URL is treated like a missing one and goes straight to the gender default.
		if (FeedConstants.profileImageUrl != null && !FeedConstants.profileImageUrl.isEmpty())
		{
			// Both caches are bypassed, so the photo is fetched again each time the dialog opens
			// and a replaced image at the same URL shows; profile_user_bg is the error drawable.
			Picasso.with(mThisActivity)
			.load(FeedConstants.profileImageUrl)
			.error(R.drawable.profile_user_bg)
			.memoryPolicy(MemoryPolicy.NO_CACHE)
			.noFade()
			.networkPolicy(NetworkPolicy.NO_CACHE)
			.into(mUser_pic, new Callback()
			{
				@Override
				public void onError()
				{
					// gender must not be null here. m and f swap in a default picture, and any
					// other value keeps the error drawable.
					if (gender.equalsIgnoreCase("m"))
					{
						mUser_pic.setImageResource(R.drawable.profile_default_man);
					}
					else if(gender.equalsIgnoreCase("f"))
					{
						mUser_pic.setImageResource(R.drawable.profile_default_women);
					}
				}

				@Override
				public void onSuccess()
				{

				}
			});
		}
		else
		{

			// Without a URL, genders other than m or f leave whatever image the layout gives
			// user_pic.
			if (gender.equalsIgnoreCase("m"))
			{
				mUser_pic.setImageResource(R.drawable.profile_default_man);
			}
			else if (gender.equalsIgnoreCase("f"))
			{
				mUser_pic.setImageResource(R.drawable.profile_default_women);
			}
		}



		findViewById(R.id.gallery_btn).setOnClickListener(this);
		findViewById(R.id.camera_btn).setOnClickListener(this);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
		findViewById(R.id.relative).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.gallery_btn:
			// The listener hears the choice before the dialog closes.
			mListner.onComplete("Gallery");
			dismiss();
			break;

		case R.id.camera_btn:
			mListner.onComplete("Camera");
			dismiss();
			break;
		// Cancel and the relative view close the dialog without calling the listener.
		case R.id.cancel_btn:
			dismiss();
			break;
		case R.id.relative:
			dismiss();
			break;
		default:
			break;
		}

	}

}
