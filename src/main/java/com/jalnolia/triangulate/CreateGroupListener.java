package com.jalnolia.triangulate;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Handles the server reply to a new-group request.
 */
class CreateGroupListener implements Response.Listener<String> {
	final LobbyActivity activity;
	final Context context;

	CreateGroupListener( LobbyActivity activity, Context context ) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onResponse( String response ) {
		parseGroupResponse(response);

	}


	/**
	 * The reply must be a JSON object with string fields "group" and "id". If it is not an object,
	 * or either field is missing, the failure toast is shown.
	 */
	public void parseGroupResponse( String str ) {
		try {
			JSONTokener tokener = new JSONTokener(str);
			JSONObject json = (JSONObject) tokener.nextValue();

			String groupNumber = json.getString("group");
			String id = json.getString("id");

			activity.openTracker( groupNumber, id );
		}
		catch ( JSONException | ClassCastException j ) {
			activity.showToast( context.getString( R.string.failed_create_group ) );
		}
	}
}
