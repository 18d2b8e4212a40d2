/*
 * Models one live TV channel. Fields tagged with @Key are bound by the Google API client to the
 * JSON keys named in the tags, while a local database row is read by column position in the Cursor
 * constructor and written by column name in getContentValues, so the two must list the same
 * columns. The programs list is read by position: index 0 is the current show and index 1 the next
 * one. clone copies every field into a new object, and each list goes into a new list that holds
 * the same element objects. equals, hashCode and the list comparison all use the same ids, EPG
 * numbers and flags.
 */
package com.melvero.mca.gvpclient.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.QueryStrings;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines the LiveChannel data object model.
 */
public class LiveChannel extends LiveChannelFlagsUpdate implements Cloneable, ChannelItem {

    public static final long EMPTY_CHANNEL = -1;
    /**
     * Indexes into programs used by getNowProgram and getUpcomingProgram.
     */
    public static final int NOW_PROGRAM_POSITION = 0;
    public static final int UPCOMING_PROGRAM_POSITION = 1;

    @Key("EpgLiveChannelReferenceId")
    public int epgId;

    public long epgVersion = 0;

    @Key("Title")
    public String title;

    @Key("ChannelNumber")
    public long channelNumber;

    @Key("Name")
    public String name;

    @Key("Description")
    public String description;

    @Key("CallLetter")
    public String callLetter;

    @Key("ProviderChannel")
    public String providerChannel;

    @Key("LXDChannel")
    public String lxdChannel;

    /**
     * Kept as raw text and parsed again on each getDefaultLanguageOrders call.
     */
    @Key("DefaultLanguageOrders")
    public String defaultLanguageOrders;

    @Key("Subscriptions")
    public List<Long> subscriptions;

    @Key("DistributorId")
    public long distributorId;

    @Key("ResizableImages")
    public List<Image> images;

    /**
     * Not bound from JSON; set from the database row or by other code, and getChannelImageUrl
     * falls back to it when iconImageURL is empty.
     */
    public String logoImageURL;

    public String iconImageURL;

    /**
     * Stays NONE unless a "mode" column is present in the row or the value is assigned elsewhere;
     * getContentValues does not write it.
     */
    public LiveChannelMode mode = LiveChannelMode.NONE;
    public List<LiveSchedule> programs;
    public List<LiveStream> streams; //Contains the stream information

    /**
     * Parcels as its ordinal, so reordering these constants changes how parcels written earlier
     * are read back.
     */
    public enum LiveChannelMode implements Parcelable {
        SUBSCRIBED_PLAYABLE,
        NON_SUBSCRIBED,
        SUBSCRIBED_NON_PLAYABLE,
        SUBSCRIBED_PLAYABLE_NON_ACTIVE,
        SUBSCRIBED_NON_PLAYABLE_NON_ACTIVE,
        NONE;

