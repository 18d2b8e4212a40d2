/*
 * Models one analytics event for Gson serialization. The event name from the EventCollection's
 * value() is written as "Event", the timestamp as "Timestamp" and the data map as "Data", while
 * the collection and a preformatted data string are transient and stay local. Four constructors
 * build it: two read the time from GVPConfiguration.getServerTimeMillis() and delegate to the
 * forms that take an explicit timestamp, and each constructor fills only one of dataObj and
 * dataStr. The string constants that follow are the names used for entries in the data map.
 */
package com.melvero.mca.gvpclient.model.param;

import com.google.gson.annotations.SerializedName;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.type.EventCollection;

import java.util.Map;

/**
 * Base model for any analytics event.
 * 
 */
public class AnalyticsEvent {

    /**
     * Gson skips transient fields, so the collection object itself is never written; only its
     * value() string reaches the output, through event.
     */
    public transient EventCollection collection;

    /**
     * Set from collection.value() in every constructor, so a null EventCollection makes
     * construction fail with a NullPointerException.
     */
    @SerializedName("Event")
    public String event;

    /**
     * Entries whose keys nothing else references strongly may be dropped by the garbage collector
     * before serialization when the map is a WeakHashMap, as the trackers build it. Keys taken from
     * the constants below are literals held by this class. Events read back from storage carry a
     * HashMap, since nothing else holds their parsed keys.
     */
    @SerializedName("Data")
    public Map<String,Object> dataObj;

    /**
     * Transient, so Gson never writes it. An event built from a string leaves dataObj null, and
     * under Gson's default settings null fields are omitted, so such an event serializes with no
     * "Data" entry unless dataObj is filled in later.
     */
    public transient String dataStr;

    /**
     * Filled from GVPConfiguration.getServerTimeMillis() by the two constructors without a
     * timestamp argument; the other two store whatever value the caller passes, unchanged.
     */
    @SerializedName("Timestamp")
    public long timestamp;

    /**
     * The time is read when the object is built, so it reflects when the event was created rather
     * than when it is serialized.
     */
    public AnalyticsEvent(EventCollection eventCollection, String dataStr){
        this(eventCollection, GVPConfiguration.getServerTimeMillis(), dataStr);
    }

    /**
     * Sets collection, event and timestamp, then keeps dataStr as given; dataObj stays null.
     */
    public AnalyticsEvent(EventCollection eventCollection, long timestamp, String dataStr){
        this.collection = eventCollection;
        this.event = eventCollection.value();
        this.timestamp = timestamp;
        this.dataStr = dataStr;
    }
    public AnalyticsEvent(EventCollection eventCollection, Map<String,Object> dataObj){
        this(eventCollection, GVPConfiguration.getServerTimeMillis(), dataObj);
    }

    /**
     * Map-based counterpart of the string constructor. The map is assigned by reference, so later
     * changes the caller makes to it show up at serialization; dataStr stays null.
     */
    public AnalyticsEvent(EventCollection eventCollection, long timestamp, Map<String,Object> dataObj){
        this.collection = eventCollection;
        this.event = eventCollection.value();
        this.timestamp = timestamp;
        this.dataObj = dataObj;
    }


