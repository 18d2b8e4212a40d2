/*
 * Forwards the result of the offline processing task to the wrapped RoboSpice listener of its
 * OfflineRequestListener owner.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.async.TaskCallback;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;

class CachedResponseCallback implements TaskCallback
{
	final OfflineRequestListener owner;
	final GVPResponse response;

	CachedResponseCallback(OfflineRequestListener owner, GVPResponse response)
	{
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void onResult(Object result)
	{
        deliverResponse((GVPResponse) result);
	}


    /**
     * Ignores its argument and hands over the response captured at construction. For a response
     * with statusCode 0, the owner's request has already been given that response's content.
     */
    public void deliverResponse(GVPResponse result)
    {
        if(owner.listener != null)
            owner.listener.onRequestSuccess(response);
    }


    /**
     * On task failure the listener is still told of success with the stored response, so callers
     * of the offline path see a success callback either way.
     */
    @Override
	public void onFailure(GVPNetworkException ne) 
	{
		if(owner.listener != null)
            owner.listener.onRequestSuccess(response);
	}
}
