/*
 * An activity that does nothing beyond showing the chat_layout layout when it is created.
 */
package com.jalnolia.triangulate;

import android.os.Bundle;
import android.support.v7.a.u;

public class chat_layout extends u {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.chat_layout);
    }
}