    /**
     * For most constants the written string is the constant name with underscores removed, so
     * CHANNEL_ID writes CHANNELID; the few that differ are noted below.
     */
    public static final String SECTION ="SECTION";
    public static final String  CATEGORYID="CATEGORYID";
    public static final String  CATEGORY_NAME ="CATEGORYNAME";
    public static final String  CHANNEL_ID="CHANNELID";
    public static final String  CHANNEL_IDS="CHANNELIDS";
    public static final String  SORT_TYPE_SELECTED="SORTTYPESELECTED";
    public static final String  PLAYBACK_SESSION_TIME="PLAYBACKSESSIONTIME";
    public static final String  CONTENTIDS="CONTENTIDS";
    public static final String  THEMATIC_AREA_ID ="THEMATICAREAID";
    public static final String  THEMATIC_AREA_NAME ="THEMATICAREANAME";
    public static final String  CHANNEL_NAME ="CHANNELNAME";
    public static final String  CHANNEL_CALL_LETTER ="CHANNELCALLLETTER";
    public static final String  LIVE_STREAM_ID ="LIVESTREAMID";
    public static final String  LIVE_STREAM_QUALITY_NAME="LIVESTREAMQUALITYNAME";
    public static final String  CONTENT_ID ="CONTENTID";
    public static final String  CONTENT_NAME ="CONTENTNAME";
    public static final String  CONTENT_MESSAGE ="CONTENTMESSAGE";
    public static final String  SCREEN_RESOLUTION ="SCREENRESOLUTION";
    public static final String  START ="START";
    public static final String  END ="END";
    public static final String  IP_ADDRESS ="IPADDRESS";
    public static final String  DEVICE_ID="DEVICEID";
    public static final String  TRANSPARENT_PROVIDER="TRANSPARENTPROVIDER";
    public static final String  CATALOG_ITEM_ID="CATALOGITEMID";
    public static final String  CATALOG_ITEM_TYPE="CATALOGITEMTYPE";
    public static final String  CATALOG_ITEM_POSITION="CATALOGITEMPOSITION";
    public static final String  UNIXTIMESTAMP="UNIXTIMESTAMP";
    public static final String  SEARCH_POSITION="SEARCHPOSITION";
    public static final String  SEARCH_NAME="SEARCHNAME";
    public static final String  SERVICE_TYPE="SERVICETYPE";
    public static final String  ROOT_CATCHUP_ID="ROOTCATCHUPID";
    public static final String  ROOT_CATCHUP_NAME="ROOTCATCHUPNAME";
    public static final String  CATCHUP_CHANNEL_ID="CATCHUPCHANNELID";
    public static final String  CATCHUP_CHANNEL_NAME="CATCHUPCHANNELNAME";
    public static final String  PRICEMODEL_ID ="PRICEMODELID";
    public static final String  ISSTREAMING ="ISSTREAMING";
    public static final String  DISTRIBUTOR_ID ="DISTRIBUTORID";
    public static final String  PROGRAM_ID ="PROGRAMID";
    public static final String  PROGRAM_NAME ="PROGRAMNAME";
    public static final String  SCHEDULEID ="SCHEDULEID";
    public static final String  SUBTITLE_ID ="SUBTITLEID";
    /**
     * Written as SERIESID, in the plural form.
     */
    public static final String  SERIE_ID ="SERIESID";
    public static final String  ENTIRE_SERIES ="ENTIRESERIES";
    public static final String  WEEKDAY ="WEEKDAY";
    public static final String  MANUFACTURER ="MANUFACTURER";
    public static final String  VIEW_STATUS ="VIEWSTATUS";
    public static final String  DEVICE_MANUFACTURER="DEVICEMANUFACTURER";
    public static final String  DEVICE_MODEL="DEVICEMODEL";
    public static final String  DEVICE_OPERATING_SYSTEM="DEVICEOPERATINGSYSTEM";
    public static final String  APPS_FLYER_ID ="APPS_FLYER_ID";
    public static final String  INSTANT_PLAYBACK ="INSTANTPLAYBACK";

