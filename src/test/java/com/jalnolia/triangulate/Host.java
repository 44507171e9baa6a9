package com.jalnolia.triangulate;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import locationserver.LocationServer;

/**
 * The host's part in a run: what Android and the location server do around the app.
 */
final class Host {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER, as a launcher does. */
    static Activity launch() throws ClassNotFoundException {
        Intent main = new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER ).setPackage( app().getPackageName() );
        ResolveInfo launcher = app().getPackageManager().resolveActivity( main, 0 );
        Class<? extends Activity> activity = Class.forName( launcher.activityInfo.name ).asSubclass( Activity.class );
        return Robolectric.buildActivity( activity, main.setClassName( app(), launcher.activityInfo.name ) ).setup().get();
    }

    /** Serves the app's requests on this machine and points the app at that server. */
    static HttpsServer serve( HttpHandler handler ) throws Exception {
        HttpsServer server = LocationServer.serve( 0, System.getProperty( "server.keystore" ),
                System.getProperty( "server.password" ), handler );
        LobbyActivity.baseHost = "//localhost:" + server.getAddress().getPort() + "/?";
        LobbyActivity.serverUrl = "https:" + LobbyActivity.baseHost;
        return server;
    }

    /** Runs the main looper until the condition holds: replies arrive from other threads. */
    static void waitFor( BooleanSupplier condition ) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while ( true ) {
            shadowOf( getMainLooper() ).idle();
            if ( condition.getAsBoolean() )
                return;
            if ( System.currentTimeMillis() > deadline )
                throw new AssertionError( "timed out" );
            Thread.sleep( 20 );
        }
    }

    /** The next activity that the given one starts, once a reply has made it start one. */
    static Intent startedBy( Activity activity ) throws InterruptedException {
        waitFor( () -> shadowOf( activity ).peekNextStartedActivity() != null );
        return shadowOf( activity ).getNextStartedActivity();
    }

    /** Clicks the one view that shows the text. */
    static void click( View root, String text ) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText( found, text, View.FIND_VIEWS_WITH_TEXT );
        found.get( 0 ).performClick();
        shadowOf( getMainLooper() ).idle();
    }

    /** Creates the Overlay service and hands its binder to bindService, as BIND_AUTO_CREATE does. */
    static ServiceController<Overlay> overlayService() {
        ServiceController<Overlay> service = Robolectric.buildService( Overlay.class ).create();
        shadowOf( app() ).setComponentNameAndServiceForBindService( new ComponentName( app(), Overlay.class ),
                service.get().onBind( null ) );
        return service;
    }

    static Location location( double latitude, double longitude, long time ) {
        Location location = new Location( LocationManager.GPS_PROVIDER );
        location.setLatitude( latitude );
        location.setLongitude( longitude );
        location.setTime( time );
        location.setElapsedRealtimeNanos( time * 1_000_000 );
        return location;
    }

    static LocationManager locationManager() {
        return (LocationManager) app().getSystemService( Context.LOCATION_SERVICE );
    }
}