        //Parcelable interface
        public static final Parcelable.Creator<LiveChannelMode> CREATOR = new Parcelable.Creator<LiveChannelMode>() {
            public LiveChannelMode createFromParcel(Parcel in) {
                // An int outside 0..5 makes the array lookup throw.
                return LiveChannelMode.values()[in.readInt()];
            }
            public LiveChannelMode[] newArray(int size) {
                return new LiveChannelMode[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int i) {
            out.writeInt(ordinal());
        }

        /**
         * Not subscribed but active gives NON_SUBSCRIBED whatever playable is, and inactive plus
         * unsubscribed gives NONE. For example playable=false, active=false, subscribed=true skips
         * the first four tests and returns SUBSCRIBED_NON_PLAYABLE_NON_ACTIVE.
         */
        static public LiveChannelMode getChannelMode (boolean playable, boolean active, boolean subscribed) {
            return (active && subscribed && playable) ? SUBSCRIBED_PLAYABLE :
                   (active && !subscribed)            ? NON_SUBSCRIBED :
                   (active && subscribed && !playable)? SUBSCRIBED_NON_PLAYABLE :
                   (!active && subscribed && playable)  ? SUBSCRIBED_PLAYABLE_NON_ACTIVE :
                   (!active && subscribed && !playable) ? SUBSCRIBED_NON_PLAYABLE_NON_ACTIVE :
                   NONE;
        }
    }

    public LiveChannel() {
    }

    //Creates and populates channel from Cursor
    public LiveChannel(Cursor c) {
        if (c != null) {
            // Columns are read by position, 0 through 23 in this exact order, so the query's
            // projection must follow it. With a null cursor every field keeps its default and
            // programs and streams stay null.
            int i = 0;
            this.id = (long)c.getInt(i++);
            this.epgVersion = (long)c.getInt(i++);
            this.name  = c.getString(i++);
            this.description = c.getString(i++);
            this.callLetter     = c.getString(i++);
            this.channelNumber  = c.getInt(i++);
            this.epgId = c.getInt(i++);
            // Flags are stored as integers, and any nonzero value reads as true, which matches the
            // 1 or 0 that getContentValues writes.
            this.isActive = (c.getInt(i++) != 0);
            this.isPlayback = (c.getInt(i++) != 0);
            this.isRestartTV = (c.getInt(i++) != 0);
            this.isStartOver = (c.getInt(i++) != 0);
            this.isAdvancedCDNServices = (c.getInt(i++) != 0);
            this.providerChannel = c.getString(i++);
            this.lxdChannel = c.getString(i++);
            this.isDvr = (c.getInt(i++) != 0);
            this.logoImageURL   = c.getString(i++);
            this.iconImageURL   = c.getString(i++);
            this.defaultLanguageOrders = c.getString(i++);
            this.isPVRManagable = (c.getInt(i++) != 0);
            this.isPVRPlayback = (c.getInt(i++) != 0);
            this.deviceTypesIsPlayback = c.getString(i++);
            this.deviceTypesIsStartOver = c.getString(i++);
            this.distributorId = c.getInt(i++);
            this.channelMaps = c.getString(i++);

            // A channel built from a row starts with empty lists rather than null ones, and equals
            // treats that differently from a channel whose lists are null.
            this.programs = new ArrayList<>();
            this.streams = new ArrayList<>();

            // Mode is looked up by name because the column may be absent. The stored text must be
            // exactly a constant name, or valueOf throws.
            int idxMode = c.getColumnIndex("mode");
            if (idxMode > -1) {
                this.mode = LiveChannelMode.valueOf(c.getString(idxMode));
            }
        }
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getChannelTitle() {
        return getTitle();
    }

    @Override
    public Boolean isHomeBlocked() {
        // Always null here, so callers through ChannelItem must handle a missing value.
        return null;
    }

    public String getTitle() {
        // An empty or null title falls back to name: title "" and name "News" gives "News".
        // getContentValues stores this result in the "name" column, so a channel read back from
        // the database has a null title and the former title as its name.
        return (title != null && !title.isEmpty()) ? title : name;
    }

    @Override
    public String getCallLetter() {
        return callLetter;
    }

    @Override
    public String getChannelImageUrl() {
        // The icon wins when it is non-empty; otherwise the logo is returned, which may itself be
        // null.
        if (iconImageURL != null && !iconImageURL.isEmpty()) {
            return iconImageURL;
        }
        return logoImageURL;
    }

    public List<LanguageOrder> getDefaultLanguageOrders() { return QueryStrings.parseLanguageOrders(defaultLanguageOrders); }

    public boolean isSubscribed() {
        // Only active subscribed modes count; the two *_NON_ACTIVE modes return false.
        return (mode == LiveChannelMode.SUBSCRIBED_PLAYABLE || mode == LiveChannelMode.SUBSCRIBED_NON_PLAYABLE);
    }

    public boolean isPlayback(String deviceType) {
        // Null or empty text means no device can play, and the literal text "null" means every
        // device can. Otherwise this is a plain substring test, so "phone,tablet" with "tablet"
        // gives true.
        return deviceTypesIsPlayback != null && !deviceTypesIsPlayback.isEmpty() && ("null".equals(deviceTypesIsPlayback) || deviceTypesIsPlayback.contains(deviceType));
    }

    public boolean isStartOverEnabled(String deviceType) {
        // Same substring test as isPlayback, but with no "null" wildcard.
        return deviceTypesIsStartOver != null && !deviceTypesIsStartOver.isEmpty() && deviceTypesIsStartOver.contains(deviceType);
    }

    public boolean isValidForUserChannelMap(long idMap) {
        // A map id of zero or less means no filtering, so every channel passes.
        if (idMap <= 0) return true;
        // Looks for idMap as a whole number with no digit on either side, and (?s) lets the match
        // span line breaks. With "12,345", id 345 matches but id 34 does not, and a null
        // channelMaps never matches.
        return channelMaps != null && channelMaps.matches("(?s).*(?<!\\d)" + idMap + "(?!\\d).*");
    }

    public LiveSchedule getNowProgram() {
        LiveSchedule ret = null;
        // Returns null when there is no program list or it is empty.
        if (programs != null && programs.size() > 0) {
            ret = programs.get(NOW_PROGRAM_POSITION);
        }
        return ret;
    }

    public LiveSchedule getUpcomingProgram() {
        LiveSchedule ret = null;
        // Needs at least two programs; otherwise returns null.
        if (programs != null && programs.size() > 1) {
            ret = programs.get(UPCOMING_PROGRAM_POSITION);
        }
        return ret;
    }

    //Copy data from source list to destination list
    static public void deepCopy(List<LiveChannel> source, List<LiveChannel> dest) {

        // Appends clones to dest without clearing it; source must not be null.
        for (LiveChannel channel : source) {
            dest.add(channel.clone());
        }
    }

    // Clones the Live Channel Data Structure.
    @Override
    public LiveChannel clone() {
        // Builds a new object instead of calling super.clone(). The copied lists are new, but
        // LiveSchedule, LiveStream and Image elements are shared with the original.
        LiveChannel result = new LiveChannel();

        result.id = this.id;
        result.epgVersion = this.epgVersion;
        result.name = this.name;
        result.title = this.title;
        result.defaultLanguageOrders = this.defaultLanguageOrders;
        result.description = this.description;
        result.callLetter = this.callLetter;
        result.channelNumber = this.channelNumber;
        result.epgId = this.epgId;
        result.isActive = this.isActive;
        result.isPlayback = this.isPlayback;
        result.isRestartTV = this.isRestartTV;
        result.isStartOver = this.isStartOver;
        result.isAdvancedCDNServices = this.isAdvancedCDNServices;
        result.providerChannel = this.providerChannel;
        result.lxdChannel = this.lxdChannel;
        result.logoImageURL = this.logoImageURL;
        result.iconImageURL = this.iconImageURL;
        result.isDvr = this.isDvr;
        result.requiresPin = this.requiresPin;
        result.isPpv = this.isPpv;
        result.isPVRManagable = this.isPVRManagable;
        result.isPVRPlayback = this.isPVRPlayback;
        result.deviceTypesIsPlayback = this.deviceTypesIsPlayback;
        result.deviceTypesIsStartOver = this.deviceTypesIsStartOver;
        result.distributorId = this.distributorId;
        result.channelMaps = this.channelMaps;

        if (programs != null) {
            result.programs = new ArrayList<>();
            result.programs.addAll(programs);
        }
        if (streams != null) {
            result.streams = new ArrayList<>();
            result.streams.addAll(streams);
        }
        if (images != null) {
            result.images = new ArrayList<>();
            result.images.addAll(images);
        }
        if (subscriptions != null) {
            // A new ArrayList of Long, the same kind of copy as the lists above.
            result.subscriptions = new ArrayList<>(subscriptions);
        }
        result.mode = this.mode;

        return result;
    }

    /**
     * Returns an integer hash code for this LiveChannel object.
     *
     * @return a hash code value for this object.
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {

        // Uses only epgId, epgVersion and channelNumber, which equals also compares, so equal
        // channels get equal hashes. Example: epgId 5, epgVersion 0, channelNumber 2 gives
        // 23*133+5 = 3064, then 3064*23+0 = 70472, then 70472*23+2 = 1620858.
        int prime = 23, result = 133;
        result = prime * result + (int) epgId;
        // Folds the long's high 32 bits into the low ones before the cast.
        result = prime * result + (int) (epgVersion ^ (epgVersion >>> 32));
        result = prime * result + (int) channelNumber;
        return result;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param   obj   the reference object with which to compare.
     * @return  <code>true</code> if this object is the same as the obj
     *          argument; Otherwise returns false.
     * @see     java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals (final Object obj) {
        boolean result = false;

        if (obj != null && obj instanceof  LiveChannel) {
            final LiveChannel other = (LiveChannel)obj;

            // Because && binds tighter than ||, the programs test is true when both lists are
            // null; otherwise LiveSchedule.equalsProgramList decides.
            result = ((other.id == this.id) &&
                      (other.isActive == this.isActive) &&
                      (other.isPlayback == this.isPlayback) &&
                      (other.isStartOver == this.isStartOver) &&
                      (other.isAdvancedCDNServices == this.isAdvancedCDNServices) &&
                      (other.isRestartTV == this.isRestartTV) &&
                      (other.channelNumber == this.channelNumber) &&
                      (other.epgId == this.epgId) &&
                      (other.epgVersion == this.epgVersion) &&
                      (this.programs == null && other.programs == null ||
                       LiveSchedule.equalsProgramList(this.programs, other.programs)));
        }
        return result;
    }
    public boolean equalsWithoutPrograms(LiveChannel other) {
        // Compares the same id, flags and EPG fields as equals but ignores programs; a null
        // argument gives false.
        boolean result = false;
        if (other != null) {
            result = ((other.id == this.id) &&
                    (other.isActive == this.isActive) &&
                    (other.isPlayback == this.isPlayback) &&
                    (other.isRestartTV == this.isRestartTV)  &&
                    (other.isStartOver == this.isStartOver) &&
                    (other.isAdvancedCDNServices == this.isAdvancedCDNServices) &&
                    (other.channelNumber == this.channelNumber) &&
                    (other.epgId == this.epgId) &&
                    (other.epgVersion == this.epgVersion));
        }
        return result;
    }
    /**
     * Utility method to compare two Lists of LiveChannels element by element.
     *
     * @param firstList the reference base list with which to compare.
     * @param secondList the next list to compare.
     * @param compareSchedules indicates if programs of each channel has to be comparing too.
     * @return  <code>true</code> if lists are equal;
     *          Otherwise returns false.
     * @see     #equals(Object)
     */
    public static boolean equalsChannelList(List<LiveChannel> firstList,
                                            List<LiveChannel> secondList,
                                            boolean compareSchedules) {
        // A null list on either side gives false, even if both are null, while two empty lists
        // give true.
        boolean result = false;
        if ( firstList != null &&
                secondList != null) {
            int firstListSize = firstList.size();
            int secondListSize = secondList.size();
            // Different sizes end the comparison at once with false.
            result = (firstListSize == secondListSize);
            if (result) {
                // check if elements are equal
                for(int i = 0; i < firstList.size(); i++) {
                    LiveChannel channel1 = firstList.get(i);
                    LiveChannel channel2 = secondList.get(i);
                    // Elements are matched by index, so the same channels in a different order
                    // compare unequal; the loop stops at the first mismatch.
                    result = (compareSchedules) ? channel1.equals(channel2) : channel1.equalsWithoutPrograms(channel2);
                    if (!result) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "LiveChannel{" +
                "epgVersion=" + epgVersion +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", callLetter='" + callLetter + '\'' +
                ", channelNumber=" + channelNumber +
                ", epgId=" + epgId +
                ", images=" + images +
                ", subscriptions=" + subscriptions +
                ", programs=" + programs +
                ", streams=" + streams +
                ", logoImageURL='" + logoImageURL + '\'' +
                ", iconImageURL='" + iconImageURL + '\'' +
                ", mode=" + mode +
                ", providerChannel='" + providerChannel + '\'' +
                ", lxdChannel='" + lxdChannel + '\'' +
                ", defaultLanguageOrders='" + defaultLanguageOrders + '\'' +
                ", id=" + id +
                ", pid='" + pid + '\'' +
                ", isActive=" + isActive +
                ", requiresPin=" + requiresPin +
                ", isPlayback=" + isPlayback +
                ", deviceTypesIsPlayback='" + deviceTypesIsPlayback + '\'' +
                ", isDvr=" + isDvr +
                ", isPpv=" + isPpv +
                ", isAdvancedCDNServices=" + isAdvancedCDNServices +
                ", isStartOver=" + isStartOver +
                ", isRestartTV=" + isRestartTV +
                ", isPVRManagable=" + isPVRManagable +
                ", isPVRPlayback=" + isPVRPlayback +
                ", distributorId=" + distributorId +
                '}';
    }

    /**
     * Returns the ContentValues associated with the provided LiveChannel.
     *
     * @param liveChannel the LiveChannel with the requested data
     * @param version the version of values on DB
     * @return a ContentValues containing the associated data
     */
    static public ContentValues getContentValues(LiveChannel liveChannel, long version) {
        // Flags become 1 or 0, matching the nonzero test used by the Cursor constructor.
        ContentValues values = new ContentValues();

        values.put("_id", liveChannel.id);
        // Takes the version argument, not liveChannel.epgVersion, so callers choose which version
        // is stored.
        values.put("epg_version", version);
        values.put("channel_number", liveChannel.channelNumber);
        values.put("epg_id", liveChannel.epgId);

        values.put("is_active", (liveChannel.isActive) ? 1 : 0);
        values.put("is_playback", (liveChannel.isPlayback) ? 1 : 0);
        values.put("is_restarttv", (liveChannel.isRestartTV) ? 1 : 0);
        values.put("is_startover", (liveChannel.isStartOver) ? 1 : 0);
        values.put("is_cdn_enabled", (liveChannel.isAdvancedCDNServices) ? 1 : 0);

        values.put("provider_channel", liveChannel.providerChannel);
        values.put("lxd_channel", liveChannel.lxdChannel);
        values.put("is_dvr", (liveChannel.isDvr) ? 1 : 0);

        // Stores the displayed title, falling back to name, under "name".
        values.put("name", liveChannel.getTitle());
        values.put("description", liveChannel.description);
        values.put("call_letter", liveChannel.callLetter);

        values.put("logo_url", liveChannel.logoImageURL);
        values.put("icon_url", liveChannel.iconImageURL);
        values.put("default_language_orders", liveChannel.defaultLanguageOrders);

        values.put("is_pvr_manageable", (liveChannel.isPVRManagable) ? 1 : 0);
        values.put("is_pvr_playback", (liveChannel.isPVRPlayback) ? 1 : 0);

        values.put("deviceType_is_playback", liveChannel.deviceTypesIsPlayback);
        values.put("devicetypes_is_startover", liveChannel.deviceTypesIsStartOver);
        values.put("distributor_id", liveChannel.distributorId);
        values.put("channel_maps", liveChannel.channelMaps);

        // Every write stores 0 in this column, whatever the channel's state.
        values.put("epg_status", 0);

        return values;
    }

    /*
     * Returns a List<Long> with the ids of the provided List<Channels>
     */
    static public List<Long> reduceById(List<LiveChannel> channels) {
        // A null list gives an empty result, and null entries are skipped; order and duplicate ids
        // are kept.
        List<Long> ret = new ArrayList<>();
        if (channels != null) {
            for (LiveChannel channel: channels) {
                if (channel != null) {
                    ret.add(channel.id);
                }
            }
        }
        return ret;
    }
}
