/*
 * Fetches episodes by pid through the contents method. processOffline compacts each returned
 * episode with QuadezoVodCatalogItem.compact, and getType declares a GVPResponse over a plain List
 * rather than a paged list.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoEpisode;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoVodCatalogItem;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentsEpisodeRequest extends QuadezoContentsRequest<List<QuadezoEpisode>> {
	private static final String logTag = QuadezoContentsEpisodeRequest.class.getSimpleName();

	/**
	 * Seven relation names, held in a static array that every instance of this request shares.
	 */
	private static final String[] relationNames = new String[]{
			"Actor", "Director", "media", "Genre", "ProductDependencies", "subtitle", "provider"
	};

	/**
	 * Field names that mix plain keys with dotted images.* entries; being static, one array serves
	 * every instance.
	 */
	private static final String[] fieldNames = new String[]{
			"AgeRatingPid", "availableuntil", "CommercializationType", "DefaultLanguageOrders",
			"description", "distributor", "DistributorId", "duration", "episodenumber", "pid", "publicurl",
			"SeasonId", "seasonnumber", "SeriesId", "SeriesName", "title", "TransparentProvider", "year", "isDtp",
			"images.Banner", "images.Cover", "images.LandscapeCover", "images.PortraitArt",
			"ClosingCreditsStartTime"
	};

	@Override
	public void processOffline(List<QuadezoEpisode> o) {
		// Null or empty input skips both log lines, so "compacted!" is logged only when at least
		// one episode was passed to compact.
		if(o!=null && o.size()>0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoEpisode size=" + o.size());
			for(QuadezoEpisode item:o) {
				QuadezoVodCatalogItem.compact(item);
			}
			GvpLogger.debug(logTag, "[processOffline] compacted!");
		}
	}

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<List<QuadezoEpisode>>>() {
		}.getType();
	}
}
