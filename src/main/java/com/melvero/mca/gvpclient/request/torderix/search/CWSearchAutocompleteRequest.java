/*
 * Request whose only behaviour is to declare that its response deserializes as an Autocomplete
 * wrapped in GVPResponse.
 */
package com.melvero.mca.gvpclient.request.torderix.search;

import com.melvero.mca.gvpclient.model.Autocomplete;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.torderix.CWRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Request to obtain autocomplete suggestions.
 */
public class CWSearchAutocompleteRequest extends CWRequest<Autocomplete> {
	
	@Override
	public Type getType() {
		// The anonymous subclass keeps the generic argument despite erasure.
		return new TypeReference<GVPResponse<Autocomplete>>(){ }.getType();
	}
}
