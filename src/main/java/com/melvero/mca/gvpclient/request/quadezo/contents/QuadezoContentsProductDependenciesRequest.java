/*
 * Fetches commercialization items by pid, the same element type as the children-pids request, and
 * compacts each one with QuadezoCommercializationItem.compact in processOffline.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoCommercializationItem;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentsProductDependenciesRequest extends QuadezoContentsRequest<List<QuadezoCommercializationItem>> {
    private static final String logTag = QuadezoContentsProductDependenciesRequest.class.getSimpleName();

    @Override
    public void processOffline(List<QuadezoCommercializationItem> o) {
        // Unlike the children-pids request, null or empty input logs nothing, and "compacted!"
        // appears only after at least one compact call.
        if(o!=null && o.size()>0) {
            GvpLogger.debug(logTag, "[processOffline] compacting QuadezoCommercializationItem size=" + o.size());
	        for(QuadezoCommercializationItem item:o) {
                QuadezoCommercializationItem.compact(item);
            }
            GvpLogger.debug(logTag, "[processOffline] compacted!");
        }
    }

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<List<QuadezoCommercializationItem>>>() {
		}.getType();
	}
}
