package com.melvero.mca.gvpclient.request.torderix;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPPaginatedRequest;

/**
 * Base class for a Paginated Requests<br/>
 * 
 * Returns list of paginated objects of type T
 *
 * @param <T> the generic type
 */
public abstract class CWPaginatedRequest<T> extends CWRequest<GVPPaginatedList<T>> implements GVPPaginatedRequest {
	/** The offset. **/
	protected int offset;

	/** The limit. */
	protected int limit;
	
	/**
	 * Leaves the configuration unset, so getServiceUrl later falls back to
	 * GVPClient.getConfiguration().
	 */
	public CWPaginatedRequest() {

	}

	/**
	 * Return the current limit value (the maximum number of elements per page)
	 * 
	 * @return The number of the maximum elements per page.
	 */
	public int getLimit() {
		return limit;
	}

	/**
	 * Return the current offset value (the first object in the servers internal
	 * representation list)
	 * 
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * Set the number of elements in a page (that is, the maximum size of the
	 * response list)
	 * 
	 * @param n
	 *            The number of the maximum elements per page.
	 */
	public void setLimit(int n) {
		limit = n;
		// A negative limit is kept in the field but not sent. An earlier "limit" entry stays in
		// parameters, so setLimit(20) then setLimit(-1) still sends limit=20.
		if (limit >= 0) {
			parameters.put("limit", String.valueOf(limit));
		}
	}

	/**
	 * Set the offset value of the first object to be returned in the servers
	 * internal list
	 * 
	 * @param o
	 *            The first object to be returned (its index inside the
	 *            representation list used in the server)
	 */
	public void setOffset(int o) {
		offset = o;
		// A negative offset is stored but not sent, and any earlier "offset" parameter is left in
		// place.
		if (offset >= 0) {
			parameters.put("offset", String.valueOf(offset));
		}

	}
	
	public CWPaginatedRequest(GVPConfiguration gvpConfiguration){
		super(gvpConfiguration);
	}

	@Override
	public CWPaginatedRequest<T> clone() {
		// Unchecked cast of the superclass copy. The copy then takes this request's limit and
		// offset, so getLimit and getOffset match the original.
		CWPaginatedRequest<T> ret = (CWPaginatedRequest<T>) super.clone();
		ret.limit = this.limit;
		ret.offset = this.offset;
		return ret;
	}
}
