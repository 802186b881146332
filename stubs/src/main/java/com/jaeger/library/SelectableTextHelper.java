/*
 * Selection uses the platform's own text selection, whereas SelectableTextHelper draws its own
 * cursor handles and copy pop-up, so their look and menu are not reproduced here.
 */
package com.jaeger.library;

import android.text.Spannable;
import android.text.Selection;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Stand-in for SelectableTextHelper (com.jaeger.library): makes a TextView's text selectable with
 * Android's own selection handles and copy menu, and clears the selection that is showing.
 */
public class SelectableTextHelper {

    private static WeakReference<TextView> showing;

    public static void setTextSelectable(final TextView textView) {
        textView.setTextIsSelectable(true);
        textView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                showing = new WeakReference<>(textView);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                if (showing != null && showing.get() == textView) {
                    showing = null;
                }
            }
        });
    }

    public static void hideShowingTextSelector() {
        TextView textView = showing != null ? showing.get() : null;
        showing = null;
        if (textView != null && textView.getText() instanceof Spannable) {
            Selection.removeSelection((Spannable) textView.getText());
        }
    }
}
