/*
 * Base for use cases that read the session through a Koin-injected session use case and map each
 * result with toAuthErrorResult. Work defaults to the IO dispatcher.
 */
package com.melvero.mca.go.common.usecases

import app.auth.toAuthErrorResult
import kotlinx.coroutines.Dispatchers
import org.koin.core.KoinComponent
import org.koin.core.get
import session.usecases.GetSessionUseCase
import kotlin.coroutines.CoroutineContext

abstract class BaseUseCase(protected val dispatcher: CoroutineContext = Dispatchers.IO)
    : KoinComponent {
        /**
         * Fetched from Koin on first use, without synchronization.
         */
        private val getSessionUseCase by lazy(LazyThreadSafetyMode.NONE) { get<GetSessionUseCase>() }

        suspend fun getGVPSession() = getSessionUseCase().toAuthErrorResult()

        /**
         * Differs from getGVPSession only by passing true to the session use case.
         */
        suspend fun getGVPSessionForcing() =
                getSessionUseCase.invoke(true).toAuthErrorResult()
}
