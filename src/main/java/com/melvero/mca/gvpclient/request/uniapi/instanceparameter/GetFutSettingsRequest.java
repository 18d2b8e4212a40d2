/*
 * Describes a uniapi call to GetFutSettings on InstanceParameterService.svc/, with the reply read
 * as a GVPResponse holding FutSettings. The three-argument constructor sets the path, the method
 * and the query parameters, then the cache key, then a GVPNoRetryPolicy.
 */
package com.melvero.mca.gvpclient.request.uniapi.instanceparameter;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.config.FutSettings;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNoRetryPolicy;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class GetFutSettingsRequest extends
		UniapiRequest<FutSettings> {

	public GetFutSettingsRequest() {

	}

	@Override
	public Type getType() {
		// The empty anonymous subclass lets TypeReference capture the full generic type
		// GVPResponse<FutSettings> despite erasure.
		return new TypeReference<GVPResponse<FutSettings>>() {
		}.getType();
	}

	public GetFutSettingsRequest(GVPConfiguration gvpConfiguration,
			String deviceType, String pairDeviceId) {

		super(gvpConfiguration);

		servicePath = "InstanceParameterService.svc/";
		method = "GetFutSettings";
		parameters.put("instanceId", gvpConfiguration.getInstanceIdText());
		parameters.put("deviceTypeId", deviceType);
		parameters.put("trustedDeviceId", pairDeviceId);

		cacheKey = defaultCacheKey();
		setRetryPolicy(new GVPNoRetryPolicy());
	}
}
