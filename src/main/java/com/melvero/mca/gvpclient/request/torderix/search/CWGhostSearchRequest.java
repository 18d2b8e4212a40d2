/*
 * Base class of the ghost search requests. Its response type is a raw paginated list, and each
 * ghost search subclass here overrides getType to name its entry type.
 */
package com.melvero.mca.gvpclient.request.torderix.search;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.torderix.CWPaginatedRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Paginated request to obtain searched contents.
 */
public class CWGhostSearchRequest<T> extends CWPaginatedRequest<T> {

	@Override
	public Type getType() {
		// The raw list type carries no entry type, so entries are not bound to T.
		return new TypeReference<GVPResponse<GVPPaginatedList>>(){ }.getType();
	}
}
