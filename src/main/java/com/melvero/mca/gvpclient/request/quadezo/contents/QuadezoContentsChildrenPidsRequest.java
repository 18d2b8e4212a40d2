/*
 * Fetches a list of commercialization items by pid and compacts each one in processOffline. Unlike
 * the paged child requests, it does not call the parent's processOffline first. getType declares a
 * GVPResponse over a plain List.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoCommercializationItem;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentsChildrenPidsRequest extends QuadezoContentsRequest<List<QuadezoCommercializationItem>> {
	private static final String logTag = QuadezoContentsChildrenPidsRequest.class.getSimpleName();

    @Override
    public void processOffline(List<QuadezoCommercializationItem> o) {
        // Null or empty input skips the loop, yet the closing "compacted!" line below is logged in
        // every case.
        if(o!=null && o.size()>0) {
			GvpLogger.debug(logTag, "[processOffline] compacting List<QuadezoCommercializationItem> size=" + o.size());
			for(QuadezoCommercializationItem item:o) {
				QuadezoCommercializationItem.compact(item);
			}
        }
        GvpLogger.debug(logTag, "[processOffline] compacted!");
    }

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<List<QuadezoCommercializationItem>>>() {
		}.getType();
	}
}
