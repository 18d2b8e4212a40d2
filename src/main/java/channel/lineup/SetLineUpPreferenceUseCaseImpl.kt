/*
 * Saves the visible line-up as a user preference. Each item is reduced to its channel pid, the
 * list is serialized to JSON, and the JSON is wrapped in UserPreference.LineUp before it is passed
 * to SavePreferenceUseCase.
 */
package channel.lineup

import app.error.ApiException
import app.mapping.JsonUtils2
import app.preferences4.SavePreferenceUseCase
import app.tuple.Result
import com.melvero.mca.gvpclient.model.LineUpPreference
import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.app.LineUpItem
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

internal class SetLineUpPreferenceUseCaseImpl(
    private val setUserPreferenceUseCase: SavePreferenceUseCase,
    private val dispatcher: CoroutineContext
) :
    SetLineUpPreferenceUseCase, KoinComponent {

    override suspend operator fun invoke(visibleChannels: List<LineUpItem>): Result<ApiException, Boolean> =
        withContext(dispatcher) {
            val preferences = visibleChannels.map { LineUpPreference(it.liveChannel.pid) }
            // If serialization yields null, or the save returns null, the result is success(false)
            // and not a failure.
            return@withContext JsonUtils2.toJson(preferences)?.let {
                return@withContext setUserPreferenceUseCase.savePreference(UserPreference.LineUp(it)) ?: Result.success(false)
            } ?: Result.success(false)
        }
}
