/*
 * Gets the external catchup url for a pid from the related-contents repository. Callers either
 * receive the repository's Result from the suspend call, or pass a callback, which is then run in
 * the given scope: Success goes to onResult and Failure goes to onError.
 */
package com.melvero.mca.go.common.usecases

import app.error.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.relatedcontent.RelatedContentsRepository
import app.res.ResultCallback2
import app.tuple.Result

class GetExternalCatchupUrlUseCaseImpl(
    private val relatedContentsRepository: RelatedContentsRepository,
) : GetExternalCatchupUrlUseCase {

    override suspend fun fetchCatchupUrl(pid: String): Result<ApiException, String> {
        return relatedContentsRepository.getExternalCatchupUrl(pid)
    }

    override fun fetchCatchupUrlWithCallback(pid: String, callback: ResultCallback2<String>, scope: CoroutineScope) {
        // This returns immediately, and exactly one of the two callback methods is called later,
        // once the fetch completes.
        scope.launch {
            when(val result = fetchCatchupUrl(pid)) {
                is Result.Success -> {
                    callback.onResult(result.value)
                }
                is Result.Failure -> {
                    callback.onError(result.error)
                }
            }
        }
    }
}
