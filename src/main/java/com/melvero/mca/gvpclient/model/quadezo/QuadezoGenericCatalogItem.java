/*
 * Models a catalog item parsed from Quadezo JSON through @Key-mapped fields and then filled in by
 * the static compact step. That step derives the id, type, genres, subscriptions and device types
 * from the pid, relations and attributes, or hands live schedule items (pid containing "LSC") to
 * compactProgramInfo. The interface getters read these fields together with the images and
 * relations inherited from the superclass, so values that compact derives are only there after it
 * has run. Related media, subtitles, staff and thumbnails arrive one at a time afterwards through
 * addRelatedContent. equals and hashCode cover the same field set on top of the superclass ones.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.cache.GenresCache;
import com.melvero.mca.gvpclient.util.CatalogUtils;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.util.QueryStrings;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.Season;
import com.melvero.mca.gvpclient.model.Staff;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;
import com.melvero.mca.gvpclient.model.interfaces.AuraSeasonItem;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.SharedItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Quadezo Catalog item<br>
 * <p>
 * All kind of item extend from here, this is a generic implementation, that can
 * compact all kind of item, but can have non consistent values! for example if
 * the catalog item is a Movie then the Schedule information may be pure wrong.
 *
 * <br>
 */
public class QuadezoGenericCatalogItem extends QuadezoSchedule
                implements VoDItem, L7DItem, SharedItem, AuraSeasonItem {

        /**
         * Log tag for the debug lines that getProviderId writes on every call.
         */
        public static final String TAG = "QuadezoGenericCatalogItem";

        @Key("Distributor")
        public String distributor;

        /**
         * Raw language order text; getDefaultLanguageOrders parses it again on each call through
         * QueryStrings.parseLanguageOrders, so edits to this string show up at once.
         */
        @Key("DefaultLanguageOrders")
        public String defaultLanguageOrders;

        @Key("DistributorId")
        public long distributorId;

        /**
         * Raw commercialization string; getCommercializationType maps it to the enum, while equals
         * and hashCode use the raw string as is.
         */
        @Key("CommercializationType")
        public String commercializationType;

        @Key("TransparentProvider")
        public long transparentProvider;

        @Key("AvailableUntil")
        public long availableUntil;

        @Key("ReleaseDate")
        public long releaseDate;

        @Key("Year")
        public int year;

        /**
         * Keeps -1 when the response has no Duration, because the parser leaves the initializer
         * value for absent keys; getDuration returns it unchanged, so callers must treat -1 as
         * unknown.
         */
        @Key("Duration")
        public int duration = -1;

        /**
         * Same -1 marker as duration for a response without closing credits start time.
         */
        @Key("ClosingCreditsStartTime")
        public int closingCreditsStartTime = -1;

        @Key("SeriesId")
        public long seriesId;

        @Key("SeriesName")
        public String seriesName;

        @Key("EpisodeNumber")
        public long episodeNumber;

        @Key("IsAgeReviewed")
        public boolean isAgeReviewed;
        
        /**
         * Precompacted value set outside this class.
         */
        public int aftdQualities;

		/**
		 * Filled only by addRelatedContent, in the order the related contents are passed in;
		 * compact leaves it untouched.
		 */
		public List<Media> medias = new ArrayList<Media>();
        public List<Subtitle> subtitles = new ArrayList<Subtitle>();
        public List<Staff> staff = new ArrayList<Staff>();
        /**
         * Replaced by compact with the product dependency pids parsed to longs, or with null when
         * the item has no relations, so getSubscriptions callers must allow null.
         */
        public List<Long> subscriptions = new ArrayList<Long>();
        /**
         * Replaced by compact with genres looked up in GenresCache from the genre pids, or with
         * null without relations.
         */
        public List<Genre> genres = new ArrayList<Genre>();
        public List<Season> seasons = new ArrayList<Season>();
        /** Thumbnails taken from the item's related contents (addRelatedContent). */
        public List<com.melvero.mca.gvpclient.model.app.Thumbnail> thumbnails = new ArrayList<>();
        /**
         * Set by compact from the attributes, or "" without attributes; isPlayback searches it as
         * plain text.
         */
        public String deviceTypes;
        
        /**
         * Set by compact from the pid and null until then, which getMovieType maps to UNKNOWN.
         */
        public CatalogItemType type;
        public String uxReference;
        
        /**
         * Fills the derived fields from the parsed pid, relations and attributes.
         * Live schedule items are compacted as program info instead.
         */
        public static void compact(QuadezoGenericCatalogItem item) {
            // Live schedule items are recognised by "LSC" anywhere in the pid, the same test
            // isLive uses; pid must be set, or indexOf throws NullPointerException.
            if (item.pid.indexOf("LSC") != -1){
                compactProgramInfo(item);
            } else {
                // On the non-live path the numeric id and the catalog type both come from the same
                // pid string.
                item.id = QueryStrings.parseLong(item.pid);
                item.type = CatalogUtils.parseCatalogType(item.pid);
                // Without relations, both lists become null instead of keeping the empty lists
                // from the field initializers.
                item.genres = (item.relations != null)? GenresCache.getGenres(item.relations.genrePids) : null;
                item.subscriptions = (item.relations != null) ? QueryStrings.toLongList(item.relations.productDependenciesPids) : null;
                item.deviceTypes = (item.attributes != null) ? item.attributes.getDeviceTypes() : "";
            }
        }

        @Key("SeasonId")
        public long seasonId;

        @Key("TotalChildren")
        public long childrenCount;

        /**
         * The external id type (ExternalIdType's value): external live or external catch-up items; 0 for the catalogue's own.
         */
        @Key("ExternalTypeId")
        public int externalTypeId;

        /**
         * The series pid, built from the series id as the detail builds it (SER plus the id); null without a series.
         */
        public String getSeriesPid() {
                // A zero seriesId means no series; for example, seriesId 42 yields the SERIE
                // prefix followed by "42".
                return seriesId != 0L ? QuadezoContentType.SERIE.value + seriesId : null;
        }

        @Override
        public CatalogItemType getCatalogItemType() {
                return type;
        }

        @Override
        public long getCommercialId() {
                return id;
        }

        @Override
        public CommercializationType getCommercializationType() {
                // Three-step mapping: the raw string becomes a QuadezoCommercializationType, that
                // becomes the int code of CommercializationType, and the int goes back to the
                // enum.
                return CommercializationType.fromInt(CommercializationType
                                .fromQuadezoCommercializationType(QuadezoCommercializationType
                                                .fromString(commercializationType)));
        }

        @Override
        public String getCoverImageUrl() {
            //we try to get first a cover image, then a portrait cover image
            String coverImageUrl = null;
            // Falls back to the portrait cover when the cover for the configured device type is
            // null or empty; with no images at all the result is null.
            if (images != null){
                coverImageUrl = images.getCoverImageUrl();
                if(coverImageUrl ==null || coverImageUrl.isEmpty()){
                    coverImageUrl = images.getPortraitCoverImageUrl();
                }
            }
            return coverImageUrl;
        }

        public List<LanguageOrder> getDefaultLanguageOrders() {
            return QueryStrings.parseLanguageOrders(defaultLanguageOrders);
        }

        @Override
        public String getDistributor() {
            return distributor;
        }

        @Override
        public int getDuration() {
                return duration;
        }

        @Override
        public String getEditorialImageUrl() {
            // The editorial image is the banner, which QuadezoImages resolves for the configured
            // device type and caches on first use.
            QuadezoImages discountImages = images;
            String bannerImageUrl = null;
                if (discountImages != null){
                    bannerImageUrl = discountImages.getBannerImageUrl();
                }
                
                return bannerImageUrl;
        }

		@Override
        public List<Genre> getGenres() {
            return this.genres;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public String getLandscapeCoverImageUrl() {
                QuadezoImages coverImages = images;
                return (coverImages != null) ? coverImages.getLandscapeCoverImageUrl() : null;
        }

        @Override
        public MovieType getMovieType() {
                // An item whose type was never set reports UNKNOWN instead of failing.
                return  (type != null) ?  MovieType.fromCatalogItemType(type) : MovieType.UNKNOWN;
        }

        @Override
        public ProductType getProductType() {
            // The product type follows the movie type, so both depend on the same type field.
            return ProductType.fromMovieType(getMovieType());
        }

        @Override
        public long getProductTypeId() {
            return ProductType.fromMovieType(getMovieType()).value();
        }

        @Override
        public long getProviderId() {
                // Only the first provider pid counts; with no relations, no provider list or an
                // empty one, the result is -1.
                if (relations != null && relations.providerPids != null && relations.providerPids.size() > 0){
                    final String providerPid = relations.providerPids.get(0);
                    GvpLogger.debug(TAG,"getProviderId - " + providerPid);
                    return QueryStrings.parseLong(providerPid);
                }
                GvpLogger.debug(TAG,"getProviderId - -1");
                return -1L;
        }

        @Override
        public long getReleaseDate() {
                return this.releaseDate;
        }

        @Override
        public List<Season> getSeasons() {
            return this.seasons;
        }

        @Override
        public String getSerieName() {
                return seriesName;
        }

        @Override
        public String getShortDescription() {
                return shortDescription;
        }

        @Override
        public List<Long> getSubscriptions() {
                return this.subscriptions;
        }

        @Override
        public String getTitle() {
                return title;
        }

		@Override
        public String getVideoFrameImageUrl() {
                QuadezoImages videoFrameImages = images;
                return (videoFrameImages != null) ? videoFrameImages.getVideoFrameImageUrl() : null;
        }

        @Override
        public boolean isEmpty() {
                // An id of 0, the long default, means no id was parsed, as before compact runs.
                return id == 0L;
        }

                    public boolean isL7D(){
            // Catch-up is decided by the commercialization type alone, not by the pid.
            return getCommercializationType() == CommercializationType.NETWORK_CATCHUP;
        }
        public boolean isLive() {
            // Uses the same "LSC" pid test that compact uses to choose the live path.
            return this.pid.contains("LSC");
        }
        
        public boolean isPlayback(String deviceType ) {
            boolean urls = false;
            // A null or empty device type is never playable, and here a null deviceTypes also
            // gives false; the match is a substring test, for example deviceTypes "1,2" with
            // deviceType "2" gives true.
            if (deviceType != null && !deviceType.isEmpty()){
                urls = (deviceType == "null") || (deviceTypes != null && deviceTypes.contains(deviceType));
            }
            return urls;
        }

        
        public boolean isVoD() {
            // An item is VoD when it is neither catch-up nor live.
            return !isL7D() && !isLive();
        }


    
    @Override
	public boolean equals(Object o){
    	if (this == o) {
            return true;
        }                
        // Exact class match, so an instance of any subclass never equals this class even with
        // equal fields, which keeps equals symmetric.
        if (o == null || QuadezoGenericCatalogItem.class != o.getClass()) {
            return false;
        }

        // Superclass fields are compared first; the fields declared here are compared only if
        // those match.
        if (!super.equals(o)) return false;
        
        QuadezoGenericCatalogItem other= (QuadezoGenericCatalogItem)o;
        
        // Each nullable field counts as equal when both sides are null; the related content lists
        // and thumbnails are not part of equality.
        return (this.releaseDate == other.releaseDate) &&
        		(this.duration == other.duration) && 
        		(this.closingCreditsStartTime == other.closingCreditsStartTime) &&
        		(this.type == other.type) &&
        		((this.genres != null)? this.genres.equals(other.genres):(other.genres==null)) &&
        		((this.seasons != null)? this.seasons.equals(other.seasons) : (other.seasons == null)) &&
				((this.subscriptions != null)? this.subscriptions.equals(other.subscriptions) : (other.subscriptions == null)) &&
				((this.distributor != null)? this.distributor.equals(other.distributor) : (other.distributor == null)) &&
				((this.commercializationType != null)? this.commercializationType.equals(other.commercializationType) : (other.commercializationType == null));
    	
    }

    @Override
    public int hashCode() {
        // Mixes exactly the fields that equals compares, so equal items hash alike; the long
        // release date is folded to an int by XORing its two halves.
        int result = super.hashCode();
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (genres != null ? genres.hashCode() : 0);
        result = 31 * result + (seasons != null ? seasons.hashCode() : 0);
        result = 31 * result + (subscriptions != null ? subscriptions.hashCode() : 0);
        result = 31 * result + (int) (releaseDate ^ (releaseDate >>> 32));
        result = 31 * result + (distributor != null ? distributor.hashCode() : 0);
        result = 31 * result + duration;
        result = 31 * result + closingCreditsStartTime;
        result = 31 * result + (commercializationType != null ? commercializationType.hashCode() : 0);
        return result;
    }

        /**
         * Attaches a related content of this item to the list of its kind (media, subtitle, staff or
         * thumbnail); other kinds are not kept. The caller filters them by source pid.
         */
        public void addRelatedContent(com.melvero.mca.gvpclient.model.app.RelatedContent relatedContent) {
                // Each related content kind goes to its own list; any other kind is dropped
                // without error.
                if (relatedContent instanceof com.melvero.mca.gvpclient.model.app.MediaRelatedContent) {
                        medias.add(((com.melvero.mca.gvpclient.model.app.MediaRelatedContent) relatedContent).media);
                } else if (relatedContent instanceof com.melvero.mca.gvpclient.model.app.SubtitleRelatedContent) {
                        subtitles.add(((com.melvero.mca.gvpclient.model.app.SubtitleRelatedContent) relatedContent).getSubtitle());
                } else if (relatedContent instanceof com.melvero.mca.gvpclient.model.app.StaffRelatedContent) {
                        staff.add(((com.melvero.mca.gvpclient.model.app.StaffRelatedContent) relatedContent).getStaff());
                } else if (relatedContent instanceof com.melvero.mca.gvpclient.model.app.ThumbnailRelatedContent) {
                        thumbnails.add(((com.melvero.mca.gvpclient.model.app.ThumbnailRelatedContent) relatedContent).getThumbnail());
                }
        }
}
