package com.jalnolia.triangulate;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system's draw-over settings for this app. The result comes back to
 * TrackerActivity.onActivityResult with request code 0.
 */
class PermissionDialogListener implements DialogInterface.OnClickListener {
	final TrackerActivity activity;

	PermissionDialogListener( TrackerActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {
		Intent intent = new Intent( Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
				Uri.parse( "package:" + activity.getPackageName() ) );
		activity.startActivityForResult( intent, 0 );
	}
}
