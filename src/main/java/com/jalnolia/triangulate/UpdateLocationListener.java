package com.jalnolia.triangulate;

import com.android.volley.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Handles the server reply to a location update: the group's two status strings.
 */
class UpdateLocationListener implements Response.Listener<String> {
	final TrackerActivity activity;

	UpdateLocationListener( TrackerActivity activity ) {
		this.activity = activity;
	}

	/**
	 * The reply must be a JSON object with string fields "status1" and "status2". A reply that
	 * can't be read changes nothing.
	 */
	@Override
	public void onResponse( String response ) {
		try {
			JSONObject json = (JSONObject) new JSONTokener( response ).nextValue();
			activity.presenter.showStatus( json.getString( "status1" ), json.getString( "status2" ) );
		}
		catch ( Exception e ) {
		}
	}
}
