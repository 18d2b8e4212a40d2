/*
 * Searches live schedules using the shared search parameters and compacts each returned schedule
 * in place with compactProgramInfo.
 */
package com.melvero.mca.gvpclient.request.quadezo.search;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoSearchLiveRequest extends QuadezoSearchRequest<QuadezoSchedule> {
    private static final String logTag = QuadezoSearchLiveRequest.class.getSimpleName();

    /**
     * A null response, null list or empty list is left as it is; otherwise each schedule is
     * changed in place.
     */
    @Override
    public void processOffline(GVPPaginatedList<QuadezoSchedule> response) {
        if(response != null && response.list != null && response.list.size() > 0) {
            GvpLogger.debug(logTag, "[processOffline] compacting QuadezoSchedule size=" + response.list.size());
            for(QuadezoSchedule tmp : response.list) {
                QuadezoSchedule.compactProgramInfo(tmp);
            }
        }
    }

    /**
     * Gives the deserializer the full generic type, so results become a paged list of
     * QuadezoSchedule.
     */
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoSchedule>>>(){}.getType();
    }
}
