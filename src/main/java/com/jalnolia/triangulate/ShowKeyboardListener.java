/*
 * On a tap while the overlay is unfocused, switches the top bar to the params it was given
 * (focusable ones from Overlay), focuses the field, forces the soft keyboard and sets focused.
 * Later taps do nothing until BackAwareEditText clears the flag.
 */
package com.jalnolia.triangulate;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardListener implements View.OnClickListener {
    final Overlay overlay;
    final WindowManager.LayoutParams params;
    final EditText input;

    ShowKeyboardListener( Overlay overlay,
                          WindowManager.LayoutParams params,
                          EditText input ) {
        this.overlay = overlay;
        this.params = params;
        this.input = input;
    }

    @Override
    public void onClick( View view ) {
        if ( !overlay.focused ) {
            // The window has to become focusable before requestFocus, or the field cannot take key
            // input.
            overlay.windowManager.updateViewLayout(overlay.layout, params);

            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) overlay.getSystemService( Context.INPUT_METHOD_SERVICE );
            imm.toggleSoftInput( InputMethodManager.SHOW_FORCED, 0 );
            overlay.focused = true;
        }
    }
}
