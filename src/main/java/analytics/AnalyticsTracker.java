/*
 * Builds analytics events for browsing, playback, recordings, notifications, network changes and
 * sharing, and hands them to the tracker that ServiceLocator returns. Each public track method
 * fills a fresh WeakHashMap of upper-case keys, mostly through the small put helpers at the end.
 * Most then call sendEvent and dispatchEvent, which set EVENTTYPE and send to the browsing
 * collection; for events that start playback, dispatchEvent also sends a second event built from
 * the same map to a play performance collection under a new play session id. Player methods
 * instead route through trackCollectionEvents to the live or VoD play collections. Three static
 * fields carry state across calls: the live render start time, the current play session id and the
 * last reported network type.
 */
package analytics;

import android.os.Build;

import app.analytics4.AnalyticsMappersKt;
import app.channel4.ChannelCatalog;
import app.connectivity.ConnectionStateMonitor;
import app.display.ScreenUtils;
import app.SessionFacade;
import app.log2.PayTvLogger;
import app.menu.Screen;
import notification.NotificationData;
import app.speech.MessageKind;
import app.util.ContentRepository;
import app.util.QueryParams;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.go.analytics.types.PlayerPerformanceEventType;
import com.melvero.mca.go.send2tv.models.AnalyticsSend2TVDevice;
import com.melvero.mca.gvpclient.model.app.Channel;
import com.melvero.mca.gvpclient.model.app.LiveChannel;
import com.melvero.mca.gvpclient.model.app.LiveSchedule;
import com.melvero.mca.gvpclient.model.app.LiveSeries;
import com.melvero.mca.gvpclient.model.app.LiveStream;
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.app.PlayableItem;
import com.melvero.mca.gvpclient.model.app.ProfileFriendship;
import com.melvero.mca.gvpclient.model.app.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.EventCollection;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.model.type.ItemType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TransparentProviderType;

import services.ServiceLocator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import kotlinx.coroutines.CoroutineScope;

/**
 * Every member is static, so the fields below are one set of state shared by all callers of every
 * track method.
 */
public final class AnalyticsTracker {
   /**
    * Holds null; putTrackingReference compares a non-empty uxReference against it.
    */
   public static final String NULL_VALUE = null;
   /**
    * Epoch seconds of the last live PLAY event. The value -1 means no render is running, and
    * trackLivePlayer then reports a playback time of 0. It is set only after a PLAY event has been
    * sent, and cleared by a STOP event or by resetRenderStartTime.
    */
   private static long renderStartTime = -1L;
   /**
    * Current play session id. It stays -1 until resetPlaySessionId first draws one from
    * SessionFacade. While it is -1, putPlaySession leaves out PLAYSESSIONID, and
    * trackCollectionEvents drops performance events for the callers that pass this field as the
    * session.
    */
   private static long playSessionId = -1L;
   /**
    * Last network type passed to trackNetworkChange. Because it starts as the empty string, the
    * first non-empty type reported counts as a change and is sent.
    */
   private static String networkType = "";

