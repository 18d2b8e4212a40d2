/*
 * Implements CategorySectionSource by passing each pid unchanged to the given
 * ChannelHomeRepository and returning its Result as is, with no caching or mapping.
 */
package categories

import repository.ChannelHomeRepository
import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.CategorySection

class DefaultCategorySectionSource(private val talteTraRepository: ChannelHomeRepository) :
    CategorySectionSource {

    override suspend fun fetchCategorySections(channelPid: String): Result<out ApiException, out List<CategorySection>> {
        return talteTraRepository.fetchCategorySections(channelPid)
    }

}
