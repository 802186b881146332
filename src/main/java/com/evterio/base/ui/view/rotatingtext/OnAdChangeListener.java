package com.evterio.base.ui.view.rotatingtext;

import android.widget.TextView;

/**
 * Called for each line ADTextView puts on screen, with its position in the list.
 */
public interface OnAdChangeListener {

    void DiyTextView(TextView textView, int position);
}
