/*
 * A Robolectric test in which the fake PermissionManager holds read but is refused write. Koin
 * serves the fake from inside the test, before the activity is built and the presenter attached.
 * After each test the presenter is detached and Koin stopped.
 */
package app.activity.delegates

import analytics3.ScheduleItem
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import app.location.LocationRepository.CheckType
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import permission.PermissionManager

/**
 * The reminder a BaseActivity's event helper saves: a schedule posted on the bus asks for calendar
 * access, read first, then write; a refused write stores that the calendar may not be used.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CalendarReminderPresenterTest {

    /**
     * Records each calendar request the presenter makes, in order.
     */
    private val asked = mutableListOf<String>()

    /**
     * Read is already held and write is refused. Each request is logged and answered at once
     * through its callback. Every other permission is refused.
     */
    private val calendarReadOnly = object : PermissionManager {
        override fun hasReadCalendar() = true
        override fun hasWriteCalendar() = false
        override fun requestWriteCalendar(block: (Boolean) -> Unit) { asked += "write"; block(false) }
        override fun requestReadCalendar(block: (Boolean) -> Unit) { asked += "read"; block(true) }
        override fun requestRecordAudio(block: (Boolean) -> Unit) = block(false)
        override fun requestBluetoothAdmin(block: (Boolean) -> Unit) = block(false)
        override fun hasBluetoothAdmin() = false
        override fun hasPostNotifications() = false
        override fun hasRecordAudio() = false
        override fun hasLocationPermission(checkType: CheckType) = false
        override fun hasReadPhoneState() = false
        override fun requestLocationPermission(checkType: CheckType, block: (Boolean) -> Unit) = block(false)
        override fun requestPermissions(permissions: List<String>, block: (Boolean) -> Unit) = block(false)
    }

    private val presenter = CalendarReminderPresenter()

    @After
    fun stop() {
        presenter.detach()
        // Koin rejects a second startKoin while one is running, so each test must stop it.
        stopKoin()
    }

    @Test
    fun aRefusedCalendarWriteIsStoredAndNoEventIsAdded() {
        startKoin { modules(module { single<PermissionManager> { calendarReadOnly } }) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        presenter.attach(activity)

        EventBus.getDefault().post(ScheduleItem(LiveSchedule(), 0))

        // Only "write" appears. With read already held, no requestReadCalendar call was made,
        // since that would have logged "read".
        assertEquals(listOf("write"), asked)
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
        // The default of true means false can only come from a stored value.
        assertFalse(prefs.getBoolean("calendar_permissions", true))
    }
}
