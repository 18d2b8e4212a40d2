package app.pvr

import app.datasource.PvrRecordingDataSource
import app.debug.KoinProvider
import app.recording.CancelRecordingCoroutineUseCase
import app.tuple.Result
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone
import standin.BackendServer

/**
 * Job 19: ana's finished recording (channel 2), which she protected, is asked to be deleted through the app's delete
 * use case; the stand-in's nsh/recordings refuses to delete a protected recording, so it fails and the recording stays.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingDeleteTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aProtectedRecordingIsNotDeleted() {
        Phone.signIn(backend)
        val koin = KoinProvider.getKoin()
        val recordings = koin.get<PvrRecordingDataSource>()
        val all = runBlocking { recordings.getAllRecordingSchedules() }
        val finished = (all as Result.Success).value.single { it.pvrStateType == PVRRecordingStateType.NOTIFIED }

        val result = runBlocking { koin.get<CancelRecordingCoroutineUseCase>().cancelRecordingSuspend(finished.idString) }
        assertTrue("$result", result is Result.Failure)
        val after = runBlocking { recordings.getAllRecordingSchedules() } as Result.Success
        assertTrue(after.value.any { it.idString == finished.idString })
    }
}
