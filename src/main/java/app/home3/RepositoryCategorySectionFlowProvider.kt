/*
 * Adapts HomeRepository to CategorySectionFlowProvider, so that invoking it returns the
 * repository's getLiveSection flow with no transformation added here.
 */
package app.home3

import com.melvero.mca.gvpclient.model.app.CategorySection
import kotlinx.coroutines.flow.Flow
import repository.home.HomeRepository

class RepositoryCategorySectionFlowProvider(
    private val homeRepository: HomeRepository
) : CategorySectionFlowProvider {

    /**
     * Provide the live section
     */
    override operator fun invoke() = homeRepository.getLiveSection()
}
