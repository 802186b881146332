/*
 * A full-width dialog pinned to the bottom of the screen, whose rows are added one at a time
 * through its Builder. The Builder creates the dialog at once, so setTitle and addMenu work
 * directly on its views and create returns that same instance. Each addMenu appends a centred text
 * row 50 dp tall, wired to its own listener.
 */
package com.evterio.base.utils.imageShower;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.R;

/**
 * A list of choices under a title, at the bottom of the screen. Built with {@link Builder}.
 */
public class BottomMenuDialog extends Dialog {

    private BottomMenuDialog(Activity activity) {
        super(activity, R.style.base_bottom_dialog);
        setContentView(R.layout.base_bottom_menu_dialog_layout);
        // Tapping outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width, with the height of the content, at the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final BottomMenuDialog dialog;
        private final LinearLayout container;

        public Builder(Activity activity) {
            dialog = new BottomMenuDialog(activity);
            container = dialog.findViewById(R.id.base_menu_container);
        }

        public Builder setTitle(String title) {
            ((TextView) dialog.findViewById(R.id.base_menu_title)).setText(title);
            return this;
        }

        public Builder addMenu(String text, View.OnClickListener listener) {
            TextView item = new TextView(dialog.getContext());
            item.setText(text);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setTextColor(dialog.getContext().getResources().getColor(R.color.base_text_color));
            // 50 dp converted to pixels for the current density, which is 150 px at density 3.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                    dialog.getContext().getResources().getDisplayMetrics());
            // A click on a row runs only its listener, and the dialog stays open unless that
            // listener dismisses it.
            item.setOnClickListener(listener);
            container.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return this;
        }

        /**
         * Returns the dialog without showing it; each call gives the same instance.
         */
        public BottomMenuDialog create() {
            return dialog;
        }
    }
}
