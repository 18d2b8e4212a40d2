/*
 * Describes a request whose response is a plain list of QuadezoVodCatalogItem rather than a
 * paginated page. getType gives the type the GVPResponse is read as, and processOffline passes
 * each item of a non-empty list to QuadezoVodCatalogItem.compact. A null or empty list skips the
 * loop and both debug lines.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoVodCatalogItem;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;
import java.util.List;

public class QuadezoContentsVoDRequest extends QuadezoContentsRequest<List<QuadezoVodCatalogItem>> {

	private static final String logTag = QuadezoContentsVoDRequest.class.getSimpleName();

	private static final String[] filterKeys = { "Genre", "ProductDependencies", "provider" };

	private static final String[] fieldNames = { "pid", "distributor", "SeriesId",
			"SeasonId",
			"CommercializationType", "title", "duration", "releasedate",

			"year", "AgeRatingPid", "description", "shortdescription", "availableuntil", "images.Cover",
			"images.LandscapeCover", "images.VideoFrame", "images.Banner", "images.PortraitArt",

			"isDtp", "TransparentProvider", "DefaultLanguageOrders" };

	@Override
	public void processOffline(List<QuadezoVodCatalogItem> res) {
		if (res != null && res.size() > 0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoVodCatalogItem size=" + res.size());
			for (QuadezoVodCatalogItem item : res) {
				QuadezoVodCatalogItem.compact(item);
			}
			GvpLogger.debug(logTag, "[processOffline] compacted!");
		}
	}

	@Override
	public Type getType() {
		// An anonymous TypeReference subclass is used so the full nested generic type survives
		// erasure and reaches the parser, which a plain class literal could not do.
		return new org.codehaus.jackson.type.TypeReference<GVPResponse<List<QuadezoVodCatalogItem>>>() {
		}.getType();
	}
}
