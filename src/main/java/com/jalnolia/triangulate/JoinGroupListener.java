/*
 * Handles the join reply. The group number comes from the request rather than from the reply. Only
 * "id" is read from the JSON object before the tracker is opened.
 */
package com.jalnolia.triangulate;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

class JoinGroupListener implements Response.Listener<String> {
	final LobbyActivity activity;
	final String groupNumber;
	final Context context;

	JoinGroupListener( LobbyActivity activity, String groupNumber, Context context ) {
		this.activity = activity;
		this.groupNumber = groupNumber;
		this.context = context;
	}

	@Override
	public void onResponse( String response ) {
		parseJoinResponse(response);

	}


	public void parseJoinResponse( String str ) {
		try {
			JSONTokener tokener = new JSONTokener(str);

			JSONObject json = (JSONObject) tokener.nextValue();

			String id = json.getString("id");

			activity.openTracker( groupNumber, id );
		}
		catch ( Exception j ) {
			activity.showToast( context.getString( R.string.group_doesnt_exist ) );
		}
	}
}
