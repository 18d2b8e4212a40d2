/*
 * Contract for loading the line-up; null, the default, makes the implementation load hidden
 * channels itself.
 */
package channel.lineup

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveChannel

interface LineUpUseCase {
    suspend operator fun invoke(hiddenChannels: List<LiveChannel>? = null): Result<ApiException, List<LineUpItem>>
}
