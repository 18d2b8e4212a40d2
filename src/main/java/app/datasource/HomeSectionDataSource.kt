/*
 * Contract for the home and featured category-section lists, each fetched by a parameterless
 * suspend call that returns a Result.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.CategorySection

interface HomeSectionDataSource {

    suspend fun fetchHomeSections(): Result<ApiException, List<CategorySection>>
    suspend fun fetchFeaturedSections(): Result<ApiException, List<CategorySection>>
}
