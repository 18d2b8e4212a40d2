/*
 * Adds a calendar entry for each ScheduleItem received over EventBus. When needed, it first asks
 * for read and then write calendar permission, and it records the outcome in the
 * calendar_permissions preference. The pending item is held in reminder between a permission
 * request and its callback. After the entry is written, the item's channel is looked up and an
 * analytics reminder event is tracked with the result. attach must be called before events arrive.
 */
package app.activity.delegates

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsTracker
import analytics3.ScheduleItem
import calendar.CalendarHelper
import app.display.putBooleanPref
import app.quadezo.EpgSource
import permission.PermissionManager
import app.res.ResultListener
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.KoinComponent

class CalendarReminderPresenter : KoinComponent {

    /**
     * Resolved from Koin on first use without locking; the EventBus handler that first touches it
     * runs on the main thread.
     */
    private val calendarService: PermissionManager by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<PermissionManager>()
    }
    private lateinit var activity: AppCompatActivity
    private var reminder: ScheduleItem? = null

    private fun getContext(): Context {
        return activity.applicationContext
    }

    private fun handleReminder(item: ScheduleItem) {
        // Stored before any permission request so that the asynchronous callbacks can still find
        // the item.
        reminder = item
        when {
            !calendarService.hasReadCalendar() -> requestCalendarAccess()

            !calendarService.hasWriteCalendar() -> requestPermissionAndSave()

            else -> with(activity) {
                putBooleanPref("calendar_permissions", true)
                addCalendarReminder()
            }
        }
    }

    private fun addCalendarReminder() {
        // Does nothing when no reminder is pending.
        reminder?.let {
            CalendarHelper.addScheduleEvent(getContext(), it.schedule)
            // The channel lookup runs in the activity's lifecycle scope, and its result only feeds
            // the analytics callback.
            getKoin()
                .get<EpgSource>()
                .selectLiveChannelByIdCallback(
                    it.schedule.channelId,
                    false, ReminderCallback(it),
                    activity.lifecycleScope
                )
        }
    }

    private fun requestCalendarAccess() {
        calendarService.requestReadCalendar {
            if (it) {
                calendarService.hasReadCalendar()
                requestPermissionAndSave()
            } else {
                // A denied read permission stops the flow: write access is never requested and
                // nothing is saved.
                activity.putBooleanPref("calendar_permissions", false)
            }
        }
    }

    private fun requestPermissionAndSave() {
        calendarService.requestWriteCalendar {
            val isSaved = if (it) {
                calendarService.hasWriteCalendar()
                addCalendarReminder()
                // Cleared once the entry is written; after a denial the item stays set until the
                // next ScheduleItem replaces it.
                reminder = null
                true
            } else {
                false
            }
            activity.putBooleanPref("calendar_permissions", isSaved)
        }
    }

    fun attach(activity: AppCompatActivity) {
        this.activity = activity
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun detach() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ScheduleItem) {
        handleReminder(event)
    }

    private class ReminderCallback(private val reminder: ScheduleItem) :
        ResultListener<LiveChannel?> {
        override fun onResult(liveChannel: LiveChannel?) {
            // The channel may be null and is forwarded as is, together with -1, an unknown content
            // type and the item's index.
            AnalyticsTracker.trackLiveEvent(
                liveChannel,
                reminder.schedule,
                AnalyticsEventType.BROWSE_NOTIFICATION_REMINDER,
                -1,
                AnalyticsContentType.UNKNOWN,
                reminder.index
            )
        }
    }

}