   /**
    * The device fields come from the caller, but the resolution is read here from the current
    * screen. The event goes through sendEvent, so dispatchEvent sets EVENTTYPE and sends it to the
    * browsing collection.
    */
   public static void trackAuthentication(String deviceManufacturer, String deviceModel, String deviceOperatingSystem, String clientVersion) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("DEVICEMANUFACTURER", deviceManufacturer);
      parameters.put("DEVICEMODEL", deviceModel);
      parameters.put("DEVICEOPERATINGSYSTEM", deviceOperatingSystem);
      parameters.put("CLIENTVERSION", clientVersion);
      // Written as width, "x", height; for example, a width of 1080 and a height of 1920 give
      // "1080x1920".
      parameters.put("SCREENRESOLUTION", ScreenUtils.getScreenWidth(ServiceLocator.getContext()) + "x" + ScreenUtils.getScreenHeight(ServiceLocator.getContext()));
      sendEvent(AnalyticsEventType.BROWSE_AUTHENTICATION, parameters);
   }

   /**
    * Unlike trackAuthentication, this skips sendEvent. It sets EVENTTYPE itself and sends straight
    * to the browsing collection, so no UNKNOWN filtering or play detection takes place.
    */
   public static void trackLogin(String deviceManufacturer, String deviceModel, String deviceOperatingSystem, String clientVersion) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("DEVICEMANUFACTURER", deviceManufacturer);
      parameters.put("DEVICEMODEL", deviceModel);
      parameters.put("DEVICEOPERATINGSYSTEM", deviceOperatingSystem);
      parameters.put("CLIENTVERSION", clientVersion);
      parameters.put("EVENTTYPE", AnalyticsEventType.BROWSE_LOGIN.value());
      sendToAnalytics(new AnalyticsEvent(EventCollection.COLLECTION_BROWSING, parameters));
   }

   /**
    * Reads the device manufacturer and model from SessionFacade rather than from the caller. The
    * OS is "Android " plus the platform release string, and the client version is a fixed literal.
    * Apart from the event type, this is identical to trackLoginOidc.
    */
   public static void trackRedirectOidc(String nonce) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("DEVICEMANUFACTURER", SessionFacade.INSTANCE.getDeviceManufacturer());
      parameters.put("DEVICEMODEL", SessionFacade.INSTANCE.getDeviceModel());
      // The release string comes from the running device, for example "Android 13" on a device
      // whose release is 13.
      parameters.put("DEVICEOPERATINGSYSTEM", "Android " + Build.VERSION.RELEASE);
      parameters.put("CLIENTVERSION", "OnVideo AR 23.2.101.206.0");
      parameters.put("NONCE", nonce);
      sendEvent(AnalyticsEventType.BROWSE_REDIRECT_OIDC, parameters);
   }

   public static void trackLoginOidc(String nonce) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("DEVICEMANUFACTURER", SessionFacade.INSTANCE.getDeviceManufacturer());
      parameters.put("DEVICEMODEL", SessionFacade.INSTANCE.getDeviceModel());
      parameters.put("DEVICEOPERATINGSYSTEM", "Android " + Build.VERSION.RELEASE);
      parameters.put("CLIENTVERSION", "OnVideo AR 23.2.101.206.0");
      parameters.put("NONCE", nonce);
      sendEvent(AnalyticsEventType.BROWSE_LOGIN_OIDC, parameters);
   }

   /**
    * Sends only the nonce; sendEvent adds EVENTTYPE.
    */
   public static void trackWelcome(String nonce) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("NONCE", nonce);
      sendEvent(AnalyticsEventType.BROWSE_WELCOME_PAGE, parameters);
   }

   /**
    * These four methods send an event whose only parameter is EVENTTYPE, which trackEvent adds
    * through sendEvent.
    */
   public static void trackAmazonAlreadyUser() {
      trackEvent(AnalyticsEventType.BROWSE_AMAZON_ALREADY_USER);
   }

   public static void trackAmazonActivation() {
      trackEvent(AnalyticsEventType.BROWSE_AMAZON_ACTIVATION);
   }

   public static void trackAmazonActivationClick() {
      trackEvent(AnalyticsEventType.BROWSE_AMAZON_ACTIVATION_CLICK);
   }

   public static void trackAmazonRedirect() {
      trackEvent(AnalyticsEventType.BROWSE_AMAZON_REDIRECT);
   }

   /**
    * Builds one of two parameter layouts. The home editorial and promotion events describe a
    * catalog item by id, type, position and URL. Every other event describes the item as product
    * content, and may add thematic-area or catchup-channel keys taken from the channel argument. A
    * null event or UNKNOWN sends nothing.
    */
   public static void trackBrowseItem(long itemId, CatalogItemType itemType, String url, String itemName, EventType event, int listPosition, Channel channel) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         if (event != AnalyticsEventType.BROWSE_HOME_EDITORIAL && event != AnalyticsEventType.BROWSE_HOME_PROMOTIONS) {
            // The product type is derived in two steps, catalog item type to movie type to product
            // type. Passing UNKNOWN as the content type means putProductContent writes no
            // CONTENTTYPE key.
            putProductContent(itemId, itemName, ProductType.fromMovieType(MovieType.fromCatalogItemType(itemType)), AnalyticsContentType.UNKNOWN, parameters);
            // A negative position means there is no position, and the key is left out; 0 is kept,
            // so the first item reports "0".
            if (listPosition >= 0) {
               parameters.put("CONTENTPOSITION", String.valueOf(listPosition));
            }

            // Both extra branches read the same channel argument. A null channel writes empty
            // strings for the ids and names rather than leaving out the keys.
            if (event == AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_DETAIL) {
               putThematicArea(channel, parameters);
            }

            if (event == AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL) {
               putChannelCatchupInfo(channel, parameters);
            }
         } else {
            // itemType must be non-null here, because putCatalogItem calls value() on it.
            putCatalogItem(itemId, itemType, parameters);
            if (listPosition >= 0) {
               parameters.put("CATALOGITEMPOSITION", String.valueOf(listPosition));
            }

            // URL is added only when it is non-null and non-empty, so an empty URL leaves the key
            // out.
            if (url != null && !url.isEmpty()) {
               parameters.put("URL", url);
            }
         }

         sendEvent(event, parameters);
      }
   }

   /**
    * Records that a download was started. Only the id and the caller's product type string are
    * sent.
    */
   public static void trackDownloadNew(long contentId, String productType) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("CONTENTID", String.valueOf(contentId));
      parameters.put("CONTENTPRODUCTTYPE", productType);
      sendEvent(AnalyticsEventType.DOWNLOAD_NEW, parameters);
   }

   /**
    * Adds TRACKID and UXREFERENCE through putTrackingReference, which turns null or empty
    * references into empty strings.
    */
   public static void trackDownloadComplete(long contentId, String productType, String uxReference, String trackId) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("CONTENTID", String.valueOf(contentId));
      parameters.put("CONTENTPRODUCTTYPE", productType);
      putTrackingReference(trackId, uxReference, parameters);
      sendEvent(AnalyticsEventType.DOWNLOAD_COMPLETE, parameters);
   }

   /**
    * Delegates with a notification id of -1, so NOTIFICATIONID is never added on this path.
    */
   public static void trackLiveEvent(LiveChannel channel, LiveSchedule program, EventType event, int listPosition, AnalyticsContentType contentType) {
      trackLiveEvent(channel, program, event, listPosition, contentType, -1);
   }

   /** The name the detail screens, the EPG list and the player's channel list use for trackLiveEvent. */
   public static void trackLiveDetail(LiveChannel channel, LiveSchedule program, EventType event, int listPosition, AnalyticsContentType contentType) {
      trackLiveEvent(channel, program, event, listPosition, contentType);
   }

   /**
    * The search, thematic-area and aura detail events describe the program as product content with
    * a content type. All other events use channel and program keys plus PROGRAMPOSITION. A
    * notification id of 0 or more is added for either layout; a null event or UNKNOWN sends
    * nothing.
    */
   public static void trackLiveEvent(LiveChannel channel, LiveSchedule program, EventType event, int listPosition, AnalyticsContentType contentType, int notificationId) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         if (event != AnalyticsEventType.BROWSE_SEARCH_DETAIL
            && event != AnalyticsEventType.BROWSE_THEMATICAREA_DETAIL
            && event != AnalyticsEventType.BROWSE_DETAIL_AURA) {
            // program must be non-null for these two events, because its id is read directly and
            // is not guarded like it is in putProgramInfo.
            if (event == AnalyticsEventType.BROWSE_LIVE_DETAIL_PLAY_FROM_START || event == AnalyticsEventType.PLAYER_RESTART) {
               parameters.put("SCHEDULEID", String.valueOf(program.getId()));
            }

            // Order matters here. putProgramInfo runs second and overwrites the CHANNELID that
            // putChannelInfo wrote with the program's own channelId. If program is null, CHANNELID
            // becomes "" even when a channel was given.
            putChannelInfo(channel, parameters);
            putProgramInfo(program, parameters);
            if (listPosition >= 0) {
               parameters.put("PROGRAMPOSITION", String.valueOf(listPosition));
            }
         } else {
            // program must be non-null on this branch. CONTENTTYPE is written only when
            // contentType is not UNKNOWN.
            putProductContent(program.getId(), program.name, ProductType.LIVEPROGRAM, contentType, parameters);
            if (listPosition >= 0) {
               parameters.put("CONTENTPOSITION", String.valueOf(listPosition));
            }
         }

         // A notification id of 0 or more is sent as a string; -1 from the shorter overload leaves
         // the key out.
         if (notificationId >= 0) {
            parameters.put("NOTIFICATIONID", String.valueOf(notificationId));
         }

         sendEvent(event, parameters);
      }
   }

   /**
    * A generic product event: id, name, product type, an optional content type and an optional
    * position. A position of -1 adds no CONTENTPOSITION.
    */
   public static void trackProductEvent(long productId, String productName, ProductType productType, EventType event, int listPosition, AnalyticsContentType contentType) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putProductContent(productId, productName, productType, contentType, parameters);
         if (listPosition >= 0) {
            parameters.put("CONTENTPOSITION", String.valueOf(listPosition));
         }

         sendEvent(event, parameters);
      }
   }

   /**
    * Sends only the content id and product type, plus the notification id when it is 0 or more.
    */
   public static void trackProductNotification(long contentId, ProductType productType, int notificationId, AnalyticsEventType event) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putProductType(contentId, productType, parameters);
         if (notificationId >= 0) {
            parameters.put("NOTIFICATIONID", String.valueOf(notificationId));
         }

         sendEvent(event, parameters);
      }
   }

   /**
    * Uses putPlayableContent, which writes id and type only. A null item produces empty strings
    * for both keys.
    */
   public static void trackPlayableItemEvent(PlayableItem playableItem, AnalyticsEventType event) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putPlayableContent(playableItem, parameters);
         sendEvent(event, parameters);
      }
   }

   /**
    * Same as trackPlayableItemEvent but through putPlayableItem, which also writes CONTENTNAME
    * when the item is non-null.
    */
   public static void trackPlayableItemWithName(PlayableItem playableItem, EventType event) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putPlayableItem(playableItem, parameters);
         sendEvent(event, parameters);
      }
   }

   /**
    * The caller's search id is sent under CONTENTID, next to the searched text.
    */
   public static void trackCastSearch(String searchText, long searchId) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("SEARCHNAME", searchText);
      parameters.put("CONTENTID", String.valueOf(searchId));
      sendEvent(AnalyticsEventType.BROWSE_DETAIL_CAST_SEARCH, parameters);
   }

   public static void trackGenreSearch(String searchText, long searchId) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("SEARCHNAME", searchText);
      parameters.put("CONTENTID", String.valueOf(searchId));
      sendEvent(AnalyticsEventType.BROWSE_DETAIL_GENRE_SEARCH, parameters);
   }

   /**
    * subscription must be non-null, because its id is read without a check.
    */
   public static void trackSubscriptionDetail(Subscription subscription) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("CONTENTID", String.valueOf(subscription.getId()));
      sendEvent(AnalyticsEventType.BROWSE_DETAIL_SUBSCRIPTION, parameters);
   }

   /**
    * Unlike the other methods, NOTIFICATIONID is stored here as the int value itself rather than
    * as its string form.
    */
   public static void trackNotificationSubscriptionDetail(int notificationId, long subscriptionId) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("CONTENTID", String.valueOf(subscriptionId));
      parameters.put("CONTENTPRODUCTTYPE", ProductType.SUBSCRIPTION.getValue());
      parameters.put("NOTIFICATIONID", notificationId);
      sendEvent(AnalyticsEventType.BROWSE_NOTIFICATION_SUBSCRIPTION_DETAIL, parameters);
   }

   /**
    * Reports one live player event. It collects channel, call letter, program, stream, session,
    * error, playback time, tracking, ISO country, item type and schedule data. It sends through
    * trackCollectionEvents to the live play or live performance collection, then updates the
    * render start time. playerEvent must be non-null, since value() is called on it.
    */
   public static void trackLivePlayer(
      LiveChannel channel,
      LiveSchedule program,
      LiveStream stream,
      String trackId,
      String uxReference,
      EventType playerEvent,
      String errorCode,
      String errorMessage,
      String iso
   ) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      putChannelInfo(channel, parameters);
      putCallLetter(channel, parameters);
      putProgramInfo(program, parameters);
      putLiveStream(stream, parameters);
      // Uses the shared static session id; while it is still -1 only CLIENTVERSION is added.
      putPlaySession(playSessionId, parameters);
      // EVENTTYPE must be written before putErrorInfo, which replaces it with the ERROR value for
      // error events; reversing the two lines would send the original type for errors.
      parameters.put("EVENTTYPE", playerEvent.value());
      putErrorInfo(playerEvent, errorCode, errorMessage, parameters);
      // Elapsed whole seconds since the last PLAY. For example, a render started at 1000 and a
      // current time of 1090 give 90. With no render running, the value is 0.
      long playbackTime = renderStartTime != -1L ? nowSeconds() - renderStartTime : 0L;
      putPlaybackTime(playbackTime, parameters);
      putTrackingReference(trackId, uxReference, parameters);
      putIso(iso, parameters);
      // Live player events always report the LCH item type, whatever the channel.
      putItemType(ItemType.LCH, parameters);
      putLiveScheduleId(program, parameters);
      // The live session id passed here decides whether a performance event is kept or dropped.
      trackCollectionEvents(playerEvent, parameters, EventCollection.COLLECTION_PLAY_LIVE, EventCollection.COLLECTION_PERF_PLAY_LIVE, playSessionId);
      // The render start is updated only after sending. A PLAY event therefore carries the time
      // since the previous PLAY, or 0, and the new start time applies from the next event on.
      if (playerEvent == AnalyticsEventType.PLAYER_PLAY) {
         renderStartTime = nowSeconds();
         PayTvLogger.instance.debug("[onPlayerLiveEvent]: init render start time " + renderStartTime);
      } else if (playerEvent == AnalyticsEventType.PLAYER_STOP) {
         resetRenderStartTime();
      }
   }

   /**
    * The simple VoD path: no error code or message, isStreaming false, and the current shared
    * session id.
    */
   public static void trackVodPlay(PlayableItem playableItem, long streamId, long instantSeconds, String trackId, String uxReference, EventType playerEvent, MediaType mediaType) {
      trackVodPlayer(null, playableItem, streamId, instantSeconds, trackId, uxReference, playerEvent, playSessionId, null, false, mediaType);
   }

   /**
    * Same as trackVodPlay but lets the caller pass the error details and the streaming flag; the
    * session is still the shared static id.
    */
   public static void trackVodPlayerDefault(
      String errorCode, PlayableItem playableItem, long streamId, long instantSeconds, String trackId, String uxReference, EventType playerEvent, String errorMessage, boolean isStreaming, MediaType mediaType
   ) {
      trackVodPlayer(errorCode, playableItem, streamId, instantSeconds, trackId, uxReference, playerEvent, playSessionId, errorMessage, isStreaming, mediaType);
   }

   /**
    * Reports one VoD player event. A null playableItem still produces every key, with empty
    * SERIESID and SCHEDULEID, provider UNKNOWN and item type NONE. playerEvent and mediaType must
    * be non-null, because value() is called on both.
    */
   public static void trackVodPlayer(
      String errorCode,
      PlayableItem playableItem,
      long streamId,
      long instantSeconds,
      String trackId,
      String uxReference,
      EventType playerEvent,
      long sessionId,
      String errorMessage,
      boolean isStreaming,
      MediaType mediaType
   ) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      putPlayableContent(playableItem, parameters);
      // The stream id and the instant position in seconds are sent as plain decimal strings.
      parameters.put("MEDIAID", String.valueOf(streamId));
      parameters.put("INSTANTPLAYBACK", String.valueOf(instantSeconds));
      parameters.put("SERIESID", playableItem != null ? String.valueOf(playableItem.seriesId) : "");
      parameters.put("EVENTTYPE", playerEvent.value());
      parameters.put("ISSTREAMING", String.valueOf(isStreaming));
      parameters.put("MEDIATYPE", String.valueOf(mediaType.value()));
      putTransparentProvider(playableItem != null ? playableItem.transparentProviderType : TransparentProviderType.UNKNOWN, parameters);
      // putItemType also maps a null item type to NONE, so NONE can appear even when playableItem
      // is present.
      putItemType(playableItem != null ? playableItem.itemType : ItemType.NONE, parameters);
      if (playableItem != null) {
         putScheduleId(playableItem.scheduleId, parameters);
      } else {
         parameters.put("SCHEDULEID", "");
      }
      // Runs after EVENTTYPE is set, so error events end up with the ERROR event type.
      putErrorInfo(playerEvent, errorCode, errorMessage, parameters);
      // PLAYSESSIONID comes from the static field, not from the sessionId argument. The argument
      // only reaches trackCollectionEvents, where it decides whether performance events are sent.
      putPlaySession(playSessionId, parameters);
      putTrackingReference(trackId, uxReference, parameters);
      trackCollectionEvents(playerEvent, parameters, EventCollection.COLLECTION_PLAY_VOD, EventCollection.COLLECTION_PERF_PLAY_VOD, sessionId);
   }

   public static void trackChannelsEpg(List<Long> channels) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      // The list format is decided by QueryParams.longListToString.
      parameters.put("CHANNELIDS", QueryParams.longListToString(channels));
      sendEvent(AnalyticsEventType.BROWSE_EPG_CHANNELS, parameters);
   }

   /**
    * The weekday number is sent as a string next to the caller's genre string.
    */
   public static void trackEpgGenreFilter(int weekDay, String genres) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("WEEKDAY", String.valueOf(weekDay));
      parameters.put("GENRESELECTED", genres);
      sendEvent(AnalyticsEventType.BROWSE_EPG_GENRE_FILTER, parameters);
   }

   public static void trackSearch(String searchTerm) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("SEARCHNAME", searchTerm);
      sendEvent(AnalyticsEventType.BROWSE_SEARCH, parameters);
   }

   /**
    * The position of the chosen suggestion is sent as a string, next to the search text and the
    * help type.
    */
   public static void trackSearchHelp(String searchTerm, int searchPosition, String helpType) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("SEARCHNAME", searchTerm);
      parameters.put("SEARCHPOSITION", String.valueOf(searchPosition));
      parameters.put("HELPTYPE", helpType);
      sendEvent(AnalyticsEventType.BROWSE_SEARCH_HELP, parameters);
   }

   /**
    * The numeric id is sent under SORTTYPESELECTED. contentType must be non-null.
    */
   public static void trackSearchByType(String searchTerm, AnalyticsContentType contentType, long numericId) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("SEARCHNAME", searchTerm);
      parameters.put("CONTENTTYPE", contentType.value());
      parameters.put("SORTTYPESELECTED", String.valueOf(numericId));
      sendEvent(AnalyticsEventType.BROWSE_SEARCH_CONTENTTYPE, parameters);
   }

   /**
    * vodItem must be non-null. The id and the numeric movie type value are sent under CONTENTID
    * and CONTENTTYPE.
    */
   public static void trackVodCatchupPlay(VoDItem vodItem) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      putMovieContent(vodItem.getId(), vodItem.getMovieType(), parameters);
      sendEvent(AnalyticsEventType.BROWSE_DETAIL_CATCHUP_PLAY, parameters);
   }

   /**
    * Same event as trackVodCatchupPlay, built from a raw id and movie type instead of a VoD item.
    */
   public static void trackCatchupPlay(long catId, MovieType movieType) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      putMovieContent(catId, movieType, parameters);
      sendEvent(AnalyticsEventType.BROWSE_DETAIL_CATCHUP_PLAY, parameters);
   }

   /**
    * The event value goes through dispatchEvent's play detection, so it can also start a new play
    * session and send a VoD performance event.
    */
   public static void trackMoviePlay(PlayableItem playableItem) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      putMovieContent(playableItem.getId(), playableItem.getMovieType(), parameters);
      sendEvent(AnalyticsEventType.BROWSE_MOVIE_PLAY, parameters);
   }

   /**
    * Sends an event whose only parameter is EVENTTYPE. The null and UNKNOWN check here repeats the
    * one in sendEvent.
    */
   public static void trackEvent(EventType event) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         sendEvent(event, new WeakHashMap<>());
      }
   }

   /**
    * Takes a raw event name, so there is no enum check. The name still goes through dispatchEvent,
    * including play detection by its text.
    */
   public static void trackStringEvent(String event) {
      if (event != null) {
         sendEventWithParams(event, null);
      }
   }

   /**
    * The end of a successful detail load. UNIXTIMESTAMP must stay a numeric string, because
    * dispatchEvent parses it into the event timestamp for both detail load event types.
    */
   public static void trackDetailLoadSuccess(boolean bffEnabled, long catItemId, MovieType movieType, String requestId, long startTime, long endTime) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("STATUS", "END");
      parameters.put("BFFENABLED", bffEnabled);
      parameters.put("VIEWSTATUS", "SUCCESS");
      parameters.put("UNIXTIMESTAMP", String.valueOf(endTime));
      parameters.put("REQUESTID", requestId);
      // LOADTIME is a Long in the same unit as the arguments; for example, a start of 1200 and an
      // end of 1500 give 300.
      parameters.put("LOADTIME", endTime - startTime);
      putMovieContent(catItemId, movieType, parameters);
      // The bffEnabled flag picks which of the two detail load events is sent; the flag itself is
      // also sent as a Boolean value.
      sendEvent(bffEnabled ? AnalyticsEventType.BROWSE_DETAIL_LOAD : AnalyticsEventType.BROWSE_DETAIL_VOD_LOAD, parameters);
   }

   /**
    * Same as the success case but with VIEWSTATUS ERROR, and with only CONTENTID instead of the
    * movie content keys.
    */
   public static void trackDetailLoadError(boolean bffEnabled, long catItemId, String requestId, long startTime, long endTime) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("STATUS", "END");
      parameters.put("BFFENABLED", bffEnabled);
      parameters.put("VIEWSTATUS", "ERROR");
      parameters.put("CONTENTID", String.valueOf(catItemId));
      parameters.put("UNIXTIMESTAMP", String.valueOf(endTime));
      parameters.put("REQUESTID", requestId);
      parameters.put("LOADTIME", endTime - startTime);
      sendEvent(bffEnabled ? AnalyticsEventType.BROWSE_DETAIL_LOAD : AnalyticsEventType.BROWSE_DETAIL_VOD_LOAD, parameters);
   }

   /**
    * Marks the start of a detail load. REQUESTID is empty and there is no LOADTIME, while
    * UNIXTIMESTAMP still carries the start time that dispatchEvent will parse.
    */
   public static void trackDetailLoadStart(boolean bffEnabled, long catItemId, long startTime) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("STATUS", "START");
      parameters.put("BFFENABLED", bffEnabled);
      parameters.put("CONTENTID", String.valueOf(catItemId));
      parameters.put("UNIXTIMESTAMP", String.valueOf(startTime));
      parameters.put("REQUESTID", "");
      sendEvent(bffEnabled ? AnalyticsEventType.BROWSE_DETAIL_LOAD : AnalyticsEventType.BROWSE_DETAIL_VOD_LOAD, parameters);
   }

   /**
    * This and the next two methods skip sendEvent. They set EVENTTYPE themselves and send straight
    * to the browsing collection.
    */
   public static void trackAudioSubtitlesSettings() {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("EVENTTYPE", AnalyticsEventType.BROWSE_AUDIO_SUBTITLES_SETTINGS_ACCESS.value());
      sendToAnalytics(new AnalyticsEvent(EventCollection.COLLECTION_BROWSING, parameters));
   }

   public static void trackAudioChanged(String audioId) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("EVENTTYPE", AnalyticsEventType.BROWSE_CONFIGURATION_AUDIO_CHANGED.value());
      parameters.put("CODE", audioId);
      sendToAnalytics(new AnalyticsEvent(EventCollection.COLLECTION_BROWSING, parameters));
   }

   public static void trackSubtitlesChanged(String subtitleId) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("EVENTTYPE", AnalyticsEventType.BROWSE_CONFIGURATION_SUBTITLES_CHANGED.value());
      parameters.put("CODE", subtitleId);
      sendToAnalytics(new AnalyticsEvent(EventCollection.COLLECTION_BROWSING, parameters));
   }

   /**
    * itemType must be non-null. PRICEMODELID is added only when a price item is given.
    */
   public static void trackPriceModel(long itemId, CatalogItemType itemType, PriceItem priceItem, AnalyticsEventType eventType) {
      if (eventType != null && eventType != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         parameters.put("CONTENTID", String.valueOf(itemId));
         parameters.put("CONTENTTYPE", String.valueOf(itemType.value()));
         if (priceItem != null) {
            parameters.put("PRICEMODELID", String.valueOf(priceItem.getId()));
         }

         sendEvent(eventType, parameters);
      }
   }

   public static void trackBingeWatchingChanged(boolean autoplay) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("AUTOPLAY", String.valueOf(autoplay));
      sendEvent(AnalyticsEventType.BROWSE_CONFIGURATION_BINGEWATCHING_CHANGED, parameters);
   }

   /**
    * UNKNOWN sends nothing. The PARENTALCONTROL type, compared by enum name, becomes "PARENTAL",
    * and every other type becomes "PURCHASE".
    */
   public static void trackResetPin(PinType pinType) {
      if (pinType.equals(PinType.UNKNOWN)) {
         return;
      }

      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("PINTYPE", pinType.name().equals(PinType.PARENTALCONTROL.name()) ? "PARENTAL" : "PURCHASE");
      sendEvent(AnalyticsEventType.RESET_PIN, parameters);
   }

   /**
    * Builds one social-log event per friendship, each naming that friend's profile and external
    * user, and sends them all in one batch. An empty list still calls trackAll, with an empty
    * batch. These events skip dispatchEvent, so EVENTTYPE is set here.
    */
   public static void trackSocialShareInternal(List<ProfileFriendship> friendships, long itemId, Integer contentType, String senderFriendlyName, String senderExternal, String view) {
      List<AnalyticsEvent> events = new ArrayList<>();

      for (ProfileFriendship friendship : friendships) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         parameters.put("EVENTTYPE", AnalyticsEventType.SOCIAL_SHARE_INTERNAL.value());
         parameters.put("SENDERUSER", senderExternal);
         parameters.put("SENDERPROFILE", senderFriendlyName);
         parameters.put("RECEIVERPROFILE", String.valueOf(friendship.getProfileId()));
         parameters.put("RECEIVERUSER", friendship.getExternalUserId());
         parameters.put("CONTENTID", String.valueOf(itemId));
         // The content type is stored as the Integer object, not as a string.
         parameters.put("ITEMTYPE", contentType);
         parameters.put("VIEW", view);
         events.add(new AnalyticsEvent(EventCollection.COLLECTION_SOCIAL_LOG, parameters));
      }

      sendBatch(events);
   }

   /**
    * A single social-log event for sharing outside the app. It is sent directly, so EVENTTYPE is
    * set here and no play detection runs.
    */
   public static void trackSocialShareExternal(long itemId, Integer contentType, String senderFriendlyName, String senderExternal, String receiverFriendlyName, String receiverExternal, String view, Integer deviceType) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("EVENTTYPE", AnalyticsEventType.SOCIAL_SHARE_EXTERNAL.value());
      parameters.put("SENDERDEVICETYPE", deviceType);
      parameters.put("SENDERUSER", senderExternal);
      parameters.put("SENDERPROFILE", senderFriendlyName);
      parameters.put("RECEIVERUSER", receiverExternal);
      parameters.put("RECEIVERPROFILE", receiverFriendlyName);
      parameters.put("CONTENTID", String.valueOf(itemId));
      parameters.put("ITEMTYPE", contentType);
      parameters.put("VIEW", view);
      sendToAnalytics(new AnalyticsEvent(EventCollection.COLLECTION_SOCIAL_LOG, parameters));
   }

   /**
    * The flag is always false here, and sendRecordingEvent leaves out ENTIRESERIES for protect
    * events.
    */
   public static void trackProtectRecording(PVRRecordingSchedule pvrRecordingSchedule, CoroutineScope scope) {
      recordingAction(pvrRecordingSchedule, false, AnalyticsEventType.BROWSE_PROTECT_RECORDING, scope);
   }

   /**
    * Recording events for live schedules use the EPG program and series ids of the schedule.
    * isSeries becomes ENTIRESERIES.
    */
   public static void trackAddRecording(LiveSchedule program, LiveChannel channel, boolean isSeries, CoroutineScope scope) {
      liveRecordingAction(AnalyticsEventType.BROWSE_ADD_RECORDING, program, channel, isSeries, scope);
   }

   public static void trackCancelRecording(LiveSchedule program, LiveChannel channel, boolean isSeries, CoroutineScope scope) {
      liveRecordingAction(AnalyticsEventType.BROWSE_CANCEL_RECORDING, program, channel, isSeries, scope);
   }

   /**
    * The PVR variants go through recordingAction with no channel, so CHANNELNAME is sent as "".
    */
   public static void trackCancelRecordingFlag(PVRRecordingSchedule pvrRecordingSchedule, boolean flag, CoroutineScope scope) {
      recordingAction(pvrRecordingSchedule, flag, AnalyticsEventType.BROWSE_CANCEL_RECORDING, scope);
   }

   /**
    * The only PVR path that also passes a channel, so CHANNELNAME can be non-empty.
    */
   public static void trackCancelPvrRecording(PVRRecordingSchedule pvrRecordingSchedule, LiveChannel channel, boolean flag, CoroutineScope scope) {
      pvrRecordingAction(AnalyticsEventType.BROWSE_CANCEL_RECORDING, pvrRecordingSchedule, channel, flag, scope);
   }

   public static void trackDeleteRecording(PVRRecordingSchedule pvrRecordingSchedule, boolean flag, CoroutineScope scope) {
      recordingAction(pvrRecordingSchedule, flag, AnalyticsEventType.BROWSE_DELETE_RECORDING, scope);
   }

   /**
    * Thematic area, VoD item and both positions; a null VoD item gives empty CONTENTID and
    * CONTENTTYPE.
    */
   public static void trackVodItemScroll(QuadezoChannel channel, VoDItem vodItem, EventType event, int listPosition, int itemPosition) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putQuadezoThematicArea(channel, parameters);
         putVodItem(vodItem, parameters, AnalyticsContentType.UNKNOWN);
         putPositions(listPosition, itemPosition, parameters);
         sendEvent(event, parameters);
      }
   }

   public static void trackVodCatalogDetail(QuadezoGenericCatalogItem catalogItem) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      // catalogItem must be non-null. The product type is derived from its movie type.
      putProductType(catalogItem.getId(), ProductType.fromMovieType(catalogItem.getMovieType()), parameters);
      sendEvent(AnalyticsEventType.BROWSE_DETAIL_VOD, parameters);
   }

   public static void trackCatalogEvent(long itemId, CatalogItemType itemType, EventType event) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putCatalogItem(itemId, itemType, parameters);
         sendEvent(event, parameters);
      }
   }

   /**
    * Unlike trackBrowseItem, URL is written even when it is null or empty.
    */
   public static void trackInvalidUrl(long itemId, CatalogItemType itemType, String url, String errorMessage) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      putCatalogItem(itemId, itemType, parameters);
      parameters.put("URL", url);
      parameters.put("ERRORMESSAGE", errorMessage);
      sendEvent(AnalyticsEventType.BROWSE_INVALID_URL, parameters);
   }

   /**
    * Uses catchup-channel keys rather than thematic-area keys, plus the genre taken from the list
    * attribute channel. A null channel or genre gives empty strings.
    */
   public static void trackVodBrowse(
      QuadezoChannel channel, QuadezoChannel listAttribute, VoDItem vodItem, EventType event, AnalyticsContentType contentType, int listPosition
   ) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putCatchupChannel(channel, parameters);
         putGenre(listAttribute, parameters);
         putVodItem(vodItem, parameters, contentType);
         if (listPosition >= 0) {
            parameters.put("CONTENTPOSITION", String.valueOf(listPosition));
         }

         sendEvent(event, parameters);
      }
   }

   /**
    * liveSchedule must be non-null. The schedule is described as LIVEPROGRAM product content.
    */
   public static void trackLiveScheduleBrowse(
      QuadezoChannel channel, QuadezoChannel listAttribute, LiveSchedule liveSchedule, EventType event, AnalyticsContentType contentType, int listPosition, int itemPosition
   ) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putQuadezoThematicArea(channel, parameters);
         putGenre(listAttribute, parameters);
         putProductContent(liveSchedule.getId(), liveSchedule.name, ProductType.LIVEPROGRAM, contentType, parameters);
         putPositions(listPosition, itemPosition, parameters);
         sendEvent(event, parameters);
      }
   }

   /**
    * Thematic-area keys, and no CONTENTTYPE because UNKNOWN is passed.
    */
   public static void trackLiveScheduleScroll(QuadezoChannel channel, LiveSchedule liveSchedule, EventType event, int listPosition, int itemPosition) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putQuadezoThematicArea(channel, parameters);
         putProductContent(liveSchedule.getId(), liveSchedule.name, ProductType.LIVEPROGRAM, AnalyticsContentType.UNKNOWN, parameters);
         putPositions(listPosition, itemPosition, parameters);
         sendEvent(event, parameters);
      }
   }

   /**
    * Same as trackLiveScheduleScroll except that the channel is written under the catchup-channel
    * keys.
    */
   public static void trackLiveScrollPosition(QuadezoChannel channel, LiveSchedule liveSchedule, EventType event, int listPosition, int itemPosition) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putCatchupChannel(channel, parameters);
         putProductContent(liveSchedule.getId(), liveSchedule.name, ProductType.LIVEPROGRAM, AnalyticsContentType.UNKNOWN, parameters);
         putPositions(listPosition, itemPosition, parameters);
         sendEvent(event, parameters);
      }
   }

   /**
    * Catchup-channel counterpart of trackVodItemScroll.
    */
   public static void trackVodScroll(QuadezoChannel channel, VoDItem vodItem, EventType event, int listPosition, int itemPosition) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putCatchupChannel(channel, parameters);
         putVodItem(vodItem, parameters, AnalyticsContentType.UNKNOWN);
         putPositions(listPosition, itemPosition, parameters);
         sendEvent(event, parameters);
      }
   }

   /**
    * The thematic-area counterpart of trackVodBrowse, which uses catchup-channel keys.
    */
   public static void trackVodDetail(QuadezoChannel channel, QuadezoChannel subcategory, VoDItem vodItem, EventType event, AnalyticsContentType contentType, int listPosition) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putQuadezoThematicArea(channel, parameters);
         putGenre(subcategory, parameters);
         putVodItem(vodItem, parameters, contentType);
         if (listPosition >= 0) {
            parameters.put("CONTENTPOSITION", String.valueOf(listPosition));
         }

         sendEvent(event, parameters);
      }
   }

   /**
    * vodChannel must be non-null. Its parent is looked up in ChannelCatalog to fill the
    * thematic-area keys, and a null lookup result gives empty strings. The VoD channel itself is
    * reported as VODCHANNEL content.
    */
   public static void trackVodChannelDetail(QuadezoChannel vodChannel, EventType event, int position, int itemPositions) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         QuadezoChannel channelForChannel = ChannelCatalog.getInstance().getChannelById(vodChannel.getParentChannelId());
         putQuadezoThematicArea(channelForChannel, parameters);
         putVodContent(vodChannel, parameters);
         putPositions(position, itemPositions, parameters);
         sendEvent(event, parameters);
      }
   }

   /**
    * Series browse uses catchup-channel keys, while trackSeriesDetail below uses thematic-area
    * keys; both fill the same content keys from the series.
    */
   public static void trackSeriesBrowse(
      QuadezoChannel channel, QuadezoChannel subcategory, LiveSeries liveSeries, EventType event, AnalyticsContentType contentType, int position
   ) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putCatchupChannel(channel, parameters);
         putGenre(subcategory, parameters);
         putSeriesInfo(liveSeries, parameters, contentType);
         if (position >= 0) {
            parameters.put("CONTENTPOSITION", String.valueOf(position));
         }

         sendEvent(event, parameters);
      }
   }

   public static void trackSeriesDetail(
      QuadezoChannel channel, QuadezoChannel subcategory, LiveSeries liveSeries, EventType event, AnalyticsContentType contentType, int position
   ) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putQuadezoThematicArea(channel, parameters);
         putGenre(subcategory, parameters);
         putSeriesInfo(liveSeries, parameters, contentType);
         if (position >= 0) {
            parameters.put("CONTENTPOSITION", String.valueOf(position));
         }

         sendEvent(event, parameters);
      }
   }

   /**
    * Only the schedule id is sent. liveSchedule must be non-null.
    */
   public static void trackLiveDetailView(LiveSchedule liveSchedule) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("CONTENTID", String.valueOf(liveSchedule.getId()));
      sendEvent(AnalyticsEventType.BROWSE_DETAIL_LIVE, parameters);
   }

   /**
    * Live program counterpart of trackVodBrowse. liveSchedule must be non-null.
    */
   public static void trackLiveProgramBrowse(
      QuadezoChannel channel, QuadezoChannel subcategory, LiveSchedule liveSchedule, EventType event, AnalyticsContentType contentType, int position
   ) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putCatchupChannel(channel, parameters);
         putGenre(subcategory, parameters);
         putProductContent(liveSchedule.getId(), liveSchedule.name, ProductType.LIVEPROGRAM, contentType, parameters);
         if (position >= 0) {
            parameters.put("CONTENTPOSITION", String.valueOf(position));
         }

         sendEvent(event, parameters);
      }
   }

   /**
    * Catchup-channel keys here; trackQuadezoL7dScroll below writes the same data under
    * thematic-area keys.
    */
   public static void trackL7dScroll(QuadezoChannel channel, L7DItem l7dItem, AnalyticsEventType event, int listPosition, int itemPosition) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putCatchupChannel(channel, parameters);
         putL7dItem(l7dItem, parameters, AnalyticsContentType.UNKNOWN);
         putPositions(listPosition, itemPosition, parameters);
         sendEvent(event, parameters);
      }
   }

   public static void trackQuadezoL7dScroll(QuadezoChannel channel, L7DItem l7dItem, EventType event, int listPosition, int itemPosition) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putQuadezoThematicArea(channel, parameters);
         putL7dItem(l7dItem, parameters, AnalyticsContentType.UNKNOWN);
         putPositions(listPosition, itemPosition, parameters);
         sendEvent(event, parameters);
      }
   }

   /**
    * The L7D browse and detail pair differ only in catchup-channel keys versus thematic-area keys.
    */
   public static void trackL7dBrowse(
      QuadezoChannel channel, QuadezoChannel subcategory, L7DItem l7dItem, EventType event, AnalyticsContentType contentType, int position
   ) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putCatchupChannel(channel, parameters);
         putGenre(subcategory, parameters);
         putL7dItem(l7dItem, parameters, contentType);
         if (position >= 0) {
            parameters.put("CONTENTPOSITION", String.valueOf(position));
         }

         sendEvent(event, parameters);
      }
   }

   public static void trackL7dDetail(
      QuadezoChannel channel, QuadezoChannel subcategory, L7DItem l7dItem, EventType event, AnalyticsContentType contentType, int position
   ) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putQuadezoThematicArea(channel, parameters);
         putGenre(subcategory, parameters);
         putL7dItem(l7dItem, parameters, contentType);
         if (position >= 0) {
            parameters.put("CONTENTPOSITION", String.valueOf(position));
         }

         sendEvent(event, parameters);
      }
   }

   /**
    * The timestamp string is passed through unchanged under TIMESTAMP.
    */
   public static void trackTimestampEvent(String timestamp, AnalyticsEventType event) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         parameters.put("TIMESTAMP", timestamp);
         sendEvent(event, parameters);
      }
   }

   /**
    * Only null is checked here, but sendEvent still drops UNKNOWN. liveSchedule must be non-null.
    * CONTENTTYPE holds the LIVE constant itself rather than its value.
    */
   public static void trackLiveScroll(AnalyticsEventType event, int listPosition, LiveSchedule liveSchedule) {
      if (event != null) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         parameters.put("SCROLLPOSITION", String.valueOf(listPosition));
         parameters.put("CONTENTID", String.valueOf(liveSchedule.getId()));
         parameters.put("CONTENTNAME", liveSchedule.name);
         parameters.put("CONTENTTYPE", AnalyticsContentType.LIVE);
         sendEvent(event, parameters);
      }
   }

   /**
    * GENREPOSITION is added only for positions of 0 or more.
    */
   public static void trackGenreBrowse(QuadezoChannel channel, QuadezoChannel listAttribute, EventType event, int listPosition) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putCatchupChannel(channel, parameters);
         putGenre(listAttribute, parameters);
         if (listPosition >= 0) {
            parameters.put("GENREPOSITION", String.valueOf(listPosition));
         }

         sendEvent(event, parameters);
      }
   }

   /**
    * A null channel still sends the event, with both keys set to "".
    */
   public static void trackRootCatchup(QuadezoChannel channel, EventType event) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         if (channel != null) {
            parameters.put("ROOTCATCHUPID", String.valueOf(channel.getId()));
            parameters.put("ROOTCATCHUPNAME", channel.title);
         } else {
            parameters.put("ROOTCATCHUPID", "");
            parameters.put("ROOTCATCHUPNAME", "");
         }

         sendEvent(event, parameters);
      }
   }

   /**
    * The catchup-channel filter event writes the channel under catchup-channel keys; every other
    * event writes it under thematic-area keys. contentType must be non-null.
    */
   public static void trackSortedBrowse(QuadezoChannel channel, QuadezoChannel listAttribute, long numericId, EventType event, AnalyticsContentType contentType) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         if (event == AnalyticsEventType.BROWSE_CATCHUPCHANNEL_FILTER) {
            putCatchupChannel(channel, parameters);
         } else {
            putQuadezoThematicArea(channel, parameters);
         }

         putGenre(listAttribute, parameters);
         parameters.put("SORTTYPESELECTED", String.valueOf(numericId));
         parameters.put("CONTENTTYPE", contentType.value());
         sendEvent(event, parameters);
      }
   }

   public static void trackChannelDetail(QuadezoChannel catchupchannel, EventType event) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putCatchupChannel(catchupchannel, parameters);
         sendEvent(event, parameters);
      }
   }

   /**
    * Home access opened from a notification; a negative id leaves NOTIFICATIONID out.
    */
   public static void trackNotificationAccess(int notificationId) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("ACCESSTYPE", "NOTIFICATION");
      if (notificationId >= 0) {
         parameters.put("NOTIFICATIONID", String.valueOf(notificationId));
      }

      sendEvent(AnalyticsEventType.BROWSE_HOME_ACCESS, parameters);
   }

   public static void trackHomeAccessNormal() {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("ACCESSTYPE", "NORMAL");
      sendEvent(AnalyticsEventType.BROWSE_HOME_ACCESS, parameters);
   }

   /**
    * notification must be non-null. Its product type comes from the stored int through
    * ProductType.fromInt. The text is sent only when non-empty, and the URL only when non-null.
    */
   public static void trackNotificationReceived(NotificationData notification) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      int notificationId = notification.notificationId;
      if (notificationId >= 0) {
         parameters.put("NOTIFICATIONID", String.valueOf(notificationId));
      }

      putProductType(notification.id, ProductType.fromInt(notification.type), parameters);
      if (notification.text != null && !notification.text.isEmpty()) {
         try {
            // URL-encoded with UTF-8, so spaces become "+"; for example "a b" is sent as "a+b".
            String urlEncodedMessage = URLEncoder.encode(notification.text, "UTF-8");
            PayTvLogger.instance.debug("[onBrowseNotificationReceived]: " + urlEncodedMessage);
            parameters.put("CONTENTMESSAGE", urlEncodedMessage);
         } catch (UnsupportedEncodingException exception) {
            PayTvLogger.instance.error("[onBrowseNotificationReceived]: " + exception.getLocalizedMessage(), null);
         }
      }

      if (notification.url != null) {
         parameters.put("URL", notification.url);
      }

      sendEvent(AnalyticsEventType.BROWSE_NOTIFICATION_RECEIVED, parameters);
   }

   /**
    * A null URL still sends the event, with no URL key.
    */
   public static void trackFreeUrlNotification(String url) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      if (url != null) {
         parameters.put("URL", url);
      }

      sendEvent(AnalyticsEventType.BROWSE_NOTIFICATION_FREE_URL, parameters);
   }

   /**
    * Sends only when the type differs from the last one stored. A null new type is ignored and
    * does not replace the stored type. Equal types update nothing visible but are still assigned.
    */
   public static void trackNetworkChange(String newNetworkType, String ipAddress) {
      if (newNetworkType != null && networkType != null) {
         if (!newNetworkType.equals(networkType)) {
            WeakHashMap<String, Object> parameters = new WeakHashMap<>();
            parameters.put("NETWORKTYPE", newNetworkType);
            parameters.put("EVENTTYPE", AnalyticsEventType.CHANGE_NETWORK.value());
            parameters.put("IPADDRESS", ipAddress);
            // Network changes skip dispatchEvent and go to the network collection, so EVENTTYPE is
            // set here.
            sendToAnalytics(new AnalyticsEvent(EventCollection.COLLECTION_NETWORK, parameters));
         }

         // Runs whether or not an event was sent, so repeated reports of the same type send
         // nothing after the first.
         networkType = newNetworkType;
      }
   }

   /**
    * Both blackout events share buildBlackoutParams and differ only in event type; the blackout
    * type is stored as an Integer.
    */
   public static void trackForbiddenBlackout(LiveChannel channel, LiveSchedule liveSchedule, int blackoutType) {
      WeakHashMap<String, Object> parameters = buildBlackoutParams(channel, liveSchedule, blackoutType);
      sendEvent(AnalyticsEventType.FORBIDDEN_BLACKOUT, parameters);
   }

   public static void trackForbiddenBlackoutProgram(LiveChannel channel, LiveSchedule liveSchedule, int blackoutType) {
      WeakHashMap<String, Object> parameters = buildBlackoutParams(channel, liveSchedule, blackoutType);
      sendEvent(AnalyticsEventType.FORBIDDEN_BLACKOUT_PROGRAM, parameters);
   }

   public static void trackForbiddenTechnologyOrProgram(boolean isTechnology, LiveChannel channel, LiveSchedule liveSchedule) {
      // The network type is read fresh from ConnectionStateMonitor for each call, not taken from
      // the cached networkType field.
      String currentNetworkType = AnalyticsMappersKt.networkType(ServiceLocator.get(ConnectionStateMonitor.class));
      if (isTechnology) {
         sendForbiddenTechnology(channel, liveSchedule, currentNetworkType);
      } else {
         sendForbiddenProgram(channel, liveSchedule, currentNetworkType);
      }
   }

   // Maps a browse event that starts playback to its performance collection, starting a new play session on a match.
   private static EventCollection resolvePlayCollection(String event) {
      // Both arrays are rebuilt on every call and compared by their value strings. The VoD list is
      // checked first, then the live list. A match also advances the shared play session id before
      // returning, so any caller that only tests membership still starts a new session.
      AnalyticsEventType[] vodPlayerEvents = new AnalyticsEventType[]{
         AnalyticsEventType.BROWSE_RETRY_VOD_PLAY,
         AnalyticsEventType.BROWSE_MOVIE_COVER_PLAY,
         AnalyticsEventType.BROWSE_SERIE_PLAY_RELEVANT,
         AnalyticsEventType.BROWSE_SERIE_PLAY_EPISODE,
         AnalyticsEventType.BROWSE_MOVIE_PLAY
      };

      for (AnalyticsEventType vodEvent : vodPlayerEvents) {
         if (vodEvent.value().equals(event)) {
            resetPlaySessionId();
            return EventCollection.COLLECTION_PERF_PLAY_VOD;
         }
      }

      AnalyticsEventType[] livePlayerEvents = new AnalyticsEventType[]{
         AnalyticsEventType.BROWSE_RETRY_LIVE_PLAY,
         AnalyticsEventType.BROWSE_LIVE_DETAIL_PLAY,
         AnalyticsEventType.BROWSE_EPG_PLAY,
         AnalyticsEventType.BROWSE_LIVE_ZAPPING,
         AnalyticsEventType.BROWSE_HOME_LIVE_PLAY,
         AnalyticsEventType.BROWSE_LIVE_DETAIL_PLAY_FROM_START
      };

      for (AnalyticsEventType liveEvent : livePlayerEvents) {
         if (liveEvent.value().equals(event)) {
            resetPlaySessionId();
            return EventCollection.COLLECTION_PERF_PLAY_LIVE;
         }
      }

      // No match: callers send no performance event, and the session id is left unchanged.
      return null;
   }

   /**
    * Every single event leaves through this method, to the tracker instance that ServiceLocator
    * returns for the analytics8 class.
    */
   public static void sendToAnalytics(AnalyticsEvent event) {
      ServiceLocator.get(app.analytics8.AnalyticsTracker.class).track(event);
   }

   /**
    * The batch counterpart, used only by trackSocialShareInternal.
    */
   public static void sendBatch(List<AnalyticsEvent> events) {
      ServiceLocator.get(app.analytics8.AnalyticsTracker.class).trackAll(events);
   }

   /**
    * Whole seconds since the epoch, rounded down; 12999 ms gives 12.
    */
   private static long nowSeconds() {
      return System.currentTimeMillis() / 1000L;
   }

   /**
    * Passes the flag to setEnabled on the tracker registered for the analytics7 class.
    */
   public static void updateConfig(boolean forceReload) {
      ServiceLocator.get(app.analytics7.AnalyticsTracker.class).setEnabled(forceReload);
   }

   /**
    * Calls updateConfig with false.
    */
   public static void refreshConfig() {
      updateConfig(false);
   }

   /**
    * Logs, then calls updateConfig with true.
    */
   public static void forceUpdate() {
      PayTvLogger.instance.debug("[forceUpdate]");
      updateConfig(true);
   }

   /**
    * Restores the -1 value, so the next live event reports a playback time of 0.
    */
   public static void resetRenderStartTime() {
      renderStartTime = -1L;
   }

   /**
    * Returns -1 until resetPlaySessionId has run at least once.
    */
   public static long getPlaySessionId() {
      return playSessionId;
   }

   /**
    * Each call takes the next id from SessionFacade and logs it. It runs from
    * resolvePlayCollection on every matching play event and again in dispatchEvent.
    */
   public static void resetPlaySessionId() {
      playSessionId = SessionFacade.INSTANCE.nextPlaySessionId();
      PayTvLogger.instance.debug("[resetPlaySessionId] new=" + playSessionId);
   }

   /**
    * Null schedule or channel values become empty strings. The EPG ids of the schedule are sent as
    * strings, so 0 is sent as "0".
    */
   private static void liveRecordingAction(AnalyticsEventType event, LiveSchedule schedule, LiveChannel channel, boolean flag, CoroutineScope scope) {
      submitRecordingEvent(
         event,
         schedule != null ? String.valueOf(schedule.epgProgramId) : "",
         schedule != null ? schedule.name : "",
         schedule != null ? String.valueOf(schedule.epgSeriesId) : "",
         channel != null ? channel.name : "",
         flag,
         scope
      );
   }

   /**
    * Always passes a null channel, so CHANNELNAME ends up as "".
    */
   private static void recordingAction(PVRRecordingSchedule pvrRecordingSchedule, boolean flag, AnalyticsEventType event, CoroutineScope scope) {
      pvrRecordingAction(event, pvrRecordingSchedule, null, flag, scope);
   }

   /**
    * Takes a boxed flag that submitRecordingEvent unboxes, so a null flag would throw
    * NullPointerException. Null schedule values become empty strings.
    */
   private static void pvrRecordingAction(AnalyticsEventType event, PVRRecordingSchedule pvrRecordingSchedule, LiveChannel channel, Boolean flag, CoroutineScope scope) {
      submitRecordingEvent(
         event,
         pvrRecordingSchedule != null ? String.valueOf(pvrRecordingSchedule.programId) : "",
         pvrRecordingSchedule != null ? pvrRecordingSchedule.programName : "",
         pvrRecordingSchedule != null ? String.valueOf(pvrRecordingSchedule.seriesId) : "",
         channel != null ? channel.name : "",
         flag,
         scope
      );
   }

   private static void submitRecordingEvent(
      AnalyticsEventType event, String programId, String programName, String seriesId, String channelName, boolean flag, CoroutineScope scope
   ) {
      // The event is sent only from the callback of SessionFacade.checkCloudPvr, inside the
      // caller's coroutine scope, so it arrives after that check and not during the calling
      // method.
      SessionFacade.INSTANCE.checkCloudPvr(isCpvrService -> sendRecordingEvent(programId, programName, seriesId, event, flag, channelName, isCpvrService), scope);
   }

   /**
    * isCpvrService is unboxed, so the callback must pass true or false.
    */
   private static void sendRecordingEvent(String programId, String programName, String seriesId, AnalyticsEventType event, boolean flag, String channelName, Boolean isCpvrService) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("PROGRAMID", programId);
      parameters.put("PROGRAMNAME", programName);
      parameters.put("SERIESID", seriesId);
      // Protect events carry no ENTIRESERIES key; add, cancel and delete events send the flag as
      // "true" or "false".
      if (event != AnalyticsEventType.BROWSE_PROTECT_RECORDING) {
         parameters.put("ENTIRESERIES", String.valueOf(flag));
      }

      parameters.put("CHANNELNAME", channelName);
      // The service type comes from the cloud PVR check: true gives "cPVR" and false gives "rPVR".
      parameters.put("SERVICETYPE", isCpvrService ? "cPVR" : "rPVR");
      sendEvent(event, parameters);
   }

   /**
    * The technology and program variants share buildLiveParams and differ only in event type.
    */
   private static void sendForbiddenTechnology(LiveChannel channel, LiveSchedule liveSchedule, String networkType) {
      WeakHashMap<String, Object> parameters = buildLiveParams(channel, liveSchedule, networkType);
      sendEvent(AnalyticsEventType.FORBIDDEN_TECHNOLOGY, parameters);
   }

   private static void sendForbiddenProgram(LiveChannel channel, LiveSchedule liveSchedule, String networkType) {
      WeakHashMap<String, Object> parameters = buildLiveParams(channel, liveSchedule, networkType);
      sendEvent(AnalyticsEventType.FORBIDDEN_PROGRAM, parameters);
   }

   /**
    * A null map gives an event with only EVENTTYPE. Otherwise the entries are copied into a new
    * WeakHashMap, so the caller's map does not receive EVENTTYPE or the play session keys.
    */
   public static void sendEventWithParams(String event, Map<String, Object> extraParams) {
      WeakHashMap<String, Object> parameters = extraParams == null ? new WeakHashMap<>() : new WeakHashMap<>(extraParams);
      dispatchEvent(event, parameters);
   }

   /**
    * The common entry point for typed events. A null event or UNKNOWN is dropped here, which makes
    * the same checks in the track methods only a shortcut.
    */
   public static void sendEvent(EventType event, WeakHashMap<String, Object> parameters) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         dispatchEvent(event.value(), parameters);
      }
   }

   /**
    * Sends the browsing event first. Then, for event names that look like a start of playback, it
    * sends a second event to the play performance collection, using the same map after adding a
    * new session id and the client version.
    */
   private static void dispatchEvent(String event, WeakHashMap<String, Object> parameters) {
      if (event != null) {
         // Overwrites any EVENTTYPE the caller already put in the map.
         parameters.put("EVENTTYPE", event);
         AnalyticsEvent analyticsEvent = new AnalyticsEvent(EventCollection.COLLECTION_BROWSING, parameters);
         // The two detail load events take their timestamp from UNIXTIMESTAMP. That entry must be
         // a numeric String: a missing or non-numeric value makes Long.valueOf throw
         // NumberFormatException, and a value of another type fails the cast.
         if (event.equals(AnalyticsEventType.BROWSE_DETAIL_VOD_LOAD.value()) || event.equals(AnalyticsEventType.BROWSE_DETAIL_LOAD.value())) {
            analyticsEvent.timestamp = Long.valueOf((String) parameters.get("UNIXTIMESTAMP"));
         }

         sendToAnalytics(analyticsEvent);
         // A cheap text pre-filter: names ending in PLAY or containing _PLAY_, plus live zapping.
         // Only names that pass reach resolvePlayCollection.
         if (event.endsWith("PLAY") || event.contains("_PLAY_") || AnalyticsEventType.BROWSE_LIVE_ZAPPING.value().equals(event)) {
            // A matching name already advances the session id inside resolvePlayCollection.
            EventCollection playCollection = resolvePlayCollection(event);
            if (playCollection != null) {
               // Advances the session once more, so the id stamped below is the one drawn here.
               resetPlaySessionId();
               parameters.put("PLAYSESSIONID", String.valueOf(playSessionId));
               parameters.put("CLIENTVERSION", "OnVideo AR 23.2.101.206.0");
               sendToAnalytics(new AnalyticsEvent(playCollection, parameters));
            }
         }
      }
   }

   // Performance events go only to the performance collection, and only while a play session is active.
   private static void trackCollectionEvents(
      EventType event, WeakHashMap<String, Object> parameters, EventCollection playerCollection, EventCollection performanceCollection, long sessionId
   ) {
      // Non-performance events default to the player collection given by the caller.
      EventCollection playCollection = playerCollection;
      // Performance event types replace the player collection. With a session id of -1, nothing is
      // sent.
      if (event instanceof PlayerPerformanceEventType) {
         if (sessionId != -1L) {
            playCollection = performanceCollection;
         } else {
            playCollection = null;
         }
      } else if (performanceCollection != null && performanceCollection.equals(resolvePlayCollection(event.value()))) {
         // A non-performance event whose value maps to this same performance collection is also
         // sent there, before the player collection event. resolvePlayCollection advances the
         // session id when it finds such a match.
         sendToAnalytics(new AnalyticsEvent(performanceCollection, parameters));
      }

      // This is where a null collection, from a performance event without a session, results in no
      // event being sent.
      if (playCollection != null) {
         sendToAnalytics(new AnalyticsEvent(playCollection, parameters));
      }
   }

   /**
    * Program keys are written first and channel keys second, so here the channel's id wins
    * CHANNELID. This is the reverse of trackLiveEvent and trackLivePlayer.
    */
   private static WeakHashMap<String, Object> buildLiveParams(LiveChannel channel, LiveSchedule program, String networkType) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      putProgramInfo(program, parameters);
      putChannelInfo(channel, parameters);
      parameters.put("NETWORKTYPE", networkType);
      return parameters;
   }

   /**
    * Same order as buildLiveParams, so CHANNELID comes from the channel when one is given.
    */
   private static WeakHashMap<String, Object> buildBlackoutParams(LiveChannel channel, LiveSchedule program, int blackoutType) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      putProgramInfo(program, parameters);
      putChannelInfo(channel, parameters);
      parameters.put("BLACKOUTAREA", blackoutType);
      return parameters;
   }

   /**
    * The channel map number is sent as a decimal string.
    */
   public static void trackChannelMapChanged(long channelMap) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("CHANNELMAP", String.valueOf(channelMap));
      sendEvent(AnalyticsEventType.CHANNELMAP_CHANGED, parameters);
   }

   /**
    * A null content type is sent as an empty SECTION rather than left out.
    */
   public static void trackMyTvLoad(String contentType) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      if (contentType != null) {
         parameters.put("SECTION", contentType);
      } else {
         parameters.put("SECTION", "");
      }

      sendEvent(AnalyticsEventType.BROWSE_MYTV_LOAD, parameters);
   }

   /**
    * Only TV_GUIDE and SEARCH pick an event. Any other screen leaves event null, and sendEvent
    * then drops it. position must be non-null for the switch.
    */
   public static void trackTvGuideOrSearch(Screen position, String searchName) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      AnalyticsEventType event = null;
      switch (position) {
         case TV_GUIDE:
            event = AnalyticsEventType.BROWSE_EPG_NOW_LIVE;
            break;
         case SEARCH:
            event = AnalyticsEventType.BROWSE_SEARCH;
            parameters.put("SEARCHNAME", searchName);
      }

      sendEvent(event, parameters);
   }

   /**
    * Direction 0 becomes "left" and 1 becomes "right"; any other value gives an empty direction.
    * For example, direction 1 with position 4 sends "right" and "4".
    */
   public static void trackSwipe(AnalyticsEventType event, int direction, int position, List<Long> channelsIds) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      String directionStr = "";
      switch (direction) {
         case 0:
            directionStr = "left";
            break;
         case 1:
            directionStr = "right";
      }

      parameters.put("SWIPEDIRECTION", directionStr);
      parameters.put("SWIPEPOSITION", String.valueOf(position));
      parameters.put("CONTENTIDS", QueryParams.longListToString(channelsIds));
      sendEvent(event, parameters);
   }

   /**
    * The first channel fills the thematic-area keys and the second fills the genre keys.
    */
   public static void trackChannelPair(QuadezoChannel channelPair, QuadezoChannel catchupchannel, EventType event) {
      if (event != null && event != AnalyticsEventType.UNKNOWN) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         putQuadezoThematicArea(channelPair, parameters);
         putGenre(catchupchannel, parameters);
         sendEvent(event, parameters);
      }
   }

   /**
    * catalogItem must be non-null. The product type is derived from its movie type, as in
    * trackVodCatalogDetail.
    */
   public static void trackAuraActions(QuadezoGenericCatalogItem catalogItem) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      putProductType(catalogItem.getId(), ProductType.fromMovieType(catalogItem.getMovieType()), parameters);
      sendEvent(AnalyticsEventType.BROWSE_AURA_ACTIONS_DIALOG, parameters);
   }

   /**
    * auraType must be non-null. The result count is sent as a string under NUMBER.
    */
   public static void trackAuraResults(MessageKind auraType, int auraResults) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("TYPE", auraType.getValue());
      parameters.put("NUMBER", String.valueOf(auraResults));
      sendEvent(AnalyticsEventType.BROWSE_AURA_RESULTS, parameters);
   }

   /**
    * This method and trackChannelScrollPosition build the same parameters; only the caller's event
    * differs. Only null is checked here, and sendEvent drops UNKNOWN.
    */
   public static void trackChannelScroll(AnalyticsEventType event, int listPosition, List<Long> channelsIds) {
      if (event != null) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         parameters.put("SCROLLPOSITION", String.valueOf(listPosition));
         parameters.put("CHANNELIDS", QueryParams.longListToString(channelsIds));
         sendEvent(event, parameters);
      }
   }

   public static void trackChannelScrollPosition(AnalyticsEventType event, int listPosition, List<Long> channelsIds) {
      if (event != null) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         parameters.put("SCROLLPOSITION", String.valueOf(listPosition));
         parameters.put("CHANNELIDS", QueryParams.longListToString(channelsIds));
         sendEvent(event, parameters);
      }
   }

   /**
    * contentType must be non-null, because value() is called on it.
    */
   public static void trackContentListScroll(AnalyticsEventType event, int listPosition, List<Long> contentIds, AnalyticsContentType contentType) {
      if (event != null) {
         WeakHashMap<String, Object> parameters = new WeakHashMap<>();
         parameters.put("SCROLLPOSITION", String.valueOf(listPosition));
         parameters.put("CONTENTIDS", QueryParams.longListToString(contentIds));
         parameters.put("CONTENTTYPE", contentType.value());
         sendEvent(event, parameters);
      }
   }

   /**
    * Both values are passed through as the caller gave them.
    */
   public static void trackSubscribedToggle(String channelId, String value) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("CHANNELID", channelId);
      parameters.put("VALUE", value);
      sendEvent(AnalyticsEventType.BROWSE_SUBSCRIBED_TOGGLE, parameters);
   }

   /**
    * The device list object itself is stored under DEVICES, not a string form of it.
    */
   public static void trackSend2TvDevices(List<AnalyticsSend2TVDevice> devices) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("DEVICES", devices);
      sendEvent(AnalyticsEventType.BROWSE_SEND2TV_DEVICES_LIST, parameters);
   }

   /**
    * device must be non-null. The PID is added next to the manufacturer, model and UDN.
    */
   public static void trackSend2TvDevicePid(AnalyticsEventType event, AnalyticsSend2TVDevice device, String pid) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("MANUFACTURER", device.getManufacturer());
      parameters.put("MODELNAME", device.getModelName());
      parameters.put("UDN", device.getUdn());
      parameters.put("PID", pid);
      sendEvent(event, parameters);
   }

   /**
    * Same as trackSend2TvDevicePid without the PID.
    */
   public static void trackSend2TvDevice(AnalyticsEventType event, AnalyticsSend2TVDevice device) {
      WeakHashMap<String, Object> parameters = new WeakHashMap<>();
      parameters.put("MANUFACTURER", device.getManufacturer());
      parameters.put("MODELNAME", device.getModelName());
      parameters.put("UDN", device.getUdn());
      sendEvent(event, parameters);
   }

   /**
    * A null channel writes empty strings, so the three keys are always present.
    */
   private static void putChannelInfo(LiveChannel channel, WeakHashMap<String, Object> parameters) {
      if (channel != null) {
         parameters.put("CHANNELID", String.valueOf(channel.getId()));
         parameters.put("CHANNELNAME", channel.name);
         parameters.put("DISTRIBUTORID", String.valueOf(channel.distributorId));
      } else {
         parameters.put("CHANNELID", "");
         parameters.put("CHANNELNAME", "");
         parameters.put("DISTRIBUTORID", "");
      }
   }

   /**
    * Writes CHANNELID as well. Whichever of this and putChannelInfo runs last decides that key.
    */
   private static void putProgramInfo(LiveSchedule program, WeakHashMap<String, Object> parameters) {
      if (program != null) {
         parameters.put("PROGRAMID", String.valueOf(program.epgProgramId));
         parameters.put("PROGRAMNAME", program.name);
         parameters.put("CHANNELID", String.valueOf(program.channelId));
      } else {
         parameters.put("PROGRAMID", "");
         parameters.put("PROGRAMNAME", "");
         parameters.put("CHANNELID", "");
      }
   }

   /**
    * A null channel gives an empty call letter.
    */
   private static void putCallLetter(LiveChannel channel, WeakHashMap<String, Object> parameters) {
      if (channel != null) {
         parameters.put("CHANNELCALLLETTER", channel.getCallLetter());
      } else {
         parameters.put("CHANNELCALLLETTER", "");
      }
   }

   /**
    * The quality type is turned into text with String.valueOf; a null stream gives empty values.
    */
   private static void putLiveStream(LiveStream liveStream, WeakHashMap<String, Object> parameters) {
      if (liveStream != null) {
         parameters.put("LIVESTREAMID", String.valueOf(liveStream.getId()));
         parameters.put("LIVESTREAMQUALITYNAME", String.valueOf(liveStream.qualityType));
      } else {
         parameters.put("LIVESTREAMID", "");
         parameters.put("LIVESTREAMQUALITYNAME", "");
      }
   }

   /**
    * playableItem's movie type must be non-null when the item exists.
    */
   private static void putPlayableContent(PlayableItem playableItem, WeakHashMap<String, Object> parameters) {
      if (playableItem != null) {
         parameters.put("CONTENTID", String.valueOf(playableItem.getId()));
         parameters.put("CONTENTTYPE", String.valueOf(playableItem.getMovieType().value()));
      } else {
         parameters.put("CONTENTID", "");
         parameters.put("CONTENTTYPE", "");
      }
   }

   /**
    * A null item leaves out CONTENTNAME, while id and type are still written as "".
    */
   public static void putPlayableItem(PlayableItem playableItem, WeakHashMap<String, Object> parameters) {
      if (playableItem != null) {
         parameters.put("CONTENTID", String.valueOf(playableItem.getId()));
         parameters.put("CONTENTTYPE", String.valueOf(playableItem.getMovieType().value()));
         parameters.put("CONTENTNAME", playableItem.title);
      } else {
         parameters.put("CONTENTID", "");
         parameters.put("CONTENTTYPE", "");
      }
   }

   /**
    * A non-null item gets id, product type, name and, when the content type is not UNKNOWN,
    * CONTENTTYPE. A null item writes only empty CONTENTID and CONTENTTYPE.
    */
   public static void putVodItem(VoDItem vodItem, WeakHashMap<String, Object> parameters, AnalyticsContentType contentType) {
      if (vodItem != null) {
         parameters.put("CONTENTID", String.valueOf(vodItem.getId()));
         parameters.put("CONTENTPRODUCTTYPE", String.valueOf(ProductType.fromMovieType(vodItem.getMovieType()).value()));
         parameters.put("CONTENTNAME", vodItem.getTitle());
         if (contentType != AnalyticsContentType.UNKNOWN) {
            parameters.put("CONTENTTYPE", contentType.value());
         }
      } else {
         parameters.put("CONTENTID", "");
         parameters.put("CONTENTTYPE", "");
      }
   }

   /**
    * A null channel still sends the UNKNOWN product type value instead of VODCHANNEL.
    */
   private static void putVodContent(QuadezoChannel vodContent, WeakHashMap<String, Object> parameters) {
      if (vodContent != null) {
         parameters.put("CONTENTID", String.valueOf(vodContent.getId()));
         parameters.put("CONTENTNAME", vodContent.title);
         parameters.put("CONTENTPRODUCTTYPE", ProductType.VODCHANNEL.getValue());
      } else {
         parameters.put("CONTENTID", "");
         parameters.put("CONTENTNAME", "");
         parameters.put("CONTENTPRODUCTTYPE", ProductType.UNKNOWN.getValue());
      }
   }

   /**
    * getProductType() must be non-null for a non-null series. A null series leaves out CONTENTNAME
    * and CONTENTPRODUCTTYPE.
    */
   public static void putSeriesInfo(LiveSeries liveSeries, WeakHashMap<String, Object> parameters, AnalyticsContentType contentType) {
      if (liveSeries != null) {
         parameters.put("CONTENTID", String.valueOf(liveSeries.getId()));
         if (contentType != AnalyticsContentType.UNKNOWN) {
            parameters.put("CONTENTTYPE", contentType.value());
         }

         parameters.put("CONTENTNAME", liveSeries.getTitle());
         parameters.put("CONTENTPRODUCTTYPE", String.valueOf(liveSeries.getProductType().getValue()));
      } else {
         parameters.put("CONTENTID", "");
         parameters.put("CONTENTTYPE", "");
      }
   }

   /**
    * Follows the same rules as putVodItem, with the product type derived from the L7D item's movie
    * type.
    */
   public static void putL7dItem(L7DItem l7dItem, WeakHashMap<String, Object> parameters, AnalyticsContentType contentType) {
      if (l7dItem != null) {
         parameters.put("CONTENTID", String.valueOf(l7dItem.getId()));
         if (contentType != AnalyticsContentType.UNKNOWN) {
            parameters.put("CONTENTTYPE", contentType.value());
         }

         parameters.put("CONTENTNAME", l7dItem.getTitle());
         parameters.put("CONTENTPRODUCTTYPE", String.valueOf(ProductType.fromMovieType(l7dItem.getMovieType()).value()));
      } else {
         parameters.put("CONTENTID", "");
         parameters.put("CONTENTTYPE", "");
      }
   }

   /**
    * There is no null handling; catalogItemType must be non-null.
    */
   private static void putCatalogItem(long catalogId, CatalogItemType catalogItemType, WeakHashMap<String, Object> parameters) {
      parameters.put("CATALOGITEMID", String.valueOf(catalogId));
      parameters.put("CATALOGITEMTYPE", String.valueOf(catalogItemType.value()));
   }

   /**
    * movieType must be non-null. Its numeric value is sent as a string.
    */
   private static void putMovieContent(long mediaCatalogItemId, MovieType movieType, WeakHashMap<String, Object> parameters) {
      parameters.put("CONTENTID", String.valueOf(mediaCatalogItemId));
      parameters.put("CONTENTTYPE", String.valueOf(movieType.value()));
   }

   /**
    * name is stored as given, even when null; CONTENTTYPE is added only when contentType is not
    * UNKNOWN.
    */
   private static void putProductContent(
      long id, String name, ProductType productType, AnalyticsContentType contentType, WeakHashMap<String, Object> parameters
   ) {
      parameters.put("CONTENTID", String.valueOf(id));
      parameters.put("CONTENTNAME", name);
      parameters.put("CONTENTPRODUCTTYPE", String.valueOf(productType.getValue()));
      if (contentType != AnalyticsContentType.UNKNOWN) {
         parameters.put("CONTENTTYPE", contentType.value());
      }
   }

   /**
    * The minimal content description: id and product type value only.
    */
   private static void putProductType(long id, ProductType productType, WeakHashMap<String, Object> parameters) {
      parameters.put("CONTENTID", String.valueOf(id));
      parameters.put("CONTENTPRODUCTTYPE", String.valueOf(productType.getValue()));
   }

   /**
    * Takes a Channel; putCatchupChannel below writes the same keys from a QuadezoChannel.
    */
   private static void putChannelCatchupInfo(Channel catchupchannel, WeakHashMap<String, Object> parameters) {
      if (catchupchannel != null) {
         parameters.put("CATCHUPCHANNELID", String.valueOf(catchupchannel.getId()));
         parameters.put("CATCHUPCHANNELNAME", catchupchannel.title);
      } else {
         parameters.put("CATCHUPCHANNELID", "");
         parameters.put("CATCHUPCHANNELNAME", "");
      }
   }

   private static void putCatchupChannel(QuadezoChannel catchupchannel, WeakHashMap<String, Object> parameters) {
      if (catchupchannel != null) {
         parameters.put("CATCHUPCHANNELID", String.valueOf(catchupchannel.getId()));
         parameters.put("CATCHUPCHANNELNAME", catchupchannel.title);
      } else {
         parameters.put("CATCHUPCHANNELID", "");
         parameters.put("CATCHUPCHANNELNAME", "");
      }
   }

   /**
    * Each position is added only when it is 0 or more; for example, 3 and -1 give CONTENTPOSITION
    * "3" and no POSITION.
    */
   private static void putPositions(int listPosition, int itemPosition, WeakHashMap<String, Object> parameters) {
      if (listPosition >= 0) {
         parameters.put("CONTENTPOSITION", String.valueOf(listPosition));
      }

      if (itemPosition >= 0) {
         parameters.put("POSITION", String.valueOf(itemPosition));
      }
   }

   /**
    * A null list attribute writes empty GENREID and GENRENAME instead of leaving them out.
    */
   private static void putGenre(QuadezoChannel listAttribute, WeakHashMap<String, Object> parameters) {
      if (listAttribute != null) {
         parameters.put("GENREID", String.valueOf(listAttribute.getId()));
         parameters.put("GENRENAME", listAttribute.title);
      } else {
         parameters.put("GENREID", "");
         parameters.put("GENRENAME", "");
      }
   }

   /**
    * Takes a Channel; putQuadezoThematicArea below writes the same keys from a QuadezoChannel.
    */
   private static void putThematicArea(Channel distributor, WeakHashMap<String, Object> parameters) {
      if (distributor != null) {
         parameters.put("THEMATICAREAID", String.valueOf(distributor.getId()));
         parameters.put("THEMATICAREANAME", distributor.title);
      } else {
         parameters.put("THEMATICAREAID", "");
         parameters.put("THEMATICAREANAME", "");
      }
   }

   private static void putQuadezoThematicArea(QuadezoChannel distributor, WeakHashMap<String, Object> parameters) {
      if (distributor != null) {
         parameters.put("THEMATICAREAID", String.valueOf(distributor.getId()));
         parameters.put("THEMATICAREANAME", distributor.title);
      } else {
         parameters.put("THEMATICAREAID", "");
         parameters.put("THEMATICAREANAME", "");
      }
   }

   private static void putTrackingReference(String trackId, String uxReference, WeakHashMap<String, Object> parameters) {
      // A null track id becomes "".
      parameters.put("TRACKID", trackId == null ? "" : trackId);
      // A null or empty reference gives an empty UXREFERENCE. Otherwise the reference is resolved
      // through SessionFacade before it is sent.
      boolean validReference = uxReference != null && !uxReference.isEmpty() && !uxReference.equals(NULL_VALUE);
      parameters.put("UXREFERENCE", validReference ? SessionFacade.INSTANCE.resolveUxReference(uxReference) : "");
   }

   /**
    * A null type falls back to NONE, so ITEMTYPE is always present.
    */
   private static void putItemType(ItemType itemType, WeakHashMap<String, Object> parameters) {
      if (itemType == null) {
         itemType = ItemType.NONE;
      }

      parameters.put("ITEMTYPE", String.valueOf(itemType.value()));
   }

   /**
    * Reads the id of a live schedule, while putScheduleId takes a raw id; a null schedule gives
    * "".
    */
   private static void putLiveScheduleId(LiveSchedule liveSchedule, WeakHashMap<String, Object> parameters) {
      parameters.put("SCHEDULEID", liveSchedule != null ? String.valueOf(liveSchedule.getId()) : "");
   }

   private static void putScheduleId(long scheduleId, WeakHashMap<String, Object> parameters) {
      parameters.put("SCHEDULEID", String.valueOf(scheduleId));
   }

   /**
    * Whole seconds, as computed in trackLivePlayer.
    */
   private static void putPlaybackTime(long playbackTime, WeakHashMap<String, Object> parameters) {
      parameters.put("PLAYBACKSESSIONTIME", String.valueOf(playbackTime));
   }

   /**
    * PLAYSESSIONID is left out while the id is -1, but CLIENTVERSION is always written.
    */
   private static void putPlaySession(long playSessionId, WeakHashMap<String, Object> parameters) {
      if (playSessionId != -1L) {
         parameters.put("PLAYSESSIONID", String.valueOf(playSessionId));
      }

      parameters.put("CLIENTVERSION", "OnVideo AR 23.2.101.206.0");
   }

   private static void putErrorInfo(EventType event, String errorCode, String errorMessage, WeakHashMap<String, Object> parameters) {
      // Acts only on AnalyticsEventType values marked as errors; other events pass through
      // unchanged.
      if (event instanceof AnalyticsEventType && ((AnalyticsEventType)event).isError()) {
         // Joins the event value and the code with a pipe; a code of "42" is appended as "|42",
         // and a null code is appended as "|null".
         parameters.put("ERRORCODE", event.value() + '|' + errorCode);
         if (errorMessage != null) {
            // Longer messages are cut to their first 200 characters; for example, a 250-character
            // message keeps characters 0 to 199. A null message is replaced by the event value.
            int maxLength = 200;
            parameters.put("ERRORMESSAGE", errorMessage.length() > maxLength ? errorMessage.substring(0, maxLength) : errorMessage);
         } else {
            parameters.put("ERRORMESSAGE", event.value());
         }

         // Replaces the original event type, which the callers wrote just before calling this
         // method.
         parameters.put("EVENTTYPE", AnalyticsEventType.ERROR.value());
      }
   }

   /**
    * A null provider falls back to UNKNOWN, so TRANSPARENTPROVIDER is always present.
    */
   private static void putTransparentProvider(TransparentProviderType transparentProviderType, WeakHashMap<String, Object> parameters) {
      if (transparentProviderType == null) {
         transparentProviderType = TransparentProviderType.UNKNOWN;
      }

      parameters.put("TRANSPARENTPROVIDER", String.valueOf(transparentProviderType.value()));
   }

   /**
    * Unlike most helpers, a null value leaves the ISO key out entirely rather than writing "".
    */
   public static void putIso(String isoCountry, WeakHashMap<String, Object> parameters) {
      if (isoCountry != null) {
         parameters.put("ISO", isoCountry);
      }
   }
}
