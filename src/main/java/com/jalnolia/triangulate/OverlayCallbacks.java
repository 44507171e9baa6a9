package com.jalnolia.triangulate;

/**
 * The views that the presenter drives: the tracker screen and the overlay.
 */
interface OverlayCallbacks {
	void selectDistance( String distance );

	void showStatus( String status1, String status2 );

	void setMessage( String message );
}
