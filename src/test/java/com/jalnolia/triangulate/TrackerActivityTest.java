/*
 * Runs TrackerActivity end to end under Robolectric. Each test serves a LocationServer through a
 * handler that records every query string, opens the tracker with the extras the lobby would send,
 * then drives the map, the overlay's windows and the location manager and checks the queries sent.
 * Checks wait on the main looper, since replies arrive from the server's threads. After each test
 * back is pressed on a tracker still held and the server is stopped.
 */
package com.jalnolia.triangulate;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.maps.c;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import locationserver.LocationServer;

@RunWith( RobolectricTestRunner.class )
public class TrackerActivityTest {
    /**
     * Copy-on-write because the server's handler thread appends while the test thread reads.
     */
    private final List<String> updates = new CopyOnWriteArrayList<>();
    /**
     * One server state for the whole test, so groups made through the lobby are still there when
     * the tracker sends updates.
     */
    private final LocationServer locationServer = new LocationServer();
    private HttpsServer server;
    /**
     * Set to null once a test has destroyed the tracker itself, so leave() skips pressing back on
     * it.
     */
    private ActivityController<TrackerActivity> tracker;
    private ServiceController<Overlay> overlayService;

    @After
    public void leave() {
        // Back stops the tracker's updates, as leavingStopsUpdatesAndRemovesTheOverlay checks, so
        // none outlive the test.
        if ( tracker != null )
            tracker.get().onBackPressed();
        if ( server != null )
            server.stop( 0 );
    }

    /** Serves the location server, keeping each query it is sent. */
    private void serve() throws Exception {
        server = Host.serve( exchange -> {
            // The raw query keeps its percent-encoding, which the message test relies on.
            updates.add( exchange.getRequestURI().getRawQuery() );
            locationServer.handle( exchange );
        } );
    }

    /** Opens the tracker as the lobby does, with both permissions and a known location. */
    private TrackerActivity open( String group, String id ) throws Exception {
        return open( intent( group, id ) );
    }

    /**
     * Everything the tracker checks at start-up is set before setup runs: the location grant, the
     * draw-over setting, an overlay service ready for bindService and a last known GPS fix at
     * 51.5, -0.12 with time 0. Leaving any out sends the tracker down the paths
     * trackerAsksForPermissions and firstFixMovesCameraOnlyWhenNothingWasKnown cover.
     */
    private TrackerActivity open( Intent intent ) throws Exception {
        shadowOf( Host.app() ).grantPermissions( ACCESS_FINE_LOCATION );
        ShadowSettings.setCanDrawOverlays( true );
        overlayService = Host.overlayService();
        shadowOf( Host.locationManager() ).setLastKnownLocation( LocationManager.GPS_PROVIDER, Host.location( 51.5, -0.12, 0 ) );
        return start( intent );
    }

    private static Intent intent( String group, String id ) {
        return new Intent( Host.app(), TrackerActivity.class ).putExtra( "groupNumber", group ).putExtra( "id", id );
    }

    private TrackerActivity start( Intent intent ) throws Exception {
        tracker = Robolectric.buildActivity( TrackerActivity.class, intent ).setup();
        // The map field is filled only after setup returns, so every test waits on it before use.
        Host.waitFor( () -> tracker.get().map != null );
        return tracker.get();
    }

    /** Waits for an update that holds the text and gives its place among the updates. */
    private int awaitUpdate( int from, String text ) throws InterruptedException {
        int[] found = { -1 };
        Host.waitFor( () -> {
            // Scanning starts at from, so a match sent earlier is skipped: with an initial
            // distance=4 at index 0 and sent = 3, awaitUpdate(sent, "distance=4") finds only a
            // later one.
            for ( int i = from; i < updates.size(); i++ )
                if ( updates.get( i ).contains( text ) )
                    return ( found[0] = i ) >= 0;
            return false;
        } );
        return found[0];
    }

