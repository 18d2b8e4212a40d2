/*
 * Fetches per-pid paged link URLs; it declares only the response type, so offline handling stays
 * with the parent.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoLinkUrl;
import com.melvero.mca.gvpclient.model.list.GVPPidPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentsLinkUrlRequest extends QuadezoContentsRequest<List<GVPPidPaginatedList<QuadezoLinkUrl>>> {

	@Override
	public Type getType() {
		// The anonymous TypeReference subclass keeps the full nested generic type, which a plain
		// Class object would lose to erasure.
		return new TypeReference<GVPResponse<List<GVPPidPaginatedList<QuadezoLinkUrl>>>>() {
		}.getType();
	}
}
