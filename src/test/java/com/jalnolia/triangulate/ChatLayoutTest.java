/*
 * Robolectric test that the chat_layout activity, once set up, shows a FrameLayout as the first
 * view under the window's content.
 */
package com.jalnolia.triangulate;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class ChatLayoutTest {
    @Test
    public void chatScreenShowsItsLayout() {
        Activity chat = Robolectric.buildActivity( chat_layout.class ).setup().get();

        // android.R.id.content holds what setContentView sets, so child 0 is the layout's root.
        ViewGroup content = chat.findViewById( android.R.id.content );
        assertTrue( content.getChildAt( 0 ) instanceof FrameLayout );
    }
}
