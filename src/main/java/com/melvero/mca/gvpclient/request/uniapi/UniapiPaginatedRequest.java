/*
 * Adds limit and offset paging to UniapiRequest, with a GVPPaginatedList as the result. Each
 * setter stores the value and also writes its string form into parameters, which is what reaches
 * the signed query; assigning the fields directly skips that step. clone copies both fields onto
 * the copy.
 */
package com.melvero.mca.gvpclient.request.uniapi;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPPaginatedRequest;

public abstract class UniapiPaginatedRequest<T> extends UniapiRequest<GVPPaginatedList<T>> implements GVPPaginatedRequest {

    protected int limit;
    protected int offset;

    @Override
    public int getLimit() {
        return this.limit;
    }

    @Override
    public int getOffset() {
        return this.offset;
    }

    @Override
    public void setLimit(int limit) {
        this.limit = limit;
        this.parameters.put("limit", String.valueOf(this.limit));
    }

    @Override
    public void setOffset(int offset) {
        this.offset = offset;
        this.parameters.put("offset", String.valueOf(this.offset));
    }

    @Override
    public UniapiPaginatedRequest<T> clone() {
        UniapiPaginatedRequest<T> ans = (UniapiPaginatedRequest<T>) super.clone();
        ans.limit = this.limit;
        ans.offset = this.offset;
        return ans;
    }
}
