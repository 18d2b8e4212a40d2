package com.melvero.mca.gvpclient.request.uniapi.parameter;

import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Request para obtener los valores de configuración de la plataforma
 * 
 */
public class GetKeyValuesRequest extends UniapiRequest<KeyValues> {
	
	/**
	 * This uses the same device-type mapping as GetKeyValuesInstanceRequest. Null values are
	 * ignored, and any type other than 501, 130 or 308 gets tabAndroid.
	 */
	@Override
	public void processData(KeyValues values) {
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
}
