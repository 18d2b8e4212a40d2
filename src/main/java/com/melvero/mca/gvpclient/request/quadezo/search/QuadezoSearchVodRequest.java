/*
 * Searches video-on-demand catalog items using the shared search parameters and compacts each
 * returned item in place.
 */
package com.melvero.mca.gvpclient.request.quadezo.search;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoSearchVodRequest extends QuadezoSearchRequest<QuadezoVodCatalogItem> {
    private static final String logTag = QuadezoSearchVodRequest.class.getSimpleName();
    
    /**
     * A null response, null list or empty list is skipped; otherwise every item goes through
     * QuadezoVodCatalogItem.compact.
     */
    @Override
    public void processOffline(GVPPaginatedList<QuadezoVodCatalogItem> response) {
        if(response != null && response.list != null && response.list.size() > 0) {
            GvpLogger.debug(logTag, "[processOffline] compacting QuadezoVodCatalogItem size=" + response.list.size());
            for(QuadezoVodCatalogItem tmp : response.list) {
                QuadezoVodCatalogItem.compact(tmp);
            }
        }
    }

    /**
     * Gives the deserializer the full generic type, so results become a paged list of
     * QuadezoVodCatalogItem.
     */
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoVodCatalogItem>>>(){}.getType();
    }
}
