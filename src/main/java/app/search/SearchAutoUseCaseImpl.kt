/*
 * Forwards an autocomplete query and its uxReference unchanged to the catalog search service, logs
 * the outcome, and hands back the same Result object it received.
 */
package app.search

import app.error.ApiException
import app.log2.PayTvLogger
import app.search2.CatalogSearchService
import app.tuple.Result
import com.melvero.mca.gvpclient.model.Autocomplete
import org.koin.core.KoinComponent

class SearchAutoUseCaseImpl(private val searchRepository: CatalogSearchService) : SearchAutoUseCase,
    KoinComponent {

    override suspend fun invoke(
        query: String,
        uxReference: String
    ): Result<ApiException, Autocomplete> {
        val result = searchRepository.searchAutocomplete(query, uxReference)
        // Both branches only log, and the result is returned untouched, so a Failure reaches the
        // caller as a Failure value rather than as a thrown exception.
        when (result) {
            is Result.Success -> {
                val model = result.value
                PayTvLogger.i("$model")
            }
            is Result.Failure -> {
                val model = result.value
                PayTvLogger.i("${model.message}")
            }
        }
        return result
    }
}
