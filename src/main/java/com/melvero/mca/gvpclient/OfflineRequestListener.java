/*
 * Wraps a RoboSpice RequestListener so that a successful response is first run through the
 * request's onContent in an OfflineProcessTask, on GVPClient.executeOffline, before the wrapped
 * listener is told. Failures pass straight through. CachedResponseCallback reads this object's
 * listener field to deliver the outcome.
 */
package com.melvero.mca.gvpclient;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.async.TaskCallback;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

final class OfflineRequestListener <T extends Object> implements RequestListener<GVPResponse<T>>
{
	static final String TAG = "q";

	final RequestListener<GVPResponse<T>> listener;
	final GVPRequest<T> request;

	public OfflineRequestListener(GVPRequest<T> request, RequestListener<GVPResponse<T>> listener)
	{
		this.listener = listener;
		this.request = request;
	}

	@Override
	public void onRequestFailure(SpiceException spiceException)
	{
		// With no wrapped listener, failures are dropped.
		if(listener != null)
			listener.onRequestFailure(spiceException);
	}

	@Override
	public void onRequestSuccess(GVPResponse<T> response)
	{
		processOfflineResponse(response, new CachedResponseCallback(this, response));
	}

    /**
     * Each success builds a new task and a new callback, both bound to this listener and to the
     * same response object.
     */
    private void processOfflineResponse(GVPResponse<T> response, TaskCallback<GVPResponse<T>> taskCallback)
    {
        final String OFF_METHOD = "[proccessOfflineRequestMethod] ";

        GvpLogger.debug(TAG, OFF_METHOD + request);
        
        OfflineProcessTask offlineProcessTask = new OfflineProcessTask(this, response);
        GVPClient.executeOffline(offlineProcessTask, taskCallback);
    }
}