    /** Lets replies be delivered for a while: Volley holds back a request like one not yet delivered. */
    private static void idleFor( long millis ) throws InterruptedException {
        // Idling rather than sleeping keeps the main looper running, so timer ticks and replies
        // are still handled meanwhile.
        long end = System.currentTimeMillis() + millis;
        Host.waitFor( () -> System.currentTimeMillis() > end );
    }

    private Overlay overlay() {
        return overlayService.get();
    }

    private List<View> windows() {
        // The overlay adds its views as separate windows, read back through the shadow window
        // manager; the picker is absent once its window is removed.
        return ( (ShadowWindowManagerImpl) Shadow.extract( overlay().windowManager ) ).getViews();
    }

    private RadioGroup overlayPicker() {
        return (RadioGroup) windows().stream().filter( RadioGroup.class::isInstance ).findFirst().orElse( null );
    }

    private TextView overlayLine( int line ) {
        // Children 0 and 1 of the overlay layout are the send button and the message field, so
        // text lines start at child 2.
        return (TextView) overlay().layout.getChildAt( line + 2 );
    }

    private static boolean focusable( View window ) {
        return ( ( (WindowManager.LayoutParams) window.getLayoutParams() ).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE ) == 0;
    }

    @Test
    public void trackerAsksForPermissions() throws Exception {
        serve();
        // Started without open, so no permission is granted and the tracker must ask for it.
        TrackerActivity activity = start( intent( "7", "3" ) );
        assertEquals( "Group 7", ( (TextView) activity.findViewById( R.id.groupNumberDisplay ) ).getText().toString() );

        ShadowActivity.PermissionsRequest asked = shadowOf( activity ).getLastRequestedPermission();
        assertArrayEquals( new String[] { ACCESS_FINE_LOCATION }, asked.requestedPermissions );
        assertEquals( 0, asked.requestCode );
        assertFalse( activity.map.myLocationEnabled );
        activity.onRequestPermissionsResult( 0, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED } );
        assertFalse( activity.map.myLocationEnabled );
        shadowOf( Host.app() ).grantPermissions( ACCESS_FINE_LOCATION );
        // The grant is made before the result is delivered, and 0 is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult( 0, asked.requestedPermissions, new int[] { 0 } );
        assertTrue( activity.map.myLocationEnabled );

        // Drawing over apps isn't allowed yet in this test, so the tracker shows the draw-over
        // dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals( activity.getString( R.string.overlay_permission_title ), shadowOf( dialog ).getTitle() );
        assertEquals( activity.getString( R.string.overlay_permission ), shadowOf( dialog ).getMessage() );
        assertFalse( shadowOf( dialog ).isCancelable() );
        // Draining that entry makes the next call return the intent the OK button starts.
        shadowOf( activity ).getNextStartedActivityForResult(); // the location permission's request
        // OK goes to PermissionDialogListener, which opens this app's draw-over settings with
        // request code 0.
        dialog.getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
        shadowOf( getMainLooper() ).idle();
        ShadowActivity.IntentForResult settings = shadowOf( activity ).getNextStartedActivityForResult();
        assertEquals( Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction() );
        assertEquals( "package:com.jalnolia.triangulate", settings.intent.getDataString() );
        assertEquals( 0, settings.requestCode );
        assertFalse( activity.bound );

