package com.jalnolia.triangulate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this machine: Robolectric does the host's part and starts the activity that
 * the manifest names as MAIN/LAUNCHER, and this prints what the lobby shows.
 * Run: mvn -B -q test -Dtest=LobbyStart
 */
@RunWith( RobolectricTestRunner.class )
public class LobbyStart {
    @Test
    public void start() throws Exception {
        print( Host.launch().getWindow().getDecorView() );
    }

    private static void print( View view ) {
        if ( view instanceof TextView && view.isShown() ) {
            TextView text = (TextView) view;
            System.out.println( view.getClass().getSimpleName() + ": " + ( text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]" ) );
        }
        if ( view instanceof ViewGroup )
            for ( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ )
                print( ( (ViewGroup) view ).getChildAt( i ) );
    }
}
