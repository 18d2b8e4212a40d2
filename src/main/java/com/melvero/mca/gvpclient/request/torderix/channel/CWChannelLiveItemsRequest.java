package com.melvero.mca.gvpclient.request.torderix.channel;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.torderix.CWPaginatedRequest;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * The Class CWChannelLiveItemsRequest.
 */
public class CWChannelLiveItemsRequest extends CWPaginatedRequest<QuadezoSchedule> {

    /** The log tag. */
    private static final String TAG = CWChannelLiveItemsRequest.class.getSimpleName();

	@Override
	public void onContent(GVPPaginatedList<QuadezoSchedule> content) {

        // Null content or an empty list skips compaction. Otherwise each schedule's program info
        // is compacted in place.
        if (content != null && content.list != null && content.list.size() > 0) {
            GvpLogger.debug(TAG,"[processOffline] compacting QuadezoSchedule size=" + content.list.size());
            for (QuadezoSchedule item : content.list) {
                QuadezoSchedule.compactProgramInfo(item);

            }
            GvpLogger.debug(TAG,"[processOffline] compacted!" );
        }

	}

	@Override
	public Type getType() {
		// The anonymous subclass keeps the generic type arguments at runtime, so the response is
		// read as a paginated list of QuadezoSchedule.
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoSchedule>>>() {}.getType();
	}

}
