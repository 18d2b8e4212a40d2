package com.melvero.mca.gvpclient.model.list;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * Generic class to hold a set of items and its metadata.
 * @param <C> the type of the set of items.
 */
public class GVPPaginatedList<C> {

    @Key("Offset")
    /** The items offset value */
    public int offset;
    @Key("Limit")
    /** Maximum number of items to be shown per page */
    public int limit;
    @Key("Count")
    /** Total count of items */
    public int count;
    @Key("List")
    public List<C> list;

    public int paginatedCount;

    /**
     * Cache key associated to this request call.
     */
    public String requestCacheKey;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The header shows the list's size, not count; a null list prints as 0 with no items.
        builder.append("GVPPaginatedList [offset=").append(offset).append(", limit=").append(limit).append(", count=")
                .append(count).append(", list=").append(list != null ? list.size() : 0).append("]");
        if (list != null) {
            for (C c : list) {
                builder.append(c);
                builder.append("\n");
            }
        }
        return builder.toString();
    }

}
