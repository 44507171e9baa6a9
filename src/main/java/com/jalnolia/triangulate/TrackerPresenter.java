package com.jalnolia.triangulate;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tracker screen and the overlay in step: each choice, message and status goes to every
 * attached view.
 */
class TrackerPresenter {
	private final List<OverlayCallbacks> views = new ArrayList<>();

	void attach( OverlayCallbacks view ) {
		views.add( view );
	}

	void detach( OverlayCallbacks view ) {
		views.remove( view );
	}

	void onDistanceSelected( String distance ) {
		for ( OverlayCallbacks view : views ) {
			view.selectDistance( distance );
		}
	}

	void sendMessage( String message ) {
		for ( OverlayCallbacks view : views ) {
			view.setMessage( message );
		}
	}

	void showStatus( String status1, String status2 ) {
		for ( OverlayCallbacks view : views ) {
			view.showStatus( status1, status2 );
		}
	}
}
