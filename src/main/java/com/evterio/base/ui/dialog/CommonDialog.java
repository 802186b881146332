/*
 * Builds its views in the constructor from a fixed layout, so every setter works right after new
 * and before show. The setters only pass text and listeners to the three views; a button with no
 * listener set does nothing when pressed.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evterio.base.R;

/**
 * A message with two buttons; the caller sets both labels and what each one does.
 */
public class CommonDialog extends Dialog {

    private final TextView message;
    private final Button leftButton;
    private final Button rightButton;

    public CommonDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.base_common_dialog_layout);
        message = findViewById(R.id.base_dialog_message);
        leftButton = findViewById(R.id.base_dialog_left);
        rightButton = findViewById(R.id.base_dialog_right);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    /**
     * Neither button closes the dialog by itself; the listener must call dismiss if it should.
     */
    public void setLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
