package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.database.ContentRepository;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.util.List;

/**
 * Handles one follow-up page. It merges the page into the shared first-page list and reports
 * overall success once every item has arrived.
 */
final class NextPageListener extends GVPRequestListener<GVPPaginatedList> {

    final GVPPaginatedList paginatedList;
    final GVPRequestListener listener;

    final boolean persist;
    final GVPRequest request;

    final ContentRepository database;
    final String cacheKey;
    final String completionKey;
    final long timestamp;

    NextPageListener(GVPRequest request, ContentRepository database, String cacheKey,
                     GVPRequestListener listener, long timestamp,
                     GVPPaginatedList paginatedList, boolean persist, String completionKey) {
        this.request = request;
        this.database = database;
        this.cacheKey = cacheKey;
        this.listener = listener;
        this.timestamp = timestamp;
        this.paginatedList = paginatedList;
        this.persist = persist;
        this.completionKey = completionKey;
    }

    public void onNextPage(GVPPaginatedList subPaginatedList) {

        GvpLogger.verbose(GVPClient.logTag, "[getNextPage.onGvpRequestSuccess] "+request.toString());
        GVPClient.clearCacheKey(database, cacheKey, timestamp);
        listener.onGvpPageSuccess(subPaginatedList);

        boolean complete = false;
        //merging the received page into the paginated list
        if (subPaginatedList!=null&&subPaginatedList.list!=null&&paginatedList!=null) {
            if (persist) {
                synchronized (paginatedList.list) {
                    // Each item goes to its own index, so a page arriving out of order leaves null
                    // slots for the pages before it. For example, with 20 items held, a page at
                    // offset 40 goes in at 40 and the page at offset 20 fills 20 to 39 when it
                    // arrives. The lock serialises pages that complete concurrently.
                    while (paginatedList.list.size() < subPaginatedList.offset + subPaginatedList.list.size()) {
                        paginatedList.list.add(null);
                    }
                    for (int i = 0; i < subPaginatedList.list.size(); i++) {
                        paginatedList.list.set(subPaginatedList.offset + i, subPaginatedList.list.get(i));
                    }
                }
            }

            // The count grows even when persist is false; only the list merge depends on persist.
            // Uses exact equality, so completion fires once, when the last expected item is counted.
            synchronized (paginatedList) {
                paginatedList.paginatedCount += subPaginatedList.list.size();
                complete = paginatedList.paginatedCount == paginatedList.count;
            }
        }

        if (complete) {
            GVPClient.clearCacheKey(database, completionKey, timestamp);
            listener.onGvpRequestSuccess(paginatedList);
        }
    }

    @Override
    public void onGvpRequestSuccess(GVPPaginatedList result) {
        onNextPage(result);
    }

    @Override
    public void onGvpRequestFailure(GVPNetworkException exception) {

        GvpLogger.verbose(GVPClient.logTag, "[getNextPage.onGvpRequestSuccess] "+exception.getMessage()+" "+request.toString());
        // Clears the page key with timestamp 0 and reports only a page failure. The count then
        // never reaches the total, so overall success is not signalled.
        GVPClient.clearCacheKey(database, cacheKey, 0);
        listener.onGvpPageFailure(exception);
    }

}
