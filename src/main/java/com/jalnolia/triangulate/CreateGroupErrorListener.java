/*
 * Volley error callback for the create-group request. Any failure shows the activity's toast with
 * the network-error-making-group text, and the error object itself is never inspected.
 */
package com.jalnolia.triangulate;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CreateGroupErrorListener implements Response.ErrorListener {
	final LobbyActivity activity;
	final Context context;

	CreateGroupErrorListener( LobbyActivity activity, Context context ) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onErrorResponse( VolleyError error ) {
		activity.showToast( context.getString( R.string.network_error_making_group ) );
	}
}
