package com.jalnolia.triangulate;

import android.content.Context;

import com.a.a.aa;
import com.a.a.u;

/**
 * Shows a network error toast when the join request fails.
 */
class JoinGroupErrorListener implements u {
	final LobbyActivity activity;
	final Context context;

	JoinGroupErrorListener( LobbyActivity activity, Context context ) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void a( aa error ) {
		activity.showToast( context.getString( R.string.network_error ) );
	}
}