        // Allows drawing and readies a service for bindService before delivering the result, after
        // which the tracker binds.
        ShadowSettings.setCanDrawOverlays( true );
        overlayService = Host.overlayService();
        shadowOf( activity ).receiveResult( settings.intent, 0, null );
        Host.waitFor( () -> activity.bound );
        assertEquals( overlay(), activity.overlay );
    }

    @Test
    public void locationMovesCameraAndIsSent() throws Exception {
        serve();
        c map = open( "7", "3" ).map;

        assertEquals( 51.5, map.cameraTarget.a, 0 );
        assertEquals( -0.12, map.cameraTarget.b, 0 );
        assertEquals( 15, map.cameraZoom, 0 );
        assertTrue( map.settings.myLocationButtonEnabled );
        LocationRequest request = shadowOf( Host.locationManager() ).getLocationRequests( LocationManager.GPS_PROVIDER ).get( 0 );
        assertEquals( 2000, request.getIntervalMillis() );
        awaitUpdate( 0, "request=update" );
        // The first query carries the seeded fix, distance 4 since nothing was picked yet, and an
        // empty message.
        assertEquals( "request=update&group=7&id=3&latitude=51.5&longitude=-0.12&distance=4&message=", updates.get( 0 ) );
    }

    @Test
    public void firstFixMovesCameraOnlyWhenNothingWasKnown() throws Exception {
        serve();
        // Only the location grant: no last known fix is seeded, so the camera has nowhere to go
        // yet.
        shadowOf( Host.app() ).grantPermissions( ACCESS_FINE_LOCATION );
        c map = start( intent( "7", "3" ) ).map;
        assertNull( map.cameraTarget );

        shadowOf( Host.locationManager() ).simulateLocation( Host.location( 1, 2, 1000 ) );
        Host.waitFor( () -> map.cameraTarget != null );
        // The second fix is sent, formatted from doubles as 3.0 and 4.0, yet the camera stays at
        // the first fix.
        shadowOf( Host.locationManager() ).simulateLocation( Host.location( 3, 4, 10_000 ) );
        awaitUpdate( 0, "latitude=3.0&longitude=4.0" );
        assertEquals( 1, map.cameraTarget.a, 0 );
        assertEquals( 2, map.cameraTarget.b, 0 );
    }

    @Test
    public void groupStatusFromTheServerReachesTheOverlay() throws Exception {
        serve();
        // One lobby both makes a group and joins it, giving a creator intent with id 1 and a
        // joiner intent with id 2 in the same group.
        Activity lobby = Host.launch();
        Host.click( lobby.getWindow().getDecorView(), "New group" );
        Intent creator = Host.startedBy( lobby );
        ( (EditText) lobby.findViewById( R.id.groupNumber ) ).setText( creator.getStringExtra( "groupNumber" ) );
        Host.click( lobby.getWindow().getDecorView(), "Join" );
        Intent joiner = Host.startedBy( lobby );

        open( creator );
        // Picker child 2 is distance 2; the message goes in child 1 and child 0 sends it.
        overlayPicker().getChildAt( 2 ).performClick();
        ( (EditText) overlay().layout.getChildAt( 1 ) ).setText( "hi" );
        overlay().layout.getChildAt( 0 ).performClick();
        awaitUpdate( 0, "id=1&latitude=51.5&longitude=-0.12&distance=2&message=hi" );
        // Leaves and tears down the creator's tracker and overlay so the joiner's open gets a
        // fresh overlay service.
        tracker.get().onBackPressed();
        tracker.destroy();
        overlayService.destroy();

        open( joiner );
        // The creator's distance 2 and message reach the joiner's overlay through the server's
        // status reply.
        Host.waitFor( () -> overlayLine( 0 ).getText().toString().equals( "1: 2, 2: ?" ) );
        assertEquals( "1: hi", overlayLine( 1 ).getText().toString() );

        // With the server gone each update fails and the error listener's text reaches the
        // overlay; null keeps leave() from stopping it twice.
        server.stop( 0 );
        server = null;
        Host.waitFor( () -> overlayLine( 1 ).getText().toString().equals( Host.app().getString( R.string.network_error ) ) );
        assertEquals( "", overlayLine( 0 ).getText().toString() );
    }

    @Test
    public void distancePickersStayInStepBothWays() throws Exception {
        serve();
        TrackerActivity activity = open( "7", "3" );
        RadioGroup picker = overlayPicker();

        // A screen button reaches the overlay picker through the presenter, and picker child n
        // matches screen button n.
        activity.findViewById( R.id.button2 ).performClick();
        assertEquals( "2", ( (RadioButton) picker.findViewById( picker.getCheckedRadioButtonId() ) ).getText() );
        // Keeps the index so the later search skips this update and the initial distance=4 before
        // it.
        int sent = awaitUpdate( 0, "distance=2" );

        picker.getChildAt( 4 ).performClick();
        assertTrue( ( (RadioButton) activity.findViewById( R.id.button4 ) ).isChecked() );
        assertEquals( "?", ( (RadioButton) picker.findViewById( picker.getCheckedRadioButtonId() ) ).getText() );
        awaitUpdate( sent, "distance=4" );

        picker.getChildAt( 1 ).performClick();
        assertTrue( ( (RadioButton) activity.findViewById( R.id.button1 ) ).isChecked() );
    }

    @Test
    public void overlayMessageIsSentOnceAndFocusSwitches() throws Exception {
        serve();
        open( "7", "3" );
        View window = overlay().layout;
        EditText field = (EditText) overlay().layout.getChildAt( 1 );

        // Tapping the field makes the overlay window focusable and raises the soft keyboard.
        field.performClick();
        assertTrue( focusable( window ) );
        assertTrue( ( (ShadowInputMethodManager) Shadow.extract( Host.app().getSystemService( InputMethodManager.class ) ) ).isSoftInputVisible() );
        // Only the key-up of back drops focus; the key-down alone keeps the window focusable.
        field.onKeyPreIme( KeyEvent.KEYCODE_BACK, new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK ) );
        assertTrue( focusable( window ) );
        field.onKeyPreIme( KeyEvent.KEYCODE_BACK, new KeyEvent( KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK ) );
        assertFalse( focusable( window ) );

        field.setText( "hi there" );
        overlay().layout.getChildAt( 0 ).performClick();
        assertEquals( "", field.getText().toString() );
        int sent = awaitUpdate( 0, "&message=hi%20there" );
        // The next update after it carries an empty message, so a message goes out in one update
        // only.
        assertTrue( updates.get( awaitUpdate( sent + 1, "request=update" ) ).endsWith( "&message=" ) );

        field.setText( "fish & chips=2" );
        overlay().layout.getChildAt( 0 ).performClick();
        // & and = are encoded as %26 and %3D, so they can't split the query into extra parameters.
        awaitUpdate( sent, "&message=fish%20%26%20chips%3D2" );
    }

    @Test
    public void destroyingWithoutBackStopsUpdates() throws Exception {
        serve();
        open( "7", "3" );
        awaitUpdate( 0, "request=update" );

        // Destroys without back; clearing tracker keeps leave() from pressing back afterwards.
        tracker.destroy(); // as a rotation does
        tracker = null;
        // The first wait lets any request already in flight land; the count then must not grow
        // over a second 2500 ms, and no GPS request may remain.
        idleFor( 2500 );
        int sent = updates.size();
        idleFor( 2500 );
        assertEquals( sent, updates.size() );
        assertTrue( shadowOf( Host.locationManager() ).getLocationRequests( LocationManager.GPS_PROVIDER ).isEmpty() );
    }

    @Test
    public void leavingStopsUpdatesAndRemovesTheOverlay() throws Exception {
        serve();
        TrackerActivity activity = open( "7", "3" );
        awaitUpdate( 0, "request=update" );

        // After back, the same two waits show that updates have stopped.
        activity.onBackPressed();
        idleFor( 2500 );
        int sent = updates.size();
        idleFor( 2500 );
        assertEquals( sent, updates.size() );

        tracker.destroy();
        tracker = null;
        // Destroying the tracker unbinds its one overlay connection, and destroying the service
        // removes its windows.
        assertEquals( 1, shadowOf( Host.app() ).getUnboundServiceConnections().size() );
        overlayService.destroy();
        assertNull( overlayPicker() );
        assertFalse( windows().contains( overlay().layout ) );
        // A status sent afterwards no longer reaches the destroyed overlay's lines.
        activity.presenter.showStatus( "a", "b" );
        assertEquals( "", overlayLine( 0 ).getText().toString() );
    }
}
