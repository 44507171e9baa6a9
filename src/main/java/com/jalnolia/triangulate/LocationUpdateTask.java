package com.jalnolia.triangulate;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends the location on each run of the timer, and stops the timer once back has been pressed.
 */
class LocationUpdateTask extends TimerTask {
	final TrackerActivity activity;
	final Timer timer;

	LocationUpdateTask( TrackerActivity activity, Timer timer ) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		if ( activity.backPressed ) {
			timer.cancel();
		}
		else {
			activity.sendLocationUpdate();
		}
	}
}
