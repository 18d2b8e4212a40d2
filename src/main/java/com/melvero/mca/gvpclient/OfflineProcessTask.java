/*
 * Background work for OfflineRequestListener. compute passes the raw content of a response with
 * statusCode 0 to the owning request's onContent, logs how long that took, and returns the same
 * response object whatever happened.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.async.ComputeTask;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.io.IOException;

class OfflineProcessTask extends ComputeTask
{
	final OfflineRequestListener owner;
	final GVPResponse response;

	OfflineProcessTask(OfflineRequestListener owner, GVPResponse response)
	{
		this.owner = owner;
		this.response = response;
	}

	@Override
    public GVPResponse compute()
    {
        final String OFF_METHOD = "[proccessOfflineRequestMethod] ";

        long start = System.currentTimeMillis();
        GvpLogger.debug(OfflineRequestListener.TAG, OFF_METHOD + "START " + owner.request);

        // The instanceof test is false for null, so a null response skips processing. Any non-zero
        // status code, or a missing request, leaves the content unparsed.
        if(response instanceof GVPResponse && response.statusCode == 0 && owner.request != null)
        {
            try
            {
                owner.request.onContent(response.mContent);
            }
            catch(IOException e)
            {
                // An IOException from onContent is only logged, and the response is still
                // returned. CachedResponseCallback then reports success.
                GvpLogger.debug(OfflineRequestListener.TAG, "[onGvpRequestSuccess.IOException]: " + this + " [" + e.toString() + "]");
            }
        }

        long end = System.currentTimeMillis();
        GvpLogger.debug(OfflineRequestListener.TAG, OFF_METHOD + "END " + owner.request + " delay=" + (end-start));
        
        return response;
    }
}
