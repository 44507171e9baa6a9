package com.jalnolia.triangulate;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shows the network error on the overlay when a location update fails.
 */
class UpdateLocationErrorListener implements Response.ErrorListener {
	final TrackerActivity activity;

	UpdateLocationErrorListener( TrackerActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse( VolleyError error ) {
		activity.presenter.showStatus( activity.getString( R.string.network_error ), "" );
	}
}
