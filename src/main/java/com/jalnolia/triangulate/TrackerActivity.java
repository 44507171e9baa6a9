package com.jalnolia.triangulate;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.a.a_2;
import android.support.v4.app.aa;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.r;
import com.google.android.gms.common.api.s;
import com.google.android.gms.common.api.t;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Timer;

/**
 * Shows the map, sends the location every updateInterval, and requests the location and draw-over
 * permissions.
 */
public class TrackerActivity extends aa implements OverlayCallbacks, s, t, com.google.android.gms.location.g,
        com.google.android.gms.maps.h {
    private String groupNumber = "???";
    private String userId = "";
    Overlay overlay;
    /**
     * "4" means the distance is unknown. The "?" button sends it.
     */
    private String distance = "4";

    com.google.android.gms.maps.c map = null;
    /**
     * Used both as the location request interval and as the timer period.
     */
    public final int updateInterval = 2000; // in milliseconds

    // Last known location
    private LatLng lastLocation = null;
    public LocationRequest locationRequest;
    private com.google.android.gms.common.api.q locationClient;
    private Timer timer = null;

    HashMap params = new HashMap();

    boolean backPressed = false;

    final TrackerPresenter presenter = new TrackerPresenter();
    private String message = "";

    private final int permissionRequestCode = 0;

    /**
     * Stores the distance and checks its radio button
     */
    @Override
    public void selectDistance( String str )
    {
        distance = str;
        int id;

        // Any value other than "0" to "3", including "4", checks button4.
        switch ( str )
        {
            case "0":
                id = R.id.button0;
                break;
            case "1":
                id = R.id.button1;
                break;
            case "2":
                id = R.id.button2;
                break;
            case "3":
                id = R.id.button3;
                break;
            default:
                id = R.id.button4;
                break;
        }

        RadioButton button = findViewById( id );
        button.setSelected(true);
        button.setChecked(true);
    }

    /**
     * This does nothing
     */
    @Override
    public void showStatus( String status1, String status2 )
    {
        // Not used here
    }

    /**
     * Selects the unknown distance "4", shown as a ?
     * @param view
     */
    public void pressQuestionMark(View view)
    {
        sendSelection("4");
    }

    /**
     * Selects the distance "0"
     * @param view
     */
    public void pressZero(View view)
    {
        sendSelection("0");
    }

    /**
     * Selects the distance "1"
     * @param view
     */
    public void pressOne(View view)
    {
        sendSelection("1");
    }

    /**
     * Selects the distance "2"
     * @param view
     */
    public void pressTwo(View view)
    {
        sendSelection("2");
    }


    /**
     * Selects the distance "3"
     * @param view
     */
    public void pressThree(View view)
    {
        sendSelection("3");
    }

    // passes a selection to the presenter
    private void sendSelection( String str )
    {
        presenter.onDistanceSelected( str );
    }

    // Checks permission for the location access
    private boolean hasLocationPermission()
    {
        return a_2.a( this, android.Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return True if this app can draw over top of other apps
     */
    private boolean hasOverlayPermission()
    {
        // From Marshmallow onwards, drawing over other apps is granted in settings rather than
        // through a manifest permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return Settings.canDrawOverlays(this);
        }
        else // older versions of Android
        {
            return a_2.a( this, android.Manifest.permission.SYSTEM_ALERT_WINDOW ) == PackageManager.PERMISSION_GRANTED;
        }
    }

    final void sendLocationUpdate()
    {
        if ( backPressed )
        {
        }

        LatLng location = lastLocation;

        if ( location != null )
        {
            String lat = "" + location.a;
            String lng = "" + location.b;

            // Perform a request to the server so other people can see the location
            String url = LobbyActivity.baseHost + "request=update&group=" + groupNumber + "&id=" + userId + "&latitude=" + lat + "&longitude=" + lng + "&distance=" + distance + "&message=";

            try
            {
                // The three-argument URI constructor quotes illegal characters in the
                // scheme-specific part, and toASCIIString encodes non-ASCII. The message is
                // encoded on its own, so that "&", "=" and "+" stay in it. For example, a
                // message "hi there" becomes "message=hi%20there".
                URI uri = new URI("https", url, null);
                String good_url = uri.toASCIIString() + URLEncoder.encode(message, "UTF-8").replace("+", "%20");

                // Prepare the message for the next time this function is called
				message = "";

                StringRequest jsonRequest = new StringRequest( Request.Method.GET, good_url,
                        new UpdateLocationListener(this),
                        new UpdateLocationErrorListener(this));


                RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(jsonRequest);
            }
            catch ( Exception ex )
            {
            }
        }

    }

    /**
     * Binds to the Overlay service, creating it if needed.
     * @see #onCreate(Bundle)
     */
    private void bindOverlay() {
        Intent intent = new Intent( this, Overlay.class );
        // BIND_AUTO_CREATE starts the Overlay service if it isn't already running.
        bindService(intent, overlayConnection, BIND_AUTO_CREATE);
    }

    private void connectLocationClient()
    {
        locationClient = new r( this )
                .a( com.google.android.gms.location.i.a )
                .a( (s) this )
                .a( (t) this ).b();

        locationClient.b();
    }







    /**
     * The camera moves only when the very first location arrives. Later fixes just update
     * lastLocation.
     */
    @Override
    public void a(Location location)
    {
        LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());

        // Zoom on the first known location
        if ( lastLocation == null )
        {
            // Zoom level 15.
            com.google.android.gms.maps.a_2 cu = com.google.android.gms.maps.b.a(latlng, 15);
            map.a(cu);
        }

        lastLocation = latlng;
    }

    @Override
    public void b(int i)
    {
        // Do nothing
    }

    /**
     * If a current location is already known, it is stored here. The first update in a(Location)
     * then finds lastLocation set and doesn't zoom again.
     */
    @Override
    public void a(Bundle bundle)
    {
        // On connected, we should start listening to the user's location
        Location googleCurrentLocation = com.google.android.gms.location.i.b.a(locationClient);
        if ( googleCurrentLocation != null )
        {
            lastLocation = new LatLng(googleCurrentLocation.getLatitude(), googleCurrentLocation.getLongitude());

            com.google.android.gms.maps.a_2 cu = com.google.android.gms.maps.b.a(lastLocation, 15);
            map.a(cu);

        }


        locationRequest = new LocationRequest();
        // updateInterval is widened to long, in milliseconds.
        locationRequest.a( (long) updateInterval );
        locationRequest.a(100);
        com.google.android.gms.location.i.b.a(locationClient, locationRequest, this);


        map.a( true );
        map.a().a(true);

        // Here, we schedule a timer
        if ( timer != null ) timer.cancel();
        timer = new Timer();
        LocationUpdateTask task = new LocationUpdateTask(this, timer);
        // Starts at once, then runs every updateInterval ms on the Timer's own thread, not the
        // main thread.
        timer.scheduleAtFixedRate(task, 0, updateInterval);
    }

    @Override
    public void a( ConnectionResult connectionResult )
    {
    }

    @Override
    public void a(com.google.android.gms.maps.c m)
    {
        // map must be set before the location client connects, because both location callbacks
        // call map.a.
        map = m;

        if ( hasLocationPermission() ) {
            connectLocationClient();
        } else {
            // Ask the user for the location permission
            android.support.v4.app.a.a(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode
            );
        }

        if ( hasOverlayPermission() )
            bindOverlay();
        else
        {
            // Before Marshmallow no dialog is shown, so the overlay stays unbound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // On Marshmallow and newer, ask for the overlay permission through a message box
                AlertDialog.Builder builder = new AlertDialog.Builder( this );
                builder.setMessage(R.string.overlay_permission);
                builder.setTitle(R.string.overlay_permission_title);
                builder.setPositiveButton( R.string.ok, new PermissionDialogListener(this) );
                builder.setCancelable(false);

                AlertDialog dialog = builder.create();
                dialog.show();

            }
        }

    }

    /**
     * Called by an intent that was started using startActivityForResult
     * @param requestCode 0 when returning from the draw over permission request
     * @param returnCode unused in our implementation
     * @param data unused in our implementation
     */
    @Override
    protected void onActivityResult( int requestCode, int returnCode, Intent data )
    {
        // Request code 0 is checked for here. The permission is checked again rather than trusting
        // returnCode.
        if ( requestCode == 0 )
        {
            if ( hasOverlayPermission() )
                bindOverlay();
        }
    }

    // called when the back button is pressed
    @Override
    public void onBackPressed()
    {
        backPressed = true;

        super.onBackPressed();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker);

        // Get the data packages from the lobby activity
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent.
        userId = intent.getStringExtra("id");
        groupNumber = intent.getStringExtra("groupNumber");

        TextView textView = findViewById(R.id.groupNumberDisplay);
        textView.setText("Group " + groupNumber);

        // Start the map
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.a(this);

        presenter.attach(this);
    }

    @Override
    public void setMessage( String message ) {
        this.message = message;
    }

    /**
     * Connection to the service that displays the overlay.
     *
     * @see #bindOverlay()
     */
    private final ServiceConnection overlayConnection = new OverlayServiceConnection(this);
    boolean bound = false;

    /**
     * Unbinds the overlay service when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if ( timer != null ) timer.cancel();
        if ( locationClient != null ) {
            com.google.android.gms.location.i.b.a( locationClient, this ); // removes the location updates
            locationClient.c(); // disconnects
        }
        // unbindService is called only when bound is true.
        if (bound) unbindService(overlayConnection);
    }


    /**
     * This method is called when the requestPermission method is called for one of the permissions
     * that we need. Each permission has a designated ID which is an integer.
     * @param requestCode
     * @param permissions - All the permissions we asked for
     * @param grantResults - Whether the permission has been granted
     */
    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
    {
        // 0 means the location permission and 1 means the overlay. The grant results are not read.
        switch ( requestCode )
        {
            case permissionRequestCode:
                if ( hasLocationPermission() )
                    connectLocationClient();
                break;
            case 1:
                bindOverlay();
                break;
        }
    }



}
