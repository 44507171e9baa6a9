/*
 * Keeps a single Volley request queue for the whole process. getInstance lazily builds the one
 * holder under a lock, and the queue is built from the first caller's application context, so
 * contexts passed by later callers are ignored. addToRequestQueue only enqueues on that shared
 * queue.
 */
package com.jalnolia.triangulate;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHolder
{
	private static RequestQueueHolder instance;
	private RequestQueue requestQueue;

	private static Context appContext;

	private RequestQueueHolder( Context context )
	{
		appContext = context;
		requestQueue = getRequestQueue();
	}

	public static synchronized RequestQueueHolder getInstance( Context context )
	{
		if (instance == null) {
			instance = new RequestQueueHolder(context);
		}
		return instance;
	}

	public RequestQueue getRequestQueue()
	{
		if ( requestQueue == null ) {
			requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
		}
		return requestQueue;
	}

	public void addToRequestQueue( Request<?> req)
	{
		getRequestQueue().add(req);
	}
}
