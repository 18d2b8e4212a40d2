/*
 * Static helpers, inherited by ContentLoader and NavigationLoader, for posting player, search,
 * web-link, dialog and notification requests; none of them returns a value.
 */
package app.loader;

import android.content.DialogInterface;

import ar.onvideo.R;

import app.util.QueryParams;

import com.melvero.mca.gvpclient.model.app.LiveSchedule;

import analytics3.ScheduleItem;
import analytics3.BooleanFlag;
import analytics3.ClosePlayerEvent;
import analytics3.EmptyEvent;
import analytics3.ExternalLinkEvent;
import analytics3.LoadUrlWebviewEvent;
import analytics3.OpenUrlEvent;
import analytics3.SearchKeywords;
import analytics3.DialogConfig;
import analytics3.ItemInfo;
import app.log2.PayTvLogger;
import org.greenrobot.eventbus.EventBus;

/**
 * Each helper wraps its arguments in one event object and passes it to EventBus.getDefault().l, as the loaders
 * do.
 */
public class EventDispatcher {

    public static void postLiveScheduleEvent(LiveSchedule liveSchedule, int backLinkVisibility) {
        EventBus.getDefault().post(new ScheduleItem(liveSchedule, backLinkVisibility));
    }

    public static void postFlagEvent(boolean flag) {
        EventBus.getDefault().post(new BooleanFlag(flag));
    }

    public static void postTextEvent(String text) {
        EventBus.getDefault().post(new ExternalLinkEvent(text));
    }

    public static void postPairEvent(String link, String title) {
        EventBus.getDefault().post(new LoadUrlWebviewEvent(link,title));
    }

    public static void closePlayer() {
        // Logs before posting, so each close request shows in the log.
        PayTvLogger.INSTANCE.d("[onPlayerShouldBeClosed]");
        EventBus.getDefault().post(new ClosePlayerEvent());
    }

    public static void postEmptyEvent() {
        EventBus.getDefault().post(new EmptyEvent());
    }

    public static void postMessage(String message) {
        // Posts an OpenUrlEvent holding the text; postMessageWithTitle adds a title.
        EventBus.getDefault().post(new OpenUrlEvent(message));
    }

    public static void postMessageWithTitle(String message, String title) {
        EventBus.getDefault().post(new OpenUrlEvent(message, title));
    }

    public static void postSearch(String keywords) {
        // The emptiness check runs before trim, so "  " passes and posts an empty keyword "",
        // while null or "" posts nothing.
        if (keywords != null && !keywords.isEmpty()) {
            EventBus.getDefault().post(new SearchKeywords(keywords.trim()));
        }
    }

    public static void postSearchPeople(String keywords) {
        if (keywords != null && !keywords.isEmpty()) {
            // People search tags the keywords with Actor and Director, joined into one string by
            // QueryParams.join.
            String[] tagsList = new String[]{"Actor", "Director"};
            EventBus.getDefault().post(new SearchKeywords(keywords.trim(), QueryParams.join(tagsList)));
        }
    }

    public static void postSearchGenre(String keywords) {
        if (keywords != null && !keywords.isEmpty()) {
            // Genre search sends the single tag "Genre".
            EventBus.getDefault().post(new SearchKeywords(keywords.trim(), "Genre"));
        }
    }

    public static void showDialog(int title, int message, int positiveButton, boolean cancelable, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener) {
        EventBus.getDefault().post(new DialogConfig(title, message, positiveButton, cancelable, onClickListener, onCancelListener));
    }

    public static void showOkDialog(int title, int message, boolean cancelable, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener) {
        // Fixes the positive button to the OK string resource; otherwise the same as showDialog.
        EventBus.getDefault().post(new DialogConfig(title, message, R.string.dialog_button_ok, cancelable, onClickListener, onCancelListener));
    }

    public static void showNotification(int titleId, int descriptionId) {
        // Takes string resource ids, while showNotificationText takes literal text.
        EventBus.getDefault().post(new ItemInfo(titleId, descriptionId));
    }

    public static void showNotificationText(String title, String description) {
        EventBus.getDefault().post(new ItemInfo(title, description));
    }

}
