/*
 * On Send, hands the field's text to the overlay's presenter and then empties the field. presenter
 * must already be set when this runs.
 */
package com.jalnolia.triangulate;

import android.view.View;
import android.widget.EditText;

class SendMessageListener implements View.OnClickListener {
    final Overlay overlay;
    final EditText input;

    SendMessageListener(Overlay overlay, EditText input) {
        this.overlay = overlay;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        overlay.presenter.sendMessage( input.getText().toString() );
        input.setText("");
    }
}
