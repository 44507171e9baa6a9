package com.jalnolia.triangulate;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.a.u;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public class LobbyActivity extends u
{
    /**
     * This host has no scheme. TrackerActivity passes it to new URI("https", ..., null), which
     * adds the scheme. The string must keep its leading "//" and trailing "?" so that query
     * parameters can be appended straight after it.
     */
    public static String baseHost = "//location-server.example/?";
    /**
     * This URL already has its scheme and is used as it is for the lobby requests.
     */
    public static String serverUrl = "https://location-server.example/?";

    // Show the given text in a popup that briefly appears on the bottom of the screen
    public void showToast( String text )
    {
        Toast toast = Toast.makeText( getApplicationContext(), text, Toast.LENGTH_LONG );
        toast.show();
    }

    // Transfer to the tracker activity
    public void openTracker( String groupnumber, String id )
    {
        // Confirm that the group number is not empty
        if ( groupnumber.length() > 0 )
        {
            // Create a new intent for the tracker activity
            Intent intent = new Intent(this, TrackerActivity.class);

            // Pass the user's id and group number to the tracker activity
            intent.putExtra("groupNumber", groupnumber);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    /**
     * The dialog can't be dismissed by tapping outside it or by pressing back. The OK button,
     * which has no listener, is the only way to close it.
     */
    public void help( View view )
    {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setMessage(getString(R.string.help_text) );
        builder.setTitle(getString(R.string.help_title) );
        builder.setPositiveButton(getString(R.string.ok), null);
        builder.setCancelable( false );

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // Called when joining a group
    public void joinGroup( View view )
    {
        // Read the group number from the text box
        EditText editText = findViewById(R.id.groupNumber);
        String groupNumber = editText.getText().toString();

        // Verify to make sure that the group number field is not empty
        if ( groupNumber.equals( "" ) )
        {
            showToast(getString(R.string.enter_group_number));
        }
        else
        {
            // The group number is appended without URL encoding.
            String url = serverUrl + "request=joingroup&group=" + groupNumber;
            StringRequest jsonRequest = new StringRequest( Request.Method.GET, url,
                    new JoinGroupListener(this, groupNumber, this),
                    new JoinGroupErrorListener(this, this));

            // The application context is passed so the long-lived holder never keeps a reference
            // to this activity.
            RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(jsonRequest);
        }
    }



    public void newGroup( View view )
    {
        String url = serverUrl + "request=newgroup";
        StringRequest jsonRequest = new StringRequest( Request.Method.GET, url,
                new CreateGroupListener(this, this),
                new CreateGroupErrorListener(this, this));

        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(jsonRequest);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lobby);

        // Make the text box white
        findViewById(R.id.groupNumber).getBackground().mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }
}
