package app.pvr

import app.datasource.PvrRecordingDataSource
import app.debug.KoinProvider
import app.recording.CancelRecordingUseCase
import app.tuple.Result
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recording.RecordingRepository
import settings.Phone
import standin.BackendServer

/**
 * Job 19: ana's scheduled recording (channel 3, tomorrow), once protected, is cancelled through the app's cancel use
 * case against the stand-in's nsh/recordings (a cancel, unlike a delete, is allowed on a protected recording).
 */
@RunWith(RobolectricTestRunner::class)
class RecordingCancelTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aProtectedScheduledRecordingIsCancelled() {
        Phone.signIn(backend)
        val koin = KoinProvider.getKoin()
        val all = runBlocking { koin.get<PvrRecordingDataSource>().getAllRecordingSchedules() }
        val scheduled = (all as Result.Success).value.single { it.pvrStateType == PVRRecordingStateType.SCHEDULED }
        runBlocking { koin.get<RecordingRepository>().protectRecording(scheduled, true) }

        val result = runBlocking { koin.get<CancelRecordingUseCase>().cancelRecordingSuspend(scheduled.idString) }
        assertTrue("$result", result is Result.Success && result.value.none { it?.idString == scheduled.idString })
    }
}
