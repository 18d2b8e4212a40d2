/*
 * Turns a tapped push notification, whose data is stored in the default SharedPreferences, into
 * navigation. processNotificationIntent reads the item id, product type, event start and
 * processing id, skips a processing id equal to the last one handled, and dispatches by type: live
 * channels and programs go through a schedule lookup, the other listed types open their screen
 * directly. Schedule lookups try the repository's find calls first and fall back to request calls
 * when those yield null, and the schedule found is checked for availability before the live detail
 * opens. The handler also records whether the home screen should open, a flag that
 * consumeOpensHome reads once and clears.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import analytics.AnalyticsTracker;
import analytics3.LoadLiveSeriesDetailEvent;

import app.SessionFacade;
import app.breadcrumb.Breadcrumb;
import app.channel4.ChannelCatalog;
import app.display.PreferenceUtilsKt;
import app.error.ApiException;
import app.loader.ContentLoader;
import app.loader.EventDispatcher;
import app.log2.PayTvLogger;
import app.res.ResultCallback2;
import app.settings3.SessionPreferences;
import app.util.ContentRepository;

import org.greenrobot.eventbus.EventBus;

import com.melvero.mca.gvpclient.model.app.LiveSchedule;
import com.melvero.mca.gvpclient.model.app.LiveSeries;
import com.melvero.mca.gvpclient.model.app.LiveSeriesKt;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannelKt;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import kotlinx.coroutines.CoroutineScope;

import services.ServiceLocator;

import java.util.List;

public class NotificationHelper {

    /**
     * The only notification id that cancelNotification removes.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Route by which schedules returned from the request-based fallbacks reach the availability
     * check.
     */
    static void runNotificationAction(LiveSchedule schedule, int notificationId, boolean reminderAction,
            CoroutineScope scope) {
        executePostNotificationAction(schedule, notificationId, reminderAction, scope);
    }

    /**
     * Read and clear: returns the flag written by processNotificationIntent and stores false, so a
     * second call returns false until the next notification.
     */
    public static boolean consumeOpensHome(Context context) {
        boolean notificationOpensHome = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("notification_opens_home", false);
        PreferenceUtilsKt.putBooleanPref(context, "notification_opens_home", false);
        return notificationOpensHome;
    }

    /**
     * Nothing happens for a null schedule. Otherwise availability is checked for the current user;
     * only a true result opens the live detail tagged with the notification id, and a reminder
     * action also posts the schedule event. A false result or an error leaves the user where they
     * are.
     */
    private static void executePostNotificationAction(
            LiveSchedule schedule,
            int notificationId,
            boolean reminderAction,
            CoroutineScope scope)
    {
        if (schedule == null) {
            return;
        }
        PayTvLogger.log.info("[executePostNotificationAction] reminderAction:" + reminderAction);
        ServiceLocator.getScheduleService().checkAvailability(schedule, SessionFacade.INSTANCE.getUserId(),
                new ResultCallback2<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        if (result.booleanValue()) {
                            ContentLoader.loadLiveDetail(
                                    schedule, new Breadcrumb.Builder().withEventType(AnalyticsEventType.BROWSE_NOTIFICATION_LIVE_DETAIL)
                                            .withNotificationId(notificationId).build());
                            if (reminderAction) {
                                EventDispatcher.postLiveScheduleEvent(schedule, notificationId);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException apiException) {
                    }
        }, scope);
    }

    /**
     * Errors are dropped, so a failed fallback ends the flow without opening any screen.
     */
    private static ResultCallback2<LiveSchedule> buildScheduleCallback(final int notificationId,
            final boolean reminderAction, CoroutineScope scope) {
        return new ResultCallback2<LiveSchedule>() {
            @Override
            public void onResult(LiveSchedule schedule) {
                runNotificationAction(schedule, notificationId, reminderAction, scope);
            }

            @Override
            public void onError(ApiException apiException) {
            }
        };
    }

    /**
     * Reads the raw map entry so a value stored under another type cannot raise the
     * ClassCastException that getInt would. Only an Integer yields its value; a missing entry, a
     * String, any other type or an exception yields 0.
     */
    private static int getNotificationId(SharedPreferences gcmPreferences) {
        int notificationId = 0;
        try {
            Object notificationIdObj = gcmPreferences.getAll().get("notificationid");
            if (notificationIdObj == null) {
                notificationId = 0;
            } else if (notificationIdObj instanceof Integer) {
                notificationId = ((Integer) notificationIdObj).intValue();
            } else if (notificationIdObj instanceof String) {
                notificationId = 0;
            }
        } catch (Exception e) {
            PayTvLogger.log.error("[getNotificationId] exception:" + e.getMessage(), null);
            notificationId = 0;
        }
        return notificationId;
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A null from findChannelSchedule triggers requestChannelSchedule, whose reply returns through
     * buildScheduleCallback; a found schedule goes straight to the availability check.
     */
    private static void onChannelScheduleLoaded(long channelId, int notificationId,
            boolean reminderAction, CoroutineScope scope, LiveSchedule schedule) {
        if (schedule == null) {
            fetchScheduleByChannel(channelId, notificationId, reminderAction, scope);
        } else {
            executePostNotificationAction(schedule, notificationId, reminderAction, scope);
        }
    }

    /**
     * Same fallback for one event, repeating the request with the same event id and start.
     */
    private static void onEventScheduleLoaded(long eventId, long eventStart, int notificationId,
            boolean reminderAction, CoroutineScope scope, LiveSchedule schedule)
    {
        if (schedule == null) {
            fetchScheduleByEvent(eventId, eventStart, notificationId, reminderAction, scope);
        } else {
            executePostNotificationAction(schedule, notificationId, reminderAction, scope);
        }
    }

    /**
     * Only the first schedule of the list is used; a null list falls back to the request by event
     * id and start.
     */
    private static void onEventScheduleListLoaded(long eventId, long eventStart, int notificationId,
            boolean reminderAction, CoroutineScope scope, List<LiveSchedule> scheduleList)
    {
        if (scheduleList == null) {
            fetchScheduleByEvent(eventId, eventStart, notificationId, reminderAction, scope);
        } else {
            executePostNotificationAction(scheduleList.get(0), notificationId, reminderAction, scope);
        }
    }

    /**
     * Navigation is left to the EventBus subscriber of LoadLiveSeriesDetailEvent.
     */
    private static void openLiveSeries(long itemId, Context context) {
        LiveSeries liveSeries = LiveSeriesKt.getLiveSeriesFromId(itemId);
        Breadcrumb breadcrumb = new Breadcrumb.Builder().withEventType(AnalyticsEventType.BROWSE_NOTIFICATION_LIVE_SERIE)
                .withNotificationId(NotificationHelper.getNotificationId(getPreferences(context)))
                .withProductType(ProductType.LIVE_SERIES).build();
        EventBus.getDefault().post(new LoadLiveSeriesDetailEvent(liveSeries, breadcrumb));
    }

    /**
     * The analytics event is sent before the item starts loading.
     */
    private static void openSubscription(Context context, long itemId) {
        AnalyticsTracker.trackNotificationSubscriptionDetail(NotificationHelper.getNotificationId(
                getPreferences(context)), itemId);
        ContentLoader.loadItemById(itemId);
    }

    /**
     * Runs only when the pending VOD-channel flag is set and the catalog is loaded; otherwise
     * nothing happens and the flag stays set for a later call. Once it runs, the flag is cleared
     * even when the id matches no channel.
     */
    public static void openVodChannel(Context context) {
        if (SessionPreferences.getVodChannelNotification()
                && ChannelCatalog.getInstance2().isInit()) {
            Breadcrumb breadcrumb = new Breadcrumb.Builder().withEventType(AnalyticsEventType.BROWSE_NOTIFICATION_VODCHANNEL)
                    .withNotificationId(NotificationHelper.getNotificationId(getPreferences(context)))
                    .withProductType(ProductType.VODCHANNEL).build();

            // -1 when the notification stored no id, which matches no catalog channel.
            long itemId = PreferenceManager.getDefaultSharedPreferences(context)
                    .getLong("id", -1);

            ChannelCatalog catalog = ChannelCatalog.getInstance2();
            QuadezoChannel channel = catalog.getChannelById(itemId);
            // Order matters because the checks overlap: a catch-up channel opens as a channel, the
            // catch-up root as a live channel by id, a video playlist by its pid, anything else as
            // a simple channel.
            if (channel != null) {
                if (catalog.isCatchupChannel(channel)) {
                    ContentLoader.loadChannel(channel, null, true, breadcrumb);
                } else if (catalog.isCatchupRoot(channel)) {
                    ContentLoader.loadLiveChannelById(itemId, true);
                } else if (QuadezoChannelKt.isVideoPlaylist(channel)) {
                    ContentLoader.loadPlaylist(channel.pid, true, breadcrumb);
                } else {
                    ContentLoader.loadChannelSimple(ChannelCatalog.getInstance2().getChannelById(itemId),
                            true, breadcrumb);
                }
            }
            SessionPreferences.saveVodChannelNotification(false);
        }
    }

    /**
     * Acts only when notification_clicked is true. If a read in the try block fails before
     * processedId is read, processedId stays null and the notification still passes the duplicate
     * check. Example: last handled id A and processing id A means nothing happens; processing id B
     * is handled and B becomes the last id.
     */
    public static void processNotificationIntent(Intent broadcastIntent, CoroutineScope scope) {
        String processingId = "";
        PayTvLogger.log.debug("[processNotificationIntent] " + broadcastIntent);
        Context context = ServiceLocator.getAppContext();
        SharedPreferences gcmPreferences = getPreferences(context);
        PayTvLogger.log.debug("[processNotificationIntent] " + gcmPreferences);
        if (gcmPreferences != null) {
            boolean fromNotification = gcmPreferences.getBoolean("notification_clicked", false);
            PayTvLogger.log.debug("[processNotificationIntent] notificationClicked:" + fromNotification);
            if (fromNotification) {
                boolean reminderAction = false;
                int notificationId = 0;
                String processedId = null;
                long itemId = -1;
                long eventStart = -1;
                int type = -1;
                try {
                    itemId = gcmPreferences.getLong("id", -1);
                    type = gcmPreferences.getInt("type", -1);
                    eventStart = gcmPreferences.getLong("eventstart", -1);
                    notificationId = NotificationHelper.getNotificationId(gcmPreferences);
                    processingId = gcmPreferences.getString("notificationProcessingId", "");
                    String action = broadcastIntent.getAction();
                    // Without an intent action the CREATE_REMINDER_ACTION preference decides; with
                    // one, only GCM_NOTIFICATION_REMINDER counts as a reminder.
                    reminderAction = action == null
                               ? gcmPreferences.getBoolean("CREATE_REMINDER_ACTION", false)
                               : action.equals("GCM_NOTIFICATION_REMINDER");
                    PayTvLogger.log.debug("[processNotificationIntent] action[" + action + "] reminderAction[" + reminderAction + "]");
                    processedId = PreferenceUtilsKt.getStringPref(context, "NOTIFICATION.HOME.LAST_ID");
                    PayTvLogger.log.debug("[processNotificationIntent] " + processingId + "!=" + processedId);
                } catch (Exception e) {
                    PayTvLogger.log.error("[processNotificationIntent] Exception processing notification intent:" + e.getMessage(), null);
                }
                // skip notifications that were already handled
                if (processedId == null || !processedId.equals(processingId)) {
                    // Stored before dispatch, so this processing id is skipped next time even if
                    // the action below does not complete.
                    PreferenceUtilsKt.putStringPref(context, "NOTIFICATION.HOME.LAST_ID", processingId);
                    boolean openAppHome = true;
                    // perform specific actions according to the item type
                    ProductType productType = ProductType.fromInt(type);
                    // Types not listed keep openAppHome true. For LIVECHANNEL the item id is a
                    // channel id, for LIVEPROGRAM an event id; the other slot gets -1, which
                    // loadLiveSchedule treats as absent.
                    switch (productType) {
                        case LIVECHANNEL:
                            NotificationHelper.loadLiveSchedule(itemId, -1L, notificationId,
                                    reminderAction, eventStart, scope);
                            openAppHome = false;
                            break;
                        case LIVEPROGRAM:
                            NotificationHelper.loadLiveSchedule(-1L, itemId, notificationId,
                                    reminderAction, eventStart, scope);
                            openAppHome = false;
                            break;
                        case MOVIE:
                        case SERIE:
                        case SEASON:
                            openVodDetail(itemId, notificationId, productType);
                            openAppHome = false;
                            break;
                        case SUBSCRIPTION:
                            openAppHome = false;
                            openSubscription(context, itemId);
                            break;
                        case VODCHANNEL:
                            openAppHome = false;
                            openVodChannel(ServiceLocator.getAppContext());
                            break;
                        case LIVE_SERIES:
                            openAppHome = false;
                            openLiveSeries(itemId, ServiceLocator.getAppContext());
                            break;
                    }
                    // Read later by consumeOpensHome.
                    PreferenceUtilsKt.putBooleanPref(context, "notification_opens_home", openAppHome);
                    // REMOVE FROM NOTIFICATION BAR
                    cancelNotification(context);
                }
            }
        }
    }

    /**
     * Movies, series and seasons share this path; the product type travels in the breadcrumb.
     */
    private static void openVodDetail(long itemId, int notificationId, ProductType productType) {
        PayTvLogger.log.info("[processNotificationIntentForVodDetail] vodId:"
                + itemId + " notificationId:" + notificationId);
        ContentLoader.loadProductDetailById(itemId,
                new Breadcrumb.Builder()
                        .withEventType(AnalyticsEventType.BROWSE_NOTIFICATION_VOD_DETAIL)
                        .withProductType(productType).withNotificationId(notificationId)
                        .build()
        );
    }

    /**
     * A channel id above -1 wins over an event id. Example: a LIVEPROGRAM whose event start was
     * missing arrives as -1, which is at or below any non-negative current time, so it is looked
     * up by id alone.
     */
    private static void loadLiveSchedule(final long externalId, final long externalEventId, final int notificationId,
            final boolean reminderAction, final long timestamp, CoroutineScope scope) {
        if (externalId > -1) {
            ContentRepository.getScheduleRepository().findChannelSchedule(externalId, (value) -> {
                onChannelScheduleLoaded(externalId, notificationId, reminderAction, scope, value);

            }, scope);
        } else if (externalEventId > -1) {
            // events that already started are looked up by id, later ones by id and start time
            if (timestamp <= SessionFacade.INSTANCE.getCurrentTime()) {
                ContentRepository.getScheduleRepository().findEventSchedule(externalEventId, (value) -> {
                    onEventScheduleLoaded(externalEventId, timestamp, notificationId, reminderAction, scope, value);

                }, scope);
            } else {
                ContentRepository.getScheduleRepository().findEventSchedules(externalEventId, timestamp, (value) -> {
                    onEventScheduleListLoaded(
                                  externalEventId, timestamp, notificationId, reminderAction, scope, value);
                }, scope);
            }
        }
    }

    /**
     * Leaves every other notification in place.
     */
    protected static void cancelNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(NOTIFICATION_ID);
    }

    /**
     * Fallback by event id and start when a find lookup yields null; its reply reaches
     * runNotificationAction.
     */
    private static void fetchScheduleByEvent(long eventId, long eventStart, int notificationId,
            boolean reminderAction, CoroutineScope scope)
    {
        ContentRepository.getScheduleRepository().requestEventSchedule(eventId, eventStart,
                                buildScheduleCallback(notificationId, reminderAction, scope), scope);
    }

    /**
     * Channel fallback; its reply also reaches runNotificationAction.
     */
    private static void fetchScheduleByChannel(long channelId, int notificationId, boolean reminderAction,
            CoroutineScope scope)
    {
        ContentRepository.getScheduleRepository().requestChannelSchedule(channelId,
                                buildScheduleCallback(notificationId, reminderAction, scope), scope);
    }
}
