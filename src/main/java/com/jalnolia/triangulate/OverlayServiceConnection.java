/*
 * Links TrackerActivity to its bound Overlay: on connect it stores the overlay, gives it the
 * activity's presenter and sets bound; on disconnect it only clears bound.
 */
package com.jalnolia.triangulate;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound Overlay the tracker's presenter.
 */
class OverlayServiceConnection implements ServiceConnection {
	final TrackerActivity activity;

	OverlayServiceConnection( TrackerActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected( ComponentName name, IBinder service ) {
		// The binder must be an OverlayBinder, or this cast throws.
		activity.overlay = ( (OverlayBinder) service ).getOverlay();
		activity.overlay.setPresenter( activity.presenter );
		activity.bound = true;
	}

	@Override
	public void onServiceDisconnected( ComponentName name ) {
		activity.bound = false;
	}
}
