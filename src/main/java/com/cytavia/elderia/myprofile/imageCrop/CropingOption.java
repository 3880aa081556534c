/*
 * Plain holder for one app choice: a display title, an icon and the Intent that starts it.
 */
package com.cytavia.elderia.myprofile.imageCrop;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropingOption {
    public CharSequence   title;
    public Drawable     icon;
    public Intent    appIntent;
}
