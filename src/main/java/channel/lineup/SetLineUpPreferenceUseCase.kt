/*
 * Contract for saving which line-up channels stay visible, with a Boolean result.
 */
package channel.lineup

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LineUpItem

interface SetLineUpPreferenceUseCase {
    suspend operator fun invoke(visibleChannels: List<LineUpItem>): Result<ApiException, Boolean>
}
