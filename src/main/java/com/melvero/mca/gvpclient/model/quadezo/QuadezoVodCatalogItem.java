/*
 * Holds one catalog entry (dates, duration, series, distribution, rating and view counts) whose
 * @Key fields are filled from JSON by the Google HTTP client mapping, and exposes it through the
 * shared item interfaces. After parsing, the static compact step derives genres, subscriptions and
 * a quality code from the inherited relations and attributes. compactCWInfo and
 * compactChannelIconUrl overwrite single fields with data from elsewhere. addRelatedContent is fed
 * related records one at a time, drops repeats by id and sorts the rest into staff, media and
 * subtitle lists. Getters mostly return fields or fall back between image URLs, and equals and
 * hashCode cover the same subset of fields.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import android.util.LongSparseArray;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.cache.GenresCache;
import com.melvero.mca.gvpclient.util.CatalogUtils;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.util.QueryStrings;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.Staff;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.interfaces.SharedItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.RoleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Most identity and media fields (id, pid, type, title, images, attributes, relations, trackId)
 * are inherited, so getters here read superclass state that compact and the JSON mapping have
 * filled in.
 */
public class QuadezoVodCatalogItem extends QuadezoItem implements VoDItem, L7DItem, SerieItem, SharedItem {

	public static final String TAG = "QuadezoVodCatalogItem";

    @Key("ReleaseDate")
    public long releaseDate;

    @Key("Duration")
    public int duration = -1;

    @Key("ClosingCreditsStartTime")
    public int closingCreditsStartTime = -1;

    /**
     * Starts empty and only grows through addRelatedContent, which appends media entries, so the
     * list keeps the order in which related records arrived.
     */
    public List<Media> medias = new ArrayList<>();
    /**
     * Filled only by addRelatedContent, in arrival order.
     */
    public List<Subtitle> subtitles = new ArrayList<>();
    /**
     * Actors and directors share this list; each entry carries its RoleType, so callers filter by
     * role rather than by position.
     */
    public List<Staff> staff = new ArrayList<>();
    /**
     * Replaced by compact with ids parsed from the relation pids, or set to null when relations is
     * missing, so getSubscriptions can return null.
     */
    public List<Long> subscriptions = new ArrayList<>();
    /**
     * Replaced by compact with a GenresCache lookup, or null when relations is missing; getGenres
     * returns it as is.
     */
    public List<Genre> genres = new ArrayList<>();
    /**
     * Stays 0 until compact stores the code that CatalogUtils derives from the attributes.
     */
    public int aftdQualities;

    @Key("ProducerName")
    public String producerName;

    @Key("CommercializationType")
    public String commercializationType;

    @Key("SeriesName")
    public String seriesName;

    @Key("SeriesId")
    public long seriesId;

    @Key("SeasonId")
    public long seasonId;

    @Key("Distributor")
    public String distributor;

    @Key("DistributorId")
    public long distributorId;

    @Key("Awards")
    public String awards;

    @Key("ImdbRating")
    public long imdbRating;

    @Key("ContentOrder")
    public long contentOrder;

    @Key("StatusDate")
    public long statusDate;

    @Key("Views")
    public long views;

    @Key("RecentViews")
    public long recentViews;

    @Key("PromotionalRating")
    public long promotionalRating;

    @Key("TotalChildren")
    public long totalChildren;

    @Key("Year")
    public long year;

    @Key("IsDtp")
    public boolean isDtp;

    @Key("AssetType")
    public String assetType;

    @Key("IsComingSoon")
    public boolean isComingSoon;

    @Key("TwitterHashtag")
    public String twitterHashtag;

    /**
     * The JSON value can be replaced afterwards by compactChannelIconUrl, which also nulls it when
     * no channel is given.
     */
    @Key("channelIconURL")
    public String channelIconURL;

    @Key("producerIconURL")
    public String producerIconURL;

    @Key("FinalYear")
    public long finalYear;

    /**
     * Overwritten by compactCWInfo when that helper runs after parsing.
     */
    @Key("uxReference")
    public String uxReference;

    @Key("ExternalCatchupUrn")
    public String externalCatchupUrn;

    @Key("TransparentProvider")
    public long transparentProvider;

    /**
     * Kept as the raw string; getDefaultLanguageOrders parses it again on every call rather than
     * caching a list.
     */
    @Key("DefaultLanguageOrders")
    public String defaultLanguageOrders;

    /**
     * Keyed by related content id; addRelatedContent checks it first so the same record is never
     * sorted into the lists twice.
     */
    private LongSparseArray<QuadezoRelatedContent> mRelatedContents = new LongSparseArray<>();
    private CommercializationType mCommercializationType = CommercializationType.UNKNOWN;

