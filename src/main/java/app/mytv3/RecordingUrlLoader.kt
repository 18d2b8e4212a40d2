/*
 * Contract for getting the URL of a recording schedule, giving the URL or an ApiException.
 */
package app.mytv3

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingUrl

interface RecordingUrlLoader {
    suspend fun getRecordingUrl(recordingSchedule: PVRRecordingSchedule): Result<ApiException, PVRRecordingUrl>
}
