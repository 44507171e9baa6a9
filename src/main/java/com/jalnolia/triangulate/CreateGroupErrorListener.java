package com.jalnolia.triangulate;

import android.content.Context;

import com.a.a.aa;
import com.a.a.u;

/**
 * Shows a network error toast when the new-group request fails.
 */
class CreateGroupErrorListener implements u {
	final LobbyActivity activity;
	final Context context;

	CreateGroupErrorListener( LobbyActivity activity, Context context ) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void a( aa error ) {
		activity.showToast( context.getString( R.string.network_error_making_group ) );
	}
}
