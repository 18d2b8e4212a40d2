/*
 * Holds one catalogue item parsed from JSON. Each public field carries a @Key naming its JSON
 * property, and fromJSON fills them through JsonHelper. The getters serve the RentedItem and
 * L7DItem interfaces: they turn stored integer codes into enum types through the type classes'
 * fromInt factories and pick image URLs out of resizableImages by ImageType, with fallbacks for
 * cover and landscape art. Rental dates come from the nested canWatch object and provider data
 * from producer and distributor, while an id of 0 marks an empty item.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.json.JsonHelper;
import com.melvero.mca.gvpclient.util.ImageUtils;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.RentedItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TransparentProviderType;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class SimpleItem implements RentedItem, L7DItem {

    @Key("AFTDQualities")
    public int aftdQualities;

    @Key("AgeRating")
    public AgeRating ageRating;

    @Key("CanAcquire")
    public boolean canAcquire;

    @Key("CanWatch")
    public CanWatch canWatch;
    @Key("ChildrenCount")
    public long childrenCount;
    @Key("CommercializationType")
    public int commercializationType;
    @Key("DateEnd")
    public long dateEnd;
    @Key("DateStart")
    public long dateStart;
    @Key("Description")
    public String description;
    @Key("Distributor")
    public Distributor distributor;
    @Key("Genres")
    public List<Genre> genres;
    @Key("Hd")
    public boolean hd;
    @Key("ID")
    public long id;
    @Key("Images")
    public List<Image> images;
    @Key("ItemData")
    public Image itemData;
    @Key("LicenseEnd")
    public long licenseEnd;
    @Key("Medias")
    public List<Media> medias;

    @Key("Type")
    public int movieType;

    @Key("OrderEpisode")
    public int orderEpisode;

    @Key("Producer")
    public Producer producer;

    @Key("ReleaseDate")
    public long releaseDate;
    @Key("ResizableImages")
    public List<Image> resizableImages;

    @Key("SeasonId")
    public long seasonId;

    @Key("SeasonNumber")
    public int seasonNumber;

    @Key("SeriesId")
    public long seriesId;

    @Key("SeriesName")
    public String seriesName;

    @Key("ShortDescription")
    public String shortDescription;

    @Key("Source")
    public int source;

    @Key("Staff")
    public List<com.melvero.mca.gvpclient.model.Staff> staff;

    @Key("Stars")
    public float stars;

    @Key("Subscriptions")
    public List<Long> subscriptions;

    @Key("Subtitles")
    public List<Subtitle> subtitles;

    @Key("Tags")
    public List<Tag> tags;

    @Key("Title")
    public String title;

    @Key("Trailers")
    public List<Media> trailers;

    /**
     * Starts at -1 and keeps that value unless parsing assigns the Duration key, so getDuration
     * returns -1, not 0, for a duration that was never set; closingCreditsStartTime below uses the
     * same -1 initial value.
     */
    @Key("Duration")
    public int duration = -1;

    @Key("ClosingCreditsStartTime")
    public int closingCreditsStartTime = -1;

    @Key("TransparentProvider")
    public int transparentProvider;

    @Key("Year")
    public int year;
    /**
     * Id value that isEmpty treats as no item and that getProviderId returns when there is no
     * producer.
     */
    private static final long EMPTY_ID = 0;

    /**
     * The compaction step that the catalogue models run after parsing. This model keeps only the
     * parsed fields and derives images, type and commercialization in its getters, so there is
     * nothing to fill: the item is returned as it is.
     */
    public static SimpleItem compact(SimpleItem item) {
        return item;
    }

    public static SimpleItem fromJSON(String json) {
        // The anonymous TypeReference subclass captures SimpleItem as a Type for JsonHelper, and
        // the untyped result is cast back to SimpleItem.
        return (SimpleItem) JsonHelper.parseJson(json, new TypeReference<SimpleItem>() {
        }.getType());
    }

    public static SimpleItem fromJSON(JSONObject json) {
        // Serializes the JSONObject to text and parses that text again, so both overloads share
        // one parsing path.
        return fromJSON(json.toString());
    }

    @Override
    public CatalogItemType getCatalogItemType() {
        // Two-step mapping: the raw Type code becomes a MovieType, which
        // CatalogItemType.fromMovieType then translates.
        return CatalogItemType.fromMovieType(MovieType.fromInt(movieType));
    }

    @Override
    public int getChildrenCount() {
        // Narrows the parsed long to the int that the interface returns.
        return (int) childrenCount;
    }

    @Override
    public long getCommercialId() {
        return id;
    }

    @Override
    public CommercializationType getCommercializationType() {
        return CommercializationType.fromInt(commercializationType);
    }

    @Override
    public String getCoverImageUrl() {
        // Stays null when resizableImages is null, so no lookup runs on a missing list.
        String imageUrl = null;
        if (resizableImages != null) {
            // Tries COVER first, then PORTRAIT_ART, then ORIGINAL_COVER, moving on only when the
            // previous lookup gave null or an empty string; for a list holding only a portrait
            // image, the second lookup's URL is returned. Whatever the last lookup gives,
            // including an empty string, is returned as is.
            imageUrl = ImageUtils.findImageUrl(resizableImages, ImageType.COVER);
            if (imageUrl == null || imageUrl.isEmpty()) {
                imageUrl = ImageUtils.findImageUrl(resizableImages, ImageType.PORTRAIT_ART);
                if (imageUrl == null || imageUrl.isEmpty()) {
                    imageUrl = ImageUtils.findImageUrl(resizableImages, ImageType.ORIGINAL_COVER);
                }
            }
        }
        return imageUrl;
    }

    @Override
    public String getDistributor() {
        // Returns only the distributor's title, or null when no Distributor was parsed.
        return (distributor != null) ? distributor.title : null;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public String getEditorialImageUrl() {
        // Single lookup with no fallback: the BANNER image URL, or whatever ImageUtils returns
        // when no image matches.
        return ImageUtils.findImageUrl(resizableImages, ImageType.BANNER);
    }

    @Override
    public long getExpirationDate() {
        // Requires canWatch to be set, because the expiration date is read from it directly;
        // getRentedStartDate reads the start date from it the same way.
        return canWatch.expirationDate;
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
        // Falls back from LANDSCAPE_COVER to VIDEOFRAME when the first lookup yields null or an
        // empty string.
        String url = ImageUtils.findImageUrl(resizableImages, ImageType.LANDSCAPE_COVER);
        if (url == null || url.isEmpty()) {
            url = ImageUtils.findImageUrl(resizableImages, ImageType.VIDEOFRAME);
        }
        return url;
    }

    @Override
    public MovieType getMovieType() {
        return MovieType.fromInt(movieType);
    }

    @Override
    public int getOrderEpisode() {
        return orderEpisode;
    }

    @Override
    public long getProductTypeId() {
        // Derives the product type from the movie type instead of a stored field, so it follows
        // the Type key; the enum's numeric value is widened to long.
        return ProductType.fromMovieType(getMovieType()).value();
    }

    @Override
    public long getProviderId() {
        // Uses the producer's id as the provider id, or EMPTY_ID (0) when no Producer was parsed.
        return (producer != null) ? producer.id : EMPTY_ID;
    }

    @Override
    public long getReleaseDate() {
        return releaseDate;
    }

    @Override
    public long getRentedStartDate() {
        return canWatch.startDate;
    }

    @Override
    public int getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public String getSerieName() {
        return seriesName;
    }

    @Override
    public List<Long> getSubscriptions() {
        return subscriptions;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public TransparentProviderType getTransparentProviderType() {
        // Not an override of the implemented interfaces; it maps the raw TransparentProvider code
        // through TransparentProviderType.fromInt.
        return TransparentProviderType.fromInt(transparentProvider);
    }

    @Override
    public String getVideoFrameImageUrl() {
        return ImageUtils.findImageUrl(resizableImages, ImageType.VIDEOFRAME);
    }

    @Override
    public boolean isEmpty() {
        // True only when id equals EMPTY_ID; an item whose ID was never assigned keeps the long
        // default 0 and so counts as empty.
        return (id == EMPTY_ID);
    }

    @Override
    public String toString() {
        return "SimpleItem [id=" + id + ", title=" + title + ", movieType=" + movieType + ", duration="
                + duration + ", closingCreditsStartTime=" + closingCreditsStartTime + ", genres="
                + genres + ", images=" + images + ", stars=" + stars + ", year=" + year + ", hd="
                + hd + ", shortDescription=" + shortDescription + ", description=" + description
                + ", source=" + source + ", dateStart=" + dateStart + ", dateEnd=" + dateEnd
                + ", distributor=" + distributor + ", commercializationType="
                + commercializationType + ", itemData=" + itemData + " ,AFTDQualities="
                + aftdQualities + ", seriesId=" + seriesId + ", staff=" + staff + ", licenseEnd="
                + licenseEnd + ", canAcquire=" + canAcquire + ", releaseDate=" + releaseDate
                + ", childrenCount=" + childrenCount + "]";
    }

    @Override
    public String getTrackID() {
        // Always null; this model carries no track id.
        return null;
    }
}
