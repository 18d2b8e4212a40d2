package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.database.ContentRepository;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPPaginatedRequest;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;
import com.melvero.mca.gvpclient.util.GvpLogger;

/**
 * Listener da primeira página de uma request paginada, que dispara as
 * requests das páginas seguintes
 */
final class PaginatedFirstPageListener extends GVPRequestListener<GVPPaginatedList> {

    /**
     * Handles the first page of a paginated request, then issues one cloned request per remaining
     * page. Those pages complete through GVPClient.getNextPage and share this first page's list.
     */
    final ContentRepository database;
    final boolean persistPages;
    final GVPRequestListener listener;

    final GVPPaginatedRequest request;

    final String cacheKey;
    final String pageKey;

    final long cacheDuration;

    PaginatedFirstPageListener(ContentRepository database, String cacheKey,
                               GVPRequestListener listener, GVPPaginatedRequest request,
                               String pageKey, long cacheDuration, boolean persistPages) {
        this.database = database;
        this.cacheKey = cacheKey;
        this.listener = listener;
        this.request = request;
        this.pageKey = pageKey;
        this.cacheDuration = cacheDuration;
        this.persistPages = persistPages;
    }

    public void onFirstPage(GVPPaginatedList gvpPaginatedList) {
        GvpLogger.debug(GVPClient.logTag, "[executePaginated] first page! "+gvpPaginatedList.list.size()+"/"+gvpPaginatedList.count+" "+request);
        GVPClient.clearCacheKey(database, cacheKey, GVPConfiguration.getServerTimeSeconds());
        listener.onGvpPageSuccess(gvpPaginatedList);

        // Counts the items received so far. Later pages add to it until it equals count.
        gvpPaginatedList.paginatedCount = gvpPaginatedList.list.size();

        int limit = gvpPaginatedList.limit;
      	if (limit == 0) {
            //limit is necessary,
            //if the response limit is 0, we need to assume limit from the original request
            limit = request.getLimit();
      	}

        // Stops here when the first page already holds everything or no page size is known. A zero
        // step would never advance the offset loop.
        if ((gvpPaginatedList.paginatedCount == gvpPaginatedList.count) || (limit == 0)) {
            GVPClient.clearCacheKey(database, pageKey, GVPConfiguration.getServerTimeSeconds());
            listener.onGvpRequestSuccess(gvpPaginatedList);
            return;
        }

        //set the correct limit for new requests
        int correctLimit;

        //if there is a limit set in request use it to
        // limit the number of new requests, otherwise
        // fallback to the limit set (or set by the server)
        // in this first request
        if (request.getLimit()>0) {
        	// Uses the smaller of the requested and returned page sizes; for example, requested 10
        	// and returned 20 gives 10.
        	correctLimit = Math.min(request.getLimit(), limit);
        } else {
        	correctLimit = limit;
        }

        // Set before cloning so every page request carries the same limit.
        request.setLimit(correctLimit);

        if (correctLimit >= gvpPaginatedList.count) {
            GVPClient.clearCacheKey(database, pageKey, GVPConfiguration.getServerTimeSeconds());
            listener.onGvpRequestSuccess(gvpPaginatedList);
            return;
        }

        // With count 95 and limit 20 this sends offsets 20, 40, 60 and 80, which is four requests.
        for (int offset = Math.max(correctLimit, gvpPaginatedList.paginatedCount); offset < gvpPaginatedList.count; offset += correctLimit) {
            GvpLogger.debug(GVPClient.logTag, "[executePaginated] new request for offset=" + offset + " "+request);

            try {
                GVPPaginatedRequest pageRequest = (GVPPaginatedRequest)request.clone();
                //each following page starts at its own offset
                pageRequest.setOffset(offset);

                GVPClient.getNextPage(database, (GVPRequest) pageRequest, pageKey, cacheDuration, persistPages, gvpPaginatedList, listener);
            } catch (CloneNotSupportedException e) {
                // A page whose clone fails is only logged and is never requested.
                GvpLogger.debug(GVPClient.logTag, "[executePaginated] "+e.getMessage()+" "+request);
            }

        }//for
    }

    @Override
    public void onGvpRequestSuccess(GVPPaginatedList result) {
        onFirstPage(result);
    }

    @Override
    public void onGvpRequestFailure(GVPNetworkException exception) {

        GvpLogger.debug(GVPClient.logTag, "[executePaginated.onGvpRequestFailure] rq error!");
        // Clears the first-page key with timestamp 0 and reports both a page failure and a request
        // failure, because no later pages were started.
        GVPClient.clearCacheKey(database, cacheKey, 0);
        listener.onGvpPageFailure(exception);
        listener.onGvpRequestFailure(exception);
    }
}
