package com.evterio.base.business;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.evterio.base.R;

/**
 * The app's main (brand) colour, used for title bars and the selected tab.
 */
public class MainColorUtils {

    public static int getMainColor(Context context) {
        return ContextCompat.getColor(context, R.color.base_main_color);
    }
}
