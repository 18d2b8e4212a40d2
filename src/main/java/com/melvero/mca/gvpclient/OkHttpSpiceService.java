/*
 * RoboSpice service base that gives every OkHttpSpiceRequest the single OkHttpClient that the
 * subclass builds once in onCreate through createOkHttpClient. Other request types pass through
 * untouched.
 */
package com.melvero.mca.gvpclient;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.request.OkHttpSpiceRequest;

import java.util.Set;

import okhttp3.OkHttpClient;

public abstract class OkHttpSpiceService extends SpiceService 
{
	private OkHttpClient okHttpClient;

	@Override
	public void addRequest(CachedSpiceRequest<?> request, Set<RequestListener<?>> listRequestListener)
	{
		// The client is injected before super.addRequest receives the request, so it is set before
		// RoboSpice handles it.
		if (request.getSpiceRequest() instanceof OkHttpSpiceRequest) 
		{
            OkHttpSpiceRequest<?> okHttpSpiceRequest = (OkHttpSpiceRequest<?>) request.getSpiceRequest();
            okHttpSpiceRequest.setOkHttpClient(okHttpClient);
        }
		
		super.addRequest(request, listRequestListener);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		this.okHttpClient = createOkHttpClient();
	}

	protected abstract OkHttpClient createOkHttpClient();
}
