package com.melvero.mca.go.common.usecases

import app.error.ApiException
import kotlinx.coroutines.CoroutineScope
import app.res.ResultCallback2
import app.tuple.Result

/**
 * Use case responsible to get the external catchup url.
 */
interface GetExternalCatchupUrlUseCase {
    suspend fun fetchCatchupUrl(pid: String): Result<ApiException, String>
    /**
     * Callback form of fetchCatchupUrl, launched in the given scope.
     */
    fun fetchCatchupUrlWithCallback(pid: String, callback: ResultCallback2<String>, scope: CoroutineScope)
}
