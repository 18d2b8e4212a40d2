/*
 * Declares a channel-map validity check for a schedule, offered as a suspend call returning a
 * Result and as a callback variant launched in a given scope.
 */
package app.livetv

import app.error.ApiException
import app.res.ResultCallback
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import kotlinx.coroutines.CoroutineScope

interface UserChannelMapValidator {
    suspend fun isValidForUserChannelMap(schedule: LiveSchedule, isChannelMapFilteredEnabled: Boolean): Result<ApiException, Boolean>
    fun observeValidForUserChannelMap(schedule: LiveSchedule, isChannelMapFilteredEnabled: Boolean, listener: ResultCallback<Boolean>, scope: CoroutineScope)
}
