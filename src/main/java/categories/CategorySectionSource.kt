/*
 * Declares a suspending fetch of category sections for a channel pid, typed as Result.
 */
package categories

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.CategorySection

interface CategorySectionSource {
    suspend fun fetchCategorySections(channelPid: String): Result<out ApiException, out List<CategorySection>>
}
