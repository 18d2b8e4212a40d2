/*
 * Extends UniapiPidsRequest with a result of List<MediaUrl> and sets no path, method or parameters
 * itself.
 */
package com.melvero.mca.gvpclient.request.uniapi.movie;

import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPidsRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Request para obtener URLs de medias
 * 
 */

public class GetMediaUrlsStbRequest extends UniapiPidsRequest<List<MediaUrl>> {

	@Override
	public Type getType() {
		// Deserializes into the concrete ArrayList<MediaUrl>, which still satisfies the declared
		// List<MediaUrl> result.
		return new TypeReference<GVPResponse<ArrayList<MediaUrl>>>() {}.getType();
	}
}
