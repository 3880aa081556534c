/*
 * Holds a display title, an icon and an Intent for one cropping option.
 */
package com.cytavia.crop.crop;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropingOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
