/*
 * Assembles ContentMetadata analytics records for either a live channel or an on-demand item. Each
 * builder combines its arguments with values read from the SessionFacade singleton, such as
 * account, operator, device model and app version, along with the OS version and a device label.
 * The private helpers supply the shared string fields, so both builders fill the same set of
 * fields in the same way.
 */
package app.playback;

import android.os.Build;

import com.melvero.mca.gvpclient.model.app.LiveChannel;
import com.melvero.mca.gvpclient.model.app.PlayableItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.DeviceType;
import com.melvero.mca.gvpclient.model.type.ItemType;

import app.SessionFacade;
import app.connectivity.ConnectionType;
import app.display.ScreenUtils;
import app.log2.PayTvLogger;
import playback4.ContentMetadata;

public class YouboraDataBuilder {

    private static String getConnectionType(boolean multicast) {
        // The multicast flag alone chooses the label: true reports the mobile description and
        // false reports the Wi-Fi description.
        if (multicast) {
            return ConnectionType.MOBILE_CONNECTED_TYPE.getDescription();
        } else {
            return ConnectionType.WIFI_CONNECTED_TYPE.getDescription();
        }
    }

    private static String getDeviceTypeLabel() {
        // The label is built by concatenation. For example, a phone with HMS available gives
        // "sphAndroidHMS", and any other device type without it gives "tabAndroid".
        String s = "";
        if (SessionFacade.INSTANCE.getDeviceType() == DeviceType.MOBILE_PHONE_ANDROID) {
            s = s + "sph";
        } else {
            s = s + "tab";
        }

        s = s + "Android";

        if (ScreenUtils.isHmsAvailable()) {
            s = s + "HMS";
        }

        return s;
    }

    private static String getAndroidVersion() {
        // Prefixes the platform release string, so release "13" becomes "ANDROID13".
        return "ANDROID" + Build.VERSION.RELEASE;
    }


    private static String getAppVersion() {
        return SessionFacade.INSTANCE.getAppVersion();
    }

    private static String getPluginVersion() {
        return "23.2.101";
    }


    /**
     * A duration of -1 becomes an empty string. The title comes from getChannelTitle, and the item
     * type is always LCH.
     */
    public static ContentMetadata buildLiveData(LiveChannel channel, long duration, boolean multicast, String username, CommercializationType commercializationType, String cdnCode, String transactionCode) {
        ContentMetadata dataEvent = new ContentMetadata();
        dataEvent.resource = "";

        //duration: Duración total del contenido.
        dataEvent.duration = duration == -1 ? "" : String.valueOf(duration);

        //title: Título del contenido reproducido.
        PayTvLogger.LOG.debug("[getYouboraData]: TITLE[" + channel._title + "] NAME[" + channel.name + "] getChannelTitle[" + channel.getChannelTitle() + "]");
        dataEvent.title = channel.getChannelTitle();

        SessionFacade session = SessionFacade.INSTANCE;
        dataEvent.accountId = session.getAccountId();
        dataEvent.osVersion = getAndroidVersion();
        dataEvent.deviceModel = session.getDeviceModel();
        dataEvent.connectionType = getConnectionType(multicast);
        dataEvent.contentId = String.valueOf(channel.getId());
        dataEvent.appVersion = getAppVersion();
        dataEvent.operatorId = session.getOperatorId();
        dataEvent.deviceType = getDeviceTypeLabel();
        dataEvent.pluginVersion = getPluginVersion();
        dataEvent.extraData = "";
        dataEvent.username = username;
        // commercializationType is dereferenced with no null fallback, so callers must pass a
        // non-null value.
        dataEvent.commercializationType = String.valueOf(commercializationType.value);
        dataEvent.itemType = String.valueOf(ItemType.LCH.value);
        dataEvent.cdnCode = cdnCode;
        dataEvent.transactionCode = transactionCode;

        return dataEvent;
    }

    public static ContentMetadata buildVodData(String contentId, long duration, PlayableItem item, boolean multicast, String username, String cdnCode, String transactionCode) {
        ContentMetadata dataEvent = new ContentMetadata();
        dataEvent.resource = "";
        // The same -1 rule applies: -1 means an unknown duration and is sent as an empty string.
        dataEvent.duration = duration == -1 ? "" : String.valueOf(duration);
        dataEvent.title = item.title;
        SessionFacade session = SessionFacade.INSTANCE;
        dataEvent.accountId = session.getAccountId();
        dataEvent.osVersion = getAndroidVersion();
        dataEvent.deviceModel = session.getDeviceModel();
        dataEvent.connectionType = getConnectionType(multicast);
        dataEvent.contentId = contentId;
        dataEvent.appVersion = getAppVersion();
        dataEvent.operatorId = session.getOperatorId();
        dataEvent.deviceType = getDeviceTypeLabel();
        dataEvent.pluginVersion = getPluginVersion();
        dataEvent.extraData = "";
        dataEvent.username = username;
        // A null commercialization type or item type on the item falls back to UNKNOWN or NONE,
        // and that fallback value is stored as a string.
        dataEvent.commercializationType = String.valueOf(item.commercializationType != null ? item.commercializationType.value : CommercializationType.UNKNOWN.value);
        dataEvent.itemType = String.valueOf(item.itemType != null ? item.itemType.value : ItemType.NONE.value);
        dataEvent.cdnCode = cdnCode;
        dataEvent.transactionCode = transactionCode;

        return dataEvent;
    }
}
