package com.evterio.base.business;

import android.content.Context;
import android.util.TypedValue;

/**
 * The app's main (brand) colour: colorPrimary of the context's theme.
 */
public class MainColorUtils {

    public static int getMainColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }
}
