/*
 * Fetches live streams by pid; only the response type is declared, so offline handling stays with
 * the parent.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveStream;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentsLiveStreamRequest extends QuadezoContentsRequest<List<QuadezoLiveStream>> {

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<List<QuadezoLiveStream>>>() {
		}.getType();
	}
}