    public static final String  MEDIA_ID ="MEDIAID";
    public static final String  PLAY_SESSION_ID ="PLAYSESSIONID";
    public static final String  CONTENT_TYPE ="CONTENTTYPE";
    public static final String  SCROLL_POSITION ="SCROLLPOSITION";
    public static final String  SWIPE_DIRECTION="SWIPEDIRECTION";
    public static final String  CHANNEL_VOD_ID ="CHANNELVODID";
    public static final String  CHANNEL_VOD_NAME ="CHANNELVODNAME";
    public static final String  GENRE_ID ="GENREID";
    public static final String  GENRE_NAME ="GENRENAME";
    public static final String  GENRE_POSITION ="GENREPOSITION";
    public static final String  GENRE_SELECTED ="GENRESELECTED";
    public static final String  PROGRAM_POSITION ="PROGRAMPOSITION";
    public static final String  CONTENT_POSITION ="CONTENTPOSITION";
    public static final String  NOTIFICATION_ID="NOTIFICATIONID";
    public static final String  ACCESS_TYPE="ACCESSTYPE";
    public static final String  ACCESS_TYPE_NORMAL="NORMAL";
    public static final String  ACCESS_TYPE_NOTIFICATION="NOTIFICATION";
    public static final String  ERROR="ERROR";
    public static final String  STATUS="STATUS";
    public static final String  NETWORK_TYPE="NETWORKTYPE";
    public static final String  NETWORK_TYPE_WIFI="WIFI";
    public static final String  NETWORK_TYPE_MOBILE="MOBILE";
    public static final String  NETWORK_TYPE_NONE="NONE";
    public static final String  ISO ="ISO";
    public static final String  CLIENT_VERSION ="CLIENTVERSION";
    public static final String  MODELNAME ="MODELNAME";
    public static final String  UXREFERENCE ="UXREFERENCE";

    public static final String  DEVICES ="DEVICES";
    public static final String  UDN ="UDN";
    public static final String  ITEM_TYPE="ITEMTYPE";
    public static final String  BFF_ENABLED ="BFFENABLED";
    public static final String  CONTENT_PRODUCT_TYPE="CONTENTPRODUCTTYPE";

    /**
     * The written strings drop the MY_TV_ and _VALUE parts of the names, so MY_TV_WATCHED_VALUE
     * writes only WATCHED.
     */
    public static final String MY_TV_WATCHED_VALUE = "WATCHED";
    public static final String MY_TV_RENTAL_VALUE = "RENTAL";
    public static final String MY_TV_FOLLOW_VALUE = "FOLLOW";
    public static final String MY_TV_AVAILABLERECORDINGS_VALUE = "AVAILABLERECORDINGS";
    public static final String MY_TV_SCHEDULEDRECORDINGS_VALUE = "SCHEDULEDRECORDINGS";
    public static final String MY_TV_WISHLIST_VALUE = "WISHLIST";


    public static final String VALUE_ON = "ON";
    public static final String VALUE_OFF = "OFF";

    public static final String CODE ="CODE";
    public static final String DEVICE_TYPE ="DEVICETYPE";

    public static final String SUCCESS = "SUCCESS";
    public static final String ERROR_MESSAGE = "ERRORMESSAGE";
    public static final String ERROR_CODE = "ERRORCODE";
    public static final String EVENT_TYPE = "EVENTTYPE";
    public static final String VALUE = "VALUE";
    public static final String TYPE = "TYPE";
    /**
     * A name inside the data map, distinct from the top-level "Timestamp" field. JSON names are
     * case-sensitive, so both can appear in one event.
     */
    public static final String TIMESTAMP ="TIMESTAMP";
    public static final String NONCE ="NONCE";
    public static final String PID = "PID";
    /**
     * Writes URL, not CONTENTURL as the constant name would suggest.
     */
    public static final String CONTENT_URL = "URL";
    public static final String NUMBER = "NUMBER";
    public static final String AUTOPLAY = "AUTOPLAY";
    public static final String TRACKID = "TRACKID";

    /**
     * Lowercase strings, unlike the uppercase names above.
     */
    public static final String SWIPE_DIRECTION_LEFT = "left";
    public static final String SWIPE_DIRECTION_RIGTH = "right";
    public static final String SWIPE_POSITION = "SWIPEPOSITION";
    /** The direction codes that AnalyticsTracker.trackSwipe takes: 0 left, 1 right. */
    public static final int SWIPE_LEFT = 0;
    public static final int SWIPE_RIGHT = 1;

    public static final String HELP_TYPE ="HELPTYPE";
    /**
     * Lowercase, like the swipe direction strings.
     */
    public static final String HELP_TYPE_HISTORY = "history";
    public static final String HELP_TYPE_SUGGESTION = "suggestion";
}
