/*
 * Declares a request with a method name, a cache key, a mutable offset and limit, and a public
 * clone.
 */
package com.melvero.mca.gvpclient.request;

public interface GVPPaginatedRequest extends Cloneable {

    public String getMethod();

    public int getOffset();

    public void setOffset(int offset);

    public String getCacheKey();

    public int getLimit();

    public void setLimit(int limit);

    public Object clone() throws CloneNotSupportedException;

}
