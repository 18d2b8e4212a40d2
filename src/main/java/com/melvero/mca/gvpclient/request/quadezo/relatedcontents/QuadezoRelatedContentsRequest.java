/*
 * Requests paged related contents by pid and, after the base class's offline processing, compacts
 * each returned item in place.
 */
package com.melvero.mca.gvpclient.request.quadezo.relatedcontents;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoRelatedContent;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.quadezo.QuadezoPidsPaginatedRequest;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoRelatedContentsRequest extends QuadezoPidsPaginatedRequest<QuadezoRelatedContent> {
    private static final String logTag = QuadezoRelatedContentsRequest.class.getSimpleName();

    /**
     * Runs the base processing before the per-item compaction. A null response, null list or empty
     * list skips the compaction loop but still reaches super.
     */
    @Override
    public void processOffline(GVPPaginatedList<QuadezoRelatedContent> response) {
        super.processOffline(response);
        if(response != null && response.list != null && response.list.size() > 0) {
            GvpLogger.debug(logTag, "[processOffline] compacting QuadezoRelatedContent size=" + response.list.size());
            for(QuadezoRelatedContent tmp : response.list) {
                QuadezoRelatedContent.compact(tmp);
            }
        }
    }
    
    /**
     * Tells the deserializer to build a paged list of QuadezoRelatedContent rather than a raw
     * list.
     */
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoRelatedContent>>>(){}.getType();
    }
}
