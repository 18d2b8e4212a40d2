package app.pvr

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthRepository
import app.breadcrumb.Breadcrumb
import app.debug.KoinProvider
import app.detail2.LiveDetailFragment
import app.error.ApiException
import app.loader.ContentLoader
import app.res.ResultCallback2
import app.util.ContentRepository
import ar.onvideo.R
import com.melvero.mca.go.epg.activities.EPGActivity
import com.melvero.mca.go.mycontents.activities.MyTVActivity
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import epg.viewmodel.EPGActivityViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import recording.PVRRecordingRepositoryImpl
import settings.Phone
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Job 19: after sign-in, the programme on now on channel 1 (TV Básica, which carries cloud recordings) is recorded from
 * its live detail against the stand-in's nsh/recordings; the app's recordings then list it on its channel and start
 * time, the detail shows it as recording, and the same action (now cancel) deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aProgrammeIsRecordedAndListed() {
        backend.grantRight("ana", "SUB1") // channels 1-4; only a test grants a right
        Phone.signIn(backend)
        Phone.syncEpg()
        val myTv = Phone.open(MyTVActivity::class.java)
        val auth = KoinProvider.getKoin().get<AuthRepository>()
        until { auth.sessionId } // the BFF's answers store its session
        // The app's next start signs in again with the device (SessionUpdater); with a stored BFF session that sign-in
        // loads the start-up lists first (the services: TV Básica's cPVR), as at every start after the first sign-in
        runBlocking { auth.refreshSession(true) }
        var now: LiveSchedule? = null
        ContentRepository.getLiveScheduleRepository().requestChannelSchedule(1, object : ResultCallback2<LiveSchedule> {
            override fun onResult(result: LiveSchedule) { now = result }
            override fun onError(error: ApiException) { throw error }
        }, myTv.lifecycleScope)
        val schedule = until { now }
        ContentLoader.loadLiveDetail(schedule, Breadcrumb())
        val detail = until { myTv.fragment<LiveDetailFragment>()?.takeIf { it.view != null } }
        val buttons = until { detail.requireView().findViewById<RecyclerView>(R.id.buttons_live_detail).adapter }
        val label = detail.requireView().findViewById<View>(R.id.recording_live_detail)
        val pvr = ContentRepository.getPvrRepository()

        until { (buttons.itemCount >= 3).takeIf { it } } // play, rec, share: recording is offered
        detail.onRec() // what the rec button's click does (the button lies below the cover, off this screen)
        val listed = until { pvr.findPvrSchedule(schedule) }
        assertEquals(schedule.channelId to schedule.startTime, listed.channelId to listed.startTime)
        until { (label.visibility == View.VISIBLE).takeIf { it } } // the detail shows it as recording

        detail.onRec() // the same button now cancels it
        until { (pvr.findPvrSchedule(schedule) == null && label.visibility == View.GONE).takeIf { it } }

        // The guide listens for recording changes while open; closed, its view model is no longer among the listeners
        val listeners = PVRRecordingRepositoryImpl::class.java.getDeclaredField("callbacks").apply { isAccessible = true }.get(null) as Set<*>
        val guide = Robolectric.buildActivity(EPGActivity::class.java).setup()
        until { synchronized(listeners) { listeners.any { it is EPGActivityViewModel } }.takeIf { it } }
        guide.get().finish()
        guide.pause().stop().destroy()
        assertFalse(synchronized(listeners) { listeners.any { it is EPGActivityViewModel } })
    }
}
