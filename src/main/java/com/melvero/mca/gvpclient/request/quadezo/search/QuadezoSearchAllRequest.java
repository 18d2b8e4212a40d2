/*
 * Runs a combined catalog search over movies, series and live schedules with a fixed set of fields
 * and relations, then post-processes the mixed results for offline use. The factory methods supply
 * the content types, relations and fields. The constructor lets the base search request set the
 * shared parameters, then adds relations, fields and the channel map filter, and rebuilds the
 * cache key. Offline processing treats live items as schedules and fills identifiers, type, genres
 * and subscriptions for all other items.
 */
package com.melvero.mca.gvpclient.request.quadezo.search;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.CatalogUtils;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.util.QueryStrings;
import com.melvero.mca.gvpclient.cache.GenresCache;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoSearchAllRequest extends QuadezoSearchRequest<QuadezoGenericCatalogItem> {
    private static final String logTag = QuadezoSearchAllRequest.class.getSimpleName();

    public QuadezoSearchAllRequest() {
    }

    public QuadezoSearchAllRequest(GVPConfiguration config, QuadezoContentType[] contentTypes, String term, String orderBy, String[] searchFields, String[] fields, String[] includeRelations, boolean enableSuggestions, String commercialOffer, String subscriptions, int pagingSkip, int pagingTake) {
        super(config, contentTypes, term, orderBy, searchFields, enableSuggestions, commercialOffer, subscriptions, pagingSkip, pagingTake);

        parameters.put("includeRelations", QueryStrings.joinSortedIgnoreCase(includeRelations));
        parameters.put("fields", QueryStrings.joinSortedIgnoreCase(fields));

        addChannelMapFilter();
        
        // Recomputed because the base constructor already set cacheKey before includeRelations,
        // fields and the channel map filter were added here.
        cacheKey = defaultCacheKey();
    }

    /**
     * Passes defaultSubscriptions, which is null, so the base constructor leaves out
     * ca_subscriptions entirely.
     */
    public static QuadezoSearchAllRequest createAll(GVPConfiguration config, String term, String[] searchFields, String orderBy, boolean enableSuggestions, String commercialOffer, int pagingSkip, int pagingTake) {
        return QuadezoSearchAllRequest.createAllWithSubscriptions(config, term, searchFields, orderBy, enableSuggestions, commercialOffer, defaultSubscriptions, pagingSkip, pagingTake);
    }

    /**
     * A non-null subscriptions string, even an empty one, is sent as ca_subscriptions.
     */
    public static QuadezoSearchAllRequest createAllWithSubscriptions(GVPConfiguration config, String term, String[] searchFields, String orderBy, boolean enableSuggestions, String commercialOffer, String subscriptions, int pagingSkip, int pagingTake) {
        final QuadezoContentType[] contentTypes = {
            QuadezoContentType.MOVIE,
            QuadezoContentType.SERIE,
            QuadezoContentType.LIVESCHEDULE
        };
        final String[] includeRelations = {
            "ProductDependencies",
            "Genre",
            "provider"
        };
        final String[] fields = {
            "pid",
            "title",
            "duration",
            "CommercializationType",
            "distributor",
            "releasedate",
            "Start",
            "End",
            "LiveProgramPid",
            "liveChannelPid",
            "ChannelName",
            "images.Cover",
            "images.VideoFrame",
            "images.LandscapeCover",
            "images.Banner",
            "images.PortraitArt",
            "AgeRatingPid"
        };

        return new QuadezoSearchAllRequest(config, contentTypes, term, orderBy, searchFields, fields, includeRelations, enableSuggestions, commercialOffer, subscriptions, pagingSkip, pagingTake);
    }

    @Override
    public void processOffline(GVPPaginatedList<QuadezoGenericCatalogItem> response) {
        // Items are changed in place; a null response, null list or empty list passes through
        // unchanged.
        if(response != null && response.list != null && response.list.size() > 0) {
            GvpLogger.debug(logTag, "[processOffline] compacting QuadezoVodCatalogItem size=" + response.list.size());
            for(QuadezoGenericCatalogItem tmp : response.list) {
                // Live items are compacted as schedules. All others get an id parsed from pid, a
                // catalog type derived from pid, and genres and subscriptions looked up from their
                // relations; both of these are set to null when relations is null.
                if(tmp.isLive()) {
                    QuadezoSchedule.compactProgramInfo(tmp);
                } else {
                    tmp.id = QueryStrings.parseLong(tmp.pid);
                    tmp.type = CatalogUtils.parseCatalogType(tmp.pid);
                    tmp.genres = (tmp.relations != null) ? GenresCache.getGenres(tmp.relations.genrePids) : null;
                    tmp.subscriptions = (tmp.relations != null) ? QueryStrings.toLongList(tmp.relations.productDependenciesPids) : null;
                }
            }
            GvpLogger.debug(logTag, "[processOffline] compacted!");
        }
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoGenericCatalogItem>>>(){}.getType();
    }
}
