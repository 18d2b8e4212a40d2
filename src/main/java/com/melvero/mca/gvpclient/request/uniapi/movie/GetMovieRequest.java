/*
 * Declares a uniapi request that only has the reply parsed as a GVPResponse wrapping a single
 * SimpleItem. The class sets no path, method or parameters.
 */
package com.melvero.mca.gvpclient.request.uniapi.movie;

import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Request para obtener detalles de un título
 * 
 */

public class GetMovieRequest extends UniapiRequest<SimpleItem> {

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<SimpleItem>>() {}.getType();
	}
}