    /**
     * Because this is 0, the default value of a long, an item whose id was never set reports
     * isEmpty as true.
     */
    private long EMPTY_ID = 0;



    /**
     * Must run after parsing and before genres, subscriptions or the quality code are read. It
     * does nothing when pid is null, so an item without a pid keeps its empty lists and a zero
     * quality code.
     */
    public static void compact(QuadezoVodCatalogItem item){
        if (item.pid != null) {
            item.compact();
            // The same null check guards this line and the next; with no relations both fields
            // become null rather than empty lists.
            item.genres = (item.relations != null) ? GenresCache.getGenres(item.relations.genrePids) : null;
            item.subscriptions = (item.relations != null) ? QueryStrings.toLongList(item.relations.productDependenciesPids) : null;
            // Computed whether or not relations exists, since it depends only on the attributes.
            item.aftdQualities = CatalogUtils.getQualityCode(item.attributes);
        }
    }

    /**
     * Ignores a null item. A null cwInfo clears uxReference, because the value is stored without a
     * check.
     */
    public static void compactCWInfo(QuadezoVodCatalogItem item, String cwInfo){
        if(item!=null){
            item.uxReference = cwInfo;
        }
    }

    /**
     * Copies the channel's image URL, or null when no channel is passed, replacing whatever the
     * JSON supplied.
     */
    public static void compactChannelIconUrl(QuadezoVodCatalogItem item, ChannelItem channelItem){
        if(item!=null){
            item.channelIconURL = (channelItem != null) ? channelItem.getChannelImageUrl() : null;
        }
    }

    /**
     * Sorts one related record into staff, medias or subtitles according to its type. Null input
     * is ignored.
     */
    public void addRelatedContent(QuadezoRelatedContent relatedContent){


        // The id is recorded before the switch runs. A record whose content fails to convert is
        // still marked as seen, so passing it again adds nothing.
        if (relatedContent != null && mRelatedContents.get(relatedContent.id) == null) {
            mRelatedContents.put(relatedContent.id, relatedContent);
            // The switch has no default branch, so types other than the four handled are recorded
            // in the map and otherwise dropped.
            switch (relatedContent.type) {

                case ACTOR:
                    // Yields null when the record has no content, and the null check below then
                    // keeps the list free of null entries.
                    Staff actor = (relatedContent.content != null) ? Staff.getStaff(relatedContent.content.pid, relatedContent.content.title, RoleType.ACTOR) : null;
                    if (actor != null)
                        staff.add(actor);
                    break;
                case DIRECTOR:
                    // Same path as the actor branch, but the entry is tagged as a director.
                    Staff director = (relatedContent.content != null) ? Staff.getStaff(relatedContent.content.pid, relatedContent.content.title, RoleType.DIRECTOR) : null;
                    if (director != null)
                        staff.add(director);
                    break;
                case MEDIA:
                    if(relatedContent.content != null) {

                        QuadezoAttributes attributes = relatedContent.content.attributes;

                        // Medias flagged as automatic are skipped
                        if(attributes == null || attributes.auto == null || attributes.auto.size()<=0 || !attributes.auto.get(0)) {
                            Media media = Media.getMedia(relatedContent.content);
                            if (media != null)
                                medias.add(media);
                        }
                    }
                    break;
                case SUBTITLE:
                    // Unlike the other branches, content is passed without a null check, and only
                    // a non-null result is added.
                    Subtitle subtitle = Subtitle.getSubtitle(relatedContent.content);
                    if (subtitle != null)
                        subtitles.add(subtitle);
                    break;
            }
        }
    }

    /**
     * Parses the raw string on every call; nothing is cached in mCommercializationType.
     */
    public QuadezoCommercializationType getQuadezoCommercializationType(){
        return QuadezoCommercializationType.fromString(commercializationType);
    }

	@Override
	public int getSeasonNumber() {
		// Always -1; this item type carries no season number of its own, even though seasonId is
		// parsed.
		return -1;
	}

	@Override
	public int getOrderEpisode() {
		// Always -1 for every instance.
		return -1;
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
	    // Converts the raw string to the Quadezo enum, then to an int code, then to the shared enum.
	    return CommercializationType.fromInt(
	            CommercializationType.fromQuadezoCommercializationType(
	                    QuadezoCommercializationType.fromString(commercializationType)
        ));
    }

