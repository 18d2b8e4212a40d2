package com.melvero.mca.gvpclient.model.common;

import java.util.List;

/**
 * A page of a paginated answer: its items, its page size (limit), the offset of the next page, and whether more
 * pages remain after a given offset.
 */
public interface BasePaginatedContentInterface<T> {

    List<T> getItems();

    int getLimit();

    int getNextOffset();

    boolean hasToPaginate(int currentOffset);
}
