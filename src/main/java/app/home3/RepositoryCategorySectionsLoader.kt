/*
 * Adapts HomeRepository to CategorySectionsLoader: invoking it suspends on getHomeSections and
 * converts the outcome with toResult into a Result holding an ApiException or the section list.
 */
package app.home3

import app.error.ApiException
import app.tuple.Result
import app.tuple.toResult
import com.melvero.mca.gvpclient.model.app.CategorySection
import repository.home.HomeRepository

class RepositoryCategorySectionsLoader(
    private val homeRepository: HomeRepository
) : CategorySectionsLoader {

    /**
     * Load the sections
     */
    override suspend operator fun invoke(): Result<ApiException, List<CategorySection>> = homeRepository.getHomeSections().toResult()
}
