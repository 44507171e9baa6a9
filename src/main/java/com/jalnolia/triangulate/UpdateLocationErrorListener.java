package com.jalnolia.triangulate;

import com.a.a.aa;
import com.a.a.u;

/**
 * Shows the network error on the overlay when a location update fails.
 */
class UpdateLocationErrorListener implements u {
	final TrackerActivity activity;

	UpdateLocationErrorListener( TrackerActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void a( aa error ) {
		activity.presenter.showStatus( activity.getString( R.string.network_error ), "" );
	}
}
