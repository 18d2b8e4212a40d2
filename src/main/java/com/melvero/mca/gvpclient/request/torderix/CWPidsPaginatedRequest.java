package com.melvero.mca.gvpclient.request.torderix;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPPaginatedRequest;

/**
 * Base class for a Paginated Requests<br/>
 * 
 * Returns list of paginated objects of type T
 *
 * @param <T> the generic type
 */
public abstract class CWPidsPaginatedRequest<T> extends CWPidsRequest<GVPPaginatedList<T>> implements GVPPaginatedRequest {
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
        // Any value is sent here, negatives included. For example, setLimit(-1) puts limit=-1 into
        // the query.
        parameters.put("limit", String.valueOf(limit));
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
        // Every offset is written to parameters, so setOffset(-5) sends offset=-5.
        parameters.put("offset", String.valueOf(offset));

    }

    @Override
    public CWPidsPaginatedRequest<T> clone() {
        // Unchecked cast of the superclass copy; limit and offset are then copied from this
        // request.
        CWPidsPaginatedRequest<T> ret = (CWPidsPaginatedRequest<T>) super.clone();
        ret.limit = this.limit;
        ret.offset = this.offset;
        return ret;
    }

}
