/*
 * Text field for the overlay's top bar. When Back is released before the input method handles it,
 * it clears overlay.focused and resets the overlay window to the params it was built with. Overlay
 * passes its non-focusable params, so this undoes what ShowKeyboardListener switched on. The event
 * then goes on through normal key dispatch.
 */
package com.jalnolia.triangulate;

import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;

class BackAwareEditText extends EditText {
    final Overlay overlay;
    final WindowManager.LayoutParams params;

    public BackAwareEditText( Overlay overlay, Context context, WindowManager.LayoutParams params ) {
        super(context);
        this.overlay = overlay;
        this.params = params;
    }

    @Override
    public boolean onKeyPreIme( int keyCode, KeyEvent event ) {
        if ( event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {
            overlay.focused = false;
            overlay.windowManager.updateViewLayout( overlay.layout, params );
        }

        return super.dispatchKeyEvent( event );
    }
}
