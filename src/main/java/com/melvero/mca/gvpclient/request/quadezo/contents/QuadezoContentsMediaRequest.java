/*
 * Fetches media entries by pid, compacts each with QuadezoMedia.compact in processOffline, and
 * declares a GVPResponse over a List of media for parsing.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoMedia;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentsMediaRequest extends QuadezoContentsRequest<List<QuadezoMedia>> {
    private static final String logTag = QuadezoContentsMediaRequest.class.getSimpleName();

    @Override
    public void processOffline(List<QuadezoMedia> o) {
        // Null or empty input skips both log lines. The loop calls compact once per entry, so two
        // media produce two calls.
        if(o!=null && o.size()>0) {
            GvpLogger.debug(logTag, "[processOffline] compacting QuadezoMedia size=" + o.size());
            for(QuadezoMedia media : o) {
            	QuadezoMedia.compact(media);
            }
            GvpLogger.debug(logTag, "[processOffline] compacted!");
        }
    }

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<List<QuadezoMedia>>>() {
		}.getType();
	}
}
