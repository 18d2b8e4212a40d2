/*
 * Models a catalogue channel. It adds channel settings mapped by @Key to the shared item fields of
 * QuadezoItem and exposes them through the ChannelItem and ExtensionItem interfaces. After
 * parsing, compactChannel has to be called to fill the two derived fields, requiresPin and
 * externalUrl, from the raw attribute lists; until then they keep their defaults, false and "".
 * Slot queries are handed to QuadezoAttributes. Equality and hashing cover the same chosen set of
 * parsed and derived fields.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;
import com.melvero.mca.gvpclient.model.interfaces.ExtensionItem;
import com.melvero.mca.gvpclient.model.type.ExtensionType;
import com.melvero.mca.gvpclient.model.type.CollectionType;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.model.type.MiniatureType;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.List;

public class QuadezoChannel extends QuadezoItem implements ExtensionItem, ChannelItem {

    /**
     * Derived by compactChannel from attributes.requiresPin rather than read from the response.
     */
    public boolean requiresPin;

    /**
     * Set by compactChannel to the external URL that matches the configured device type; stays ""
     * when no entry matches.
     */
    public String externalUrl = "";

    /**
     * The compact step and the pin flag run only when pid is set. The external URL lookup runs for
     * any channel, as long as it has attributes and a configuration is given.
     */
    public static void compactChannel(QuadezoChannel channel, GVPConfiguration quadezoConfiguration) {
        if (channel.pid != null) {
            channel.compact();
            // Boolean.valueOf gives true only when the joined text equals "true" ignoring case;
            // any other text, and also the fallback used when attributes is null, gives false.
            channel.requiresPin = Boolean.valueOf((channel.attributes != null ? QueryStrings.joinList(channel.attributes.requiresPin) : ""));
        }

        // Without attributes or a configuration the loop is skipped and externalUrl keeps its
        // current value.
        List<String> externalUrls = channel.attributes != null ? channel.attributes.externalurls : null;
        if (externalUrls != null && quadezoConfiguration != null) {
            for (String url : externalUrls) {
                // Each entry starts with a device type and "_". With device type text STB, the
                // first entry "STB_abc" sets externalUrl to "abc", the text after the first
                // underscore. Because of the break, later matches are ignored.
                if (url.startsWith(quadezoConfiguration.getDeviceTypeText() + "_")) {
                    channel.externalUrl = url.substring(url.indexOf("_") + 1);
                    break;
                }
            }
        }
    }

    @Key("TitleInMenu")
    protected String titleMenu;

    @Key("VodDefaultOrder")
    public int vodDefaultOrder;

    @Key("LiveDefaultOrder")
    public int liveDefaultOrder;

    @Key("ParentChannelId")
    public long parentChannelId;

    @Key("IsSpecialChannel")
    public boolean isSpecialChannel;

    /** A channel made of other collections (its rows load no links of their own). */
    public boolean isComplexCollection;

    /** A complex collection's type and its artwork (background and icon image and miniature); UNKNOWN/NONE for other channels. */
    public CollectionType collectionType = CollectionType.UNKNOWN;
    public ImageType collectionBackgroundImageType = ImageType.UNKNOWN;
    public MiniatureType collectionBackgroundMiniatureType = MiniatureType.NONE;
    public ImageType collectionIconImageType = ImageType.UNKNOWN;
    public MiniatureType collectionIconMiniatureType = MiniatureType.NONE;

    @Key("ChannelType")
    public int channelType;

    @Key("UxReferenceLayout")
    public String uxReferenceLayout;

    @Key("UxReferenceSearch")
    public String uxReferenceSearch;

    @Key("MenuType")
    public int menuType;

    @Key("NextLevel")
    public int nextLevel;

    @Key("ContentOrder")
    public int contentOrder;

    @Key("DisableNavigation")
    public boolean disableNavigation;

    @Key("ExtensionType")
    public int extensionType;

    @Key("UxReferencePage")
    public String uxReferencePage;

    @Key("CallLetter")
    public String callLetter;

    @Key("AnchorExtensionPosition")
    public String anchorExtensionPosition;

    @Key("ShowSubscribedFilter")
    public boolean showSubscribedFilter;

    /**
     * A channel counts as an extension when its pid contains "_ANCHOR"; a null pid gives false.
     */
    public boolean isExtension() {
        return (pid != null && pid.contains("_ANCHOR") ? true : false);
    }

    /*
     * GETTERS
     */

    @Override
    public int getContentOrder() {
        return contentOrder;
    }

    @Override
    public String getCallLetter() {
        return callLetter;
    }

    @Override
    public String getChannelTitle() {
        // Returns the plain title, not the menu title.
        return getTitle();
    }

    @Override
    public Boolean isHomeBlocked() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getTitleMenu() {
        // Falls back to title when the menu title is null or empty, so the result is null only if
        // both are missing.
        return (titleMenu == null || titleMenu.isEmpty() ? title : titleMenu);
    }

    @Override
    public long getParentChannelId() {
        return parentChannelId;
    }

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public long getId() {
        return id;
    }

    public QuadezoImage getImage(ImageType type) {

        // Returns null when the channel has no images block; otherwise the lookup by type is done
        // by QuadezoImages.
        return (images != null ? images.getImage(type) : null);
    }

    @Override
    public String getChannelImageUrl() {

        // Prefers the ICON image and falls back to LOGO; returns null when neither exists or the
        // channel has no images.
        QuadezoImage quadezoImage = getImage(ImageType.ICON);
        if (quadezoImage != null) {
            return quadezoImage.url;
        } else {
            quadezoImage = getImage(ImageType.LOGO);
            return (quadezoImage != null ? quadezoImage.url : null);
        }
    }

    @Override
    public String getUxReferencePage() {
        return uxReferencePage;
    }

    @Override
    public ExtensionType getExtensionType() {
        // Converts the raw extension type number from the response into the enum through
        // ExtensionType.fromInt.
        return ExtensionType.fromInt(extensionType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Compares exact classes, so a subclass instance never equals an QuadezoChannel.
        if (obj == null || QuadezoChannel.class != obj.getClass()) return false;

        QuadezoChannel that = (QuadezoChannel) obj;

        // Compares ids, flags, orders, types, titles, URLs, attributes, images and relations. The
        // following are not compared: contentOrder, extensionType, uxReferencePage, callLetter,
        // disableNavigation, anchorExtensionPosition, showSubscribedFilter, the collection fields
        // and the description. Two channels that differ only in those fields are therefore equal.
        if (id != that.id) return false;
        if (requiresPin != that.requiresPin) return false;
        if (vodDefaultOrder != that.vodDefaultOrder) return false;
        if (liveDefaultOrder != that.liveDefaultOrder) return false;
        if (parentChannelId != that.parentChannelId) return false;
        if (isSpecialChannel != that.isSpecialChannel) return false;
        if (channelType != that.channelType) return false;
        if (menuType != that.menuType) return false;
        if (nextLevel != that.nextLevel) return false;
        if (externalUrl != null ? !externalUrl.equals(that.externalUrl) : that.externalUrl != null) return false;
        if (trackId != null ? !trackId.equals(that.trackId) : that.trackId != null) return false;
        if (pid != null ? !pid.equals(that.pid) : that.pid != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (titleMenu != null ? !titleMenu.equals(that.titleMenu) : that.titleMenu != null) return false;
        if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null) return false;
        if (images != null ? !images.equals(that.images) : that.images != null) return false;
        if (shortDescription != null ? !shortDescription.equals(that.shortDescription) : that.shortDescription != null)
            return false;
        if (uxReferenceLayout != null ? !uxReferenceLayout.equals(that.uxReferenceLayout) : that.uxReferenceLayout != null)
            return false;
        if (uxReferenceSearch != null ? !uxReferenceSearch.equals(that.uxReferenceSearch) : that.uxReferenceSearch != null)
            return false;
        return !(relations != null ? !relations.equals(that.relations) : that.relations != null);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves. It then mixes in,
        // with factor 31, exactly the fields that equals compares, so equal channels get equal
        // hashes.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (requiresPin ? 1 : 0);
        result = 31 * result + (externalUrl != null ? externalUrl.hashCode() : 0);
        result = 31 * result + (trackId != null ? trackId.hashCode() : 0);
        result = 31 * result + (pid != null ? pid.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (titleMenu != null ? titleMenu.hashCode() : 0);
        result = 31 * result + vodDefaultOrder;
        result = 31 * result + liveDefaultOrder;
        result = 31 * result + (int) (parentChannelId ^ (parentChannelId >>> 32));
        result = 31 * result + (isSpecialChannel ? 1 : 0);
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (images != null ? images.hashCode() : 0);
        result = 31 * result + (shortDescription != null ? shortDescription.hashCode() : 0);
        result = 31 * result + channelType;
        result = 31 * result + (uxReferenceLayout != null ? uxReferenceLayout.hashCode() : 0);
        result = 31 * result + (uxReferenceSearch != null ? uxReferenceSearch.hashCode() : 0);
        result = 31 * result + menuType;
        result = 31 * result + nextLevel;
        result = 31 * result + (relations != null ? relations.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists both the channel's own fields and the inherited item fields.
        return "QuadezoChannel{" +
                "requiresPin=" + requiresPin +
                ", externalUrl='" + externalUrl + '\'' +
                ", titleMenu='" + titleMenu + '\'' +
                ", vodDefaultOrder=" + vodDefaultOrder +
                ", liveDefaultOrder=" + liveDefaultOrder +
                ", parentChannelId=" + parentChannelId +
                ", isSpecialChannel=" + isSpecialChannel +
                ", channelType=" + channelType +
                ", uxReferenceLayout='" + uxReferenceLayout + '\'' +
                ", uxReferenceSearch='" + uxReferenceSearch + '\'' +
                ", menuType=" + menuType +
                ", nextLevel=" + nextLevel +
                ", contentOrder=" + contentOrder +
                ", disableNavigation=" + disableNavigation +
                ", extensionType=" + extensionType +
                ", uxReferencePage='" + uxReferencePage + '\'' +
                ", anchorExtensionPosition='" + anchorExtensionPosition + '\'' +
                ", showSubscribedFilter=" + showSubscribedFilter +
                ", id=" + id +
                ", type=" + type +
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
                '}';
    }

    @Override
    public int getItemsForSlotType(String slotType) {
        // Returns 0 when attributes is null, the same value QuadezoAttributes gives for no match.
        return (attributes == null ? 0 : attributes.getNumOfItemsForSlotType(slotType));
    }

    @Override
    public List<String> getSlotTypes() {
        // Returns null when attributes is null, as QuadezoAttributes does for empty slots.
        return (attributes == null ? null : attributes.getSlotTypes());
    }
}
