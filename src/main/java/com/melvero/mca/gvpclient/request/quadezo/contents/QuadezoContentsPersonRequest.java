/*
 * Fetches people by pid; it declares only the response type, a GVPResponse over a List, and keeps
 * the parent's offline handling.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoPerson;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentsPersonRequest extends QuadezoContentsRequest<List<QuadezoPerson>> {

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<List<QuadezoPerson>>>() {
		}.getType();
	}
}