    @Override
    public String getCoverImageUrl() {
        String coverImageUrl = null;
        if (images != null) {
            coverImageUrl = images.getCoverImageUrl();
            if (coverImageUrl == null || coverImageUrl.isEmpty())
                coverImageUrl = images.getPortraitCoverImageUrl();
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
        return (images != null) ? images.getBannerImageUrl() : null;
    }

    // Prefers the URL for the given device type, falling back to the one marked "null"
    public String getExternalCatchupUrlFromRelatedContent(List<QuadezoRelatedContent> externalUrls, String playerType) {
        String extUrl = null;
        String defaultExtUrl = null;
        String urlForCurrentExtPlayer = null;
        if(externalUrls != null && !externalUrls.isEmpty()) {
            for(QuadezoRelatedContent relatedContent : externalUrls) {
                long parentPid = QueryStrings.parseLong(relatedContent.sourcePid);
                if(this.id == parentPid){
                    if(relatedContent.content != null) {
                        if (relatedContent.content.attributes!= null && relatedContent.content.attributes.deviceTypes != null){
                            if(relatedContent.content.attributes.deviceTypes.contains(playerType)){
                                urlForCurrentExtPlayer = relatedContent.content.publicUrl;
                            } else if(relatedContent.content.attributes.deviceTypes.contains("null")){
                                defaultExtUrl = relatedContent.content.publicUrl;
                            }
                        }
                    }
                }
            }

            if(urlForCurrentExtPlayer != null) {
                extUrl = urlForCurrentExtPlayer;
            } else {
                extUrl = defaultExtUrl;
            }
        }
        return extUrl;
    }


    @Override
    public List<Genre> getGenres() {
        return genres;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getLandscapeCoverImageUrl() {
        return (images != null) ? images.getLandscapeCoverImageUrl() : null;
    }

    @Override
    public MovieType getMovieType() {
        // A null type maps to UNKNOWN instead of being passed to the conversion.
        return (type != null) ? MovieType.fromCatalogItemType(type) : MovieType.UNKNOWN;
    }

    @Override
    public long getReleaseDate() {
        return releaseDate;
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
        return subscriptions;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTrackID() {
        return trackId;
    }

    @Override
    public String getVideoFrameImageUrl() {
        return (images != null) ? images.getVideoFrameImageUrl() : null;
    }

	@Override
	public boolean isEmpty() {
		return id == EMPTY_ID;
	}

	@Override
	public int getChildrenCount() {
		return -1;
	}

    @Override
    public ProductType getProductType() {
        return ProductType.fromMovieType(getMovieType());
    }

    @Override
    public long getProductTypeId() {
        // Same conversion as getProductType, reduced to its numeric value.
        return ProductType.fromMovieType(getMovieType()).value();
    }

    @Override
    public long getProviderId() {
        long providerId = -1;
        if (relations != null && relations.providerPids != null && relations.providerPids.size() > 0) {
            String providerId_s = relations.providerPids.get(0);
            GvpLogger.debug(TAG,"getProviderId - "+providerId_s);
            providerId = QueryStrings.parseLong(providerId_s);
        } else {
            GvpLogger.debug(TAG,"getProviderId - "+providerId);
        }

        return providerId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        QuadezoVodCatalogItem that = (QuadezoVodCatalogItem) o;

        if (id != that.id)
            return false;
        if (seriesId != that.seriesId)
            return false;
        if (seasonId != that.seasonId)
            return false;
        if (duration != that.duration)
            return false;
        if (closingCreditsStartTime != that.closingCreditsStartTime)
            return false;
        if (releaseDate != that.releaseDate)
            return false;
        if (EMPTY_ID != that.EMPTY_ID)
            return false;
        if (type != that.type)
            return false;
        // Genres and subscriptions may be null after compact, so both sides are null-checked
        // before List.equals compares them element by element.
        if (genres != null ? !genres.equals(that.genres) : that.genres != null)
            return false;
        if (subscriptions != null ? !subscriptions.equals(that.subscriptions) : that.subscriptions != null)
            return false;
        if (seriesName != null ? !seriesName.equals(that.seriesName) : that.seriesName != null)
            return false;
        if (producerName != null ? !producerName.equals(that.producerName) : that.producerName != null)
            return false;
        if (commercializationType != null ? !commercializationType.equals(that.commercializationType) : that.commercializationType != null)
            return false;
        if (distributor != null ? !distributor.equals(that.distributor) : that.distributor != null)
            return false;
        if (channelIconURL != null ? !channelIconURL.equals(that.channelIconURL) : that.channelIconURL != null)
            return false;
        if (producerIconURL != null ? !producerIconURL.equals(that.producerIconURL) : that.producerIconURL != null)
            return false;
        if (uxReference != null ? !uxReference.equals(that.uxReference) : that.uxReference != null)
            return false;
        return !(defaultLanguageOrders != null ? !defaultLanguageOrders.equals(that.defaultLanguageOrders) : that.defaultLanguageOrders != null);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its halves. For example, id 0x100000002 gives
        // 1 ^ 2 = 3.
        int result = (int) ( id ^ (id >>> 32) );
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (genres != null ? genres.hashCode() : 0);
        result = 31 * result + (subscriptions != null ? subscriptions.hashCode() : 0);
        // Plain int casts keep only the low 32 bits of seriesId and seasonId, so ids differing
        // only in the high bits hash the same. This is allowed, since equals still tells them
        // apart.
        result = 31 * result + (int) seriesId;
        result = 31 * result + (seriesName != null ? seriesName.hashCode() : 0);
        result = 31 * result + (producerName != null ? producerName.hashCode() : 0);
        result = 31 * result + (int) seasonId;
        result = 31 * result + (commercializationType != null ? commercializationType.hashCode() : 0);
        result = 31 * result + duration;
        result = 31 * result + closingCreditsStartTime;
        result = 31 * result + (int) (releaseDate ^ (releaseDate >>> 32));
        result = 31 * result + (distributor != null ? distributor.hashCode() : 0);
        result = 31 * result + (channelIconURL != null ? channelIconURL.hashCode() : 0);
        result = 31 * result + (producerIconURL != null ? producerIconURL.hashCode() : 0);
        result = 31 * result + (uxReference != null ? uxReference.hashCode() : 0);
        result = 31 * result + (int) (EMPTY_ID ^ (EMPTY_ID >>> 32));
        result = 31 * result + (defaultLanguageOrders != null ? defaultLanguageOrders.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Includes inherited fields, the related-content map and the derived lists. Nested objects
        // are rendered by their own toString, so the output can grow large with many related
        // records.
        return "QuadezoVodCatalogItem{" +
                "recentViews=" + recentViews +
                ", views=" + views +
                ", year=" + year +
                ", duration=" + duration +
                ", closingCreditsStartTime=" + closingCreditsStartTime +
                ", releaseDate=" + releaseDate +
                ", awards='" + awards + '\'' +
                ", contentOrder=" + contentOrder +
                ", statusDate=" + statusDate +
                ", distributorId=" + distributorId +
                ", promotionalRating=" + promotionalRating +
                ", seriesId=" + seriesId +
                ", seriesName='" + seriesName + '\'' +
                ", producerName='" + producerName + '\'' +
                ", distributor='" + distributor + '\'' +
                ", seasonId=" + seasonId +
                ", imdbRating=" + imdbRating +
                ", isDtp=" + isDtp +
                ", commercializationType='" + commercializationType + '\'' +
                ", assetType='" + assetType + '\'' +
                ", isComingSoon=" + isComingSoon +
                ", twitterHashtag='" + twitterHashtag + '\'' +
                ", finalYear='" + finalYear + '\'' +
                ", totalChildren=" + totalChildren +
                ", transparentProvider=" + transparentProvider +
                ", externalCatchupUrn='" + externalCatchupUrn + '\'' +
                ", id=" + id +
                ", type=" + type +
                ", medias=" + medias +
                ", subtitles=" + subtitles +
                ", staff=" + staff +
                ", subscriptions=" + subscriptions +
                ", genres=" + genres +
                ", aftdQualities=" + aftdQualities +
                ", mRelatedContents=" + mRelatedContents +
                ", mCommercializationType=" + mCommercializationType +
                ", channelIconURL='" + channelIconURL + '\'' +
                ", producerIconURL='" + producerIconURL + '\'' +
                ", uxReference='" + uxReference + '\'' +
                ", EMPTY_ID=" + EMPTY_ID +
                ", trackId='" + trackId + '\'' +
                ", pid='" + pid + '\'' +
                ", title='" + title + '\'' +
                ", shortDescription='" + shortDescription + '\'' +
                ", ageRatingPid='" + ageRatingPid + '\'' +
                ", description='" + description + '\'' +
                ", availableUntil=" + availableUntil +
                ", rating=" + rating +
                ", ratingTotalVotes=" + ratingTotalVotes +
                ", country='" + country + '\'' +
                ", originalTitle='" + originalTitle + '\'' +
                ", personal='" + personal + '\'' +
                ", requiresPin=" + requiresPin +
                ", attributes=" + attributes +
                ", relations=" + relations +
                ", images=" + images +
                ", defaultLanguageOrders=" + defaultLanguageOrders +
                '}';
    }
}
