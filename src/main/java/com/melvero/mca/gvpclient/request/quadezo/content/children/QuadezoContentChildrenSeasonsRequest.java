/*
 * Paged request for seasons. processOffline runs the parent's handling first and then compacts
 * every season in the page's list, and getType declares a GVPResponse holding a GVPPaginatedList
 * of seasons.
 */
package com.melvero.mca.gvpclient.request.quadezo.content.children;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoSeason;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentChildrenSeasonsRequest extends QuadezoContentChildrenRequest<QuadezoSeason> {
	private static final String logTag = QuadezoContentChildrenSeasonsRequest.class.getSimpleName();

	@Override
	public void processOffline(GVPPaginatedList<QuadezoSeason> o) {
		super.processOffline(o);
		// A null page, a null list or an empty list skips the loop and its log line. Seasons are
		// passed to QuadezoVodCatalogItem.compact just as episodes are.
		if(o!=null && o.list!=null && o.list.size()>0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoSeason size=" + o.list.size());
			for(QuadezoSeason item:o.list) {
				QuadezoVodCatalogItem.compact(item);
			}
		}
	}

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoSeason>>>() {
		}.getType();
	}

}
