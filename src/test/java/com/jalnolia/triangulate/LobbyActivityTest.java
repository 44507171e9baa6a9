/*
 * Launches the lobby as a launcher would and clicks through it against a LocationServer served
 * over HTTPS on this machine, a handler with canned replies, or a closed port. Each test checks
 * the tracker intent started, the toast shown or the help dialog. Host.serve repoints the lobby's
 * static URL, so serving must come before clicking.
 */
package com.jalnolia.triangulate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;

import locationserver.LocationServer;

@RunWith( RobolectricTestRunner.class )
public class LobbyActivityTest {
    /**
     * Null in tests that never serve; a test that swaps servers stops the old one itself and keeps
     * the new one here.
     */
    private HttpsServer server;

    @After
    public void stopServer() {
        if ( server != null )
            server.stop( 0 );
    }

    private static View root( Activity lobby ) {
        return lobby.getWindow().getDecorView();
    }

    /**
     * Host.click presses the first view showing "Join", which launcherOpensTheLobby shows is
     * unique.
     */
    private static void join( Activity lobby, String groupNumber ) {
        ( (EditText) lobby.findViewById( R.id.groupNumber ) ).setText( groupNumber );
        Host.click( root( lobby ), "Join" );
    }

    /**
     * Host.startedBy idles the main looper until the server's reply has made the lobby start
     * something, then this checks it was the tracker.
     */
    private static Intent trackerOpenedBy( Activity lobby ) throws InterruptedException {
        Intent intent = Host.startedBy( lobby );
        assertEquals( TrackerActivity.class.getName(), intent.getComponent().getClassName() );
        return intent;
    }

    /**
     * Waits for any toast, since replies land from other threads, and resets afterwards so the
     * next call can't see this toast.
     */
    private static void assertToast( int text ) throws InterruptedException {
        Host.waitFor( () -> ShadowToast.getTextOfLatestToast() != null );
        assertEquals( Host.app().getString( text ), ShadowToast.getTextOfLatestToast() );
        ShadowToast.reset();
    }

    /**
     * Binding port 0 takes a free port; closing the socket at the end of the block leaves nothing
     * listening there, so requests fail as network errors. Only serverUrl is changed.
     */
    private static void pointAtClosedPort() throws Exception {
        try ( ServerSocket socket = new ServerSocket( 0 ) ) {
            LobbyActivity.serverUrl = "https://localhost:" + socket.getLocalPort() + "/?";
        }
    }

    @Test
    public void launcherOpensTheLobby() throws Exception {
        Activity lobby = Host.launch();

        assertTrue( lobby instanceof LobbyActivity );
        EditText groupNumber = lobby.findViewById( R.id.groupNumber );
        // The field's background is wrapped, and its current nine-patch must carry a white
        // SRC_ATOP filter.
        assertEquals( new PorterDuffColorFilter( Color.WHITE, PorterDuff.Mode.SRC_ATOP ),
                ( (NinePatchDrawable) ( (DrawableWrapper) groupNumber.getBackground() ).getDrawable().getCurrent() )
                        .getPaint().getColorFilter() );
        // Each label must match exactly one view, since Host.click takes the first match.
        for ( String button : new String[] { "Join", "New group", "Help" } ) {
            ArrayList<View> found = new ArrayList<>();
            root( lobby ).findViewsWithText( found, button, View.FIND_VIEWS_WITH_TEXT );
            assertEquals( button, 1, found.size() );
        }
    }

    @Test
    public void newGroupOpensTheTracker() throws Exception {
        server = Host.serve( new LocationServer() );
        Activity lobby = Host.launch();

        Host.click( root( lobby ), "New group" );

        Intent tracker = trackerOpenedBy( lobby );
        // On a fresh LocationServer the first group made is number 1 and its creator gets id 1.
        assertEquals( "1", tracker.getStringExtra( "groupNumber" ) );
        assertEquals( "1", tracker.getStringExtra( "id" ) );
    }

    @Test
    public void joiningAGroupOpensTheTracker() throws Exception {
        server = Host.serve( new LocationServer() );
        Activity creator = Host.launch();
        Host.click( root( creator ), "New group" );
        String group = trackerOpenedBy( creator ).getStringExtra( "groupNumber" );

        Activity lobby = Host.launch();
        join( lobby, group );

        Intent tracker = trackerOpenedBy( lobby );
        assertEquals( group, tracker.getStringExtra( "groupNumber" ) );
        // The creator took id 1, so the joiner is the group's second member with id 2.
        assertEquals( "2", tracker.getStringExtra( "id" ) );
    }

    @Test
    public void joinErrorsShowToasts() throws Exception {
        Activity lobby = Host.launch();
        // An empty number is rejected before this test has served anything.
        join( lobby, "" );
        assertToast( R.string.enter_group_number );

        server = Host.serve( new LocationServer() );
        // The new server holds no groups, so 99 doesn't exist.
        join( lobby, "99" );
        assertToast( R.string.group_doesnt_exist );

        pointAtClosedPort();
        join( lobby, "1" );
        assertToast( R.string.network_error );
        assertNull( shadowOf( lobby ).getNextStartedActivity() );
    }

    @Test
    public void newGroupErrorsShowToasts() throws Exception {
        // An object with only an id is read as a failed creation, and an array in its place below
        // fails the same way.
        server = Host.serve( exchange -> LocationServer.send( exchange, "{\"id\": \"1\"}" ) );
        Activity lobby = Host.launch();
        Host.click( root( lobby ), "New group" );
        assertToast( R.string.failed_create_group );

        // Stops the first server before serving a replacement; Host.serve points the lobby at the
        // new port.
        server.stop( 0 );
        server = Host.serve( exchange -> LocationServer.send( exchange, "[]" ) );
        Host.click( root( lobby ), "New group" );
        assertToast( R.string.failed_create_group );

        pointAtClosedPort();
        Host.click( root( lobby ), "New group" );
        // A connection failure while creating gives its own toast, distinct from the join error.
        assertToast( R.string.network_error_making_group );
        assertNull( shadowOf( lobby ).getNextStartedActivity() );
    }

    @Test
    public void helpClosesOnlyWithOk() throws Exception {
        Activity lobby = Host.launch();
        Host.click( root( lobby ), "Help" );

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals( lobby.getString( R.string.help_title ), shadowOf( dialog ).getTitle() );
        assertEquals( lobby.getString( R.string.help_text ), shadowOf( dialog ).getMessage() );
        // Back can't dismiss the dialog; only OK closes it.
        assertFalse( shadowOf( dialog ).isCancelable() );
        dialog.getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
        Host.waitFor( () -> !dialog.isShowing() );
    }
}
