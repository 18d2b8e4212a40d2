/*
 * Describes a uniapi GetKeyValues call on InstanceParameterService.svc/ that returns KeyValues for
 * the configured instance. The constructor joins the component and group arrays into query values
 * and may add partitions. After parsing, processData copies one of three platform value sets into
 * androidKeyValues, chosen by the configured device type.
 */
package com.melvero.mca.gvpclient.request.uniapi.instanceparameter;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent;
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNoRetryPolicy;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class GetKeyValuesInstanceRequest extends
		UniapiRequest<KeyValues> {
	
	public GetKeyValuesInstanceRequest() {
		
	}

	@Override
	public void processData(KeyValues values) {
		
		// A null reply is left as it is. Type 501 takes sphAndroid, 130 and 308 take stbAndroid,
		// and any other value, such as 42, falls to tabAndroid.
		if (values != null) {
			// Pick the key values matching the device type
			switch (gvpConfiguration.getDeviceType()) {
			case 501:
				values.androidKeyValues = values.sphAndroid;
				break;
			case 130:
			case 308:
				values.androidKeyValues = values.stbAndroid;
				break;
			default:
				values.androidKeyValues = values.tabAndroid;
				break;
			}
			
		}
	}

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<KeyValues>>() {}.getType();
	}

	public GetKeyValuesInstanceRequest(GVPConfiguration gvpConfiguration,
			KeyValuesComponent[] components, KeyValuesGroup[] groups,
			String partitionIds) {

		super(gvpConfiguration);

		servicePath = "InstanceParameterService.svc/";
		method = "GetKeyValues";

		parameters.put("components",
				QueryStrings.joinArray(components));
		parameters.put("groups", QueryStrings.joinArray(groups));
		parameters.put("instanceId", gvpConfiguration.getInstanceIdText());

		// Partitions are sent only when the text is non-null and non-empty. Pipes become commas,
		// so "1|2" is sent as "1,2".
		if (partitionIds != null&&!partitionIds.isEmpty()) 
		{
			String str = partitionIds.replace("|", ",");
			
			parameters.put("partitions", str);
		}

		cacheKey = defaultCacheKey();
		setRetryPolicy(new GVPNoRetryPolicy());
	}
}
