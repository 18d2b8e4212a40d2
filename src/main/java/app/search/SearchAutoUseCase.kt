/*
 * Declares a suspending autocomplete lookup that returns either an ApiException or an
 * Autocomplete.
 */
package app.search

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.Autocomplete

interface SearchAutoUseCase {

    suspend operator fun invoke(query : String, uxReference: String) : Result<ApiException, Autocomplete>
}
