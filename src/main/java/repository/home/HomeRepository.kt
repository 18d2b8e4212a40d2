/*
 * Contract for loading home sections once with an ApiException on failure, streaming live-section
 * updates, and resetting.
 */
package repository.home

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.CategorySection
import kotlinx.coroutines.flow.Flow

interface HomeRepository {
    suspend fun getHomeSections(): Either<ApiException, List<CategorySection>>
    fun getLiveSection(): Flow<CategorySection>
    fun reset()
}
