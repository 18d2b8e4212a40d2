package com.melvero.mca.gvpclient.request.torderix;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedSection;
import com.melvero.mca.gvpclient.request.GVPPaginatedRequest;

/**
 * Base class for a Paginated Requests<br/>
 * 
 * Returns list of paginated objects of type T
 *
 * @param <T> the generic type
 */
public abstract class CWPaginatedSectionRequest<T> extends CWRequest<GVPPaginatedSection<T>> implements GVPPaginatedRequest {
	/** The offset. **/
	protected int offset;

	/** The limit. */
	protected int limit;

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
        // Negative values update the field only; a previously sent "limit" parameter is not
        // removed, so the field and the query can differ.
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
        // As with limit, a negative offset leaves any earlier "offset" parameter untouched.
        if (offset >= 0) {
            parameters.put("offset", String.valueOf(offset));
        }

    }
	
	@Override
	public CWPaginatedSectionRequest<T> clone() {
		// Unchecked cast; the copy carries over this request's limit and offset values.
		CWPaginatedSectionRequest<T> ret = (CWPaginatedSectionRequest<T>) super.clone();
		ret.limit = this.limit;
		ret.offset = this.offset;
		return ret;
	}
}
