/*
 * Request for a single VoD catalog item. processOffline first runs the parent's handling, then
 * passes a non-null item to QuadezoVodCatalogItem.compact, and getType declares a GVPResponse
 * wrapping one item.
 */
package com.melvero.mca.gvpclient.request.quadezo.content;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoVodCatalogItem;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentVoDRequest extends QuadezoContentRequest<QuadezoVodCatalogItem> {
	private static final String logTag = QuadezoContentVoDRequest.class.getSimpleName();

	@Override
	public void processOffline(QuadezoVodCatalogItem o) {
		super.processOffline(o);
		// A null result skips compaction, but only after the parent step has already run.
		if(o!=null) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoVodCatalogItem ");
			QuadezoVodCatalogItem.compact(o);
		}
	}

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<QuadezoVodCatalogItem>>() {
		}.getType();
	}
}
