/*
 * Configures the Send2TV service from session settings and the local user, and reports whether a
 * user is logged in. The Send2TV instance and the user lookup come from Koin the first time they
 * are used. invoke runs on the injected dispatcher and unwraps the Send2TV Try, then its
 * configurator Try, returning false if either fails. On success it builds a configuration with the
 * session's polling interval and device name, adds the account id when a local user exists, and
 * applies it. It returns true only in that last case.
 */
package com.melvero.mca.go.send2tv.usecases

import app.SessionFacade
import com.melvero.mca.go.send2tv.api.Send2TV
import com.melvero.mca.go.send2tv.api.builder.Send2TVBuilder
import com.melvero.mca.go.send2tv.api.builder.graphene.configuration.STBConfiguration
import com.melvero.mca.go.send2tv.utils.interfaces.ConfigureUseCase
import app.di4.Send2TVModule
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.log2.PayTvLogger
import org.koin.core.KoinComponent
import arrow.core.Try
import app.usecase.user.GetLocalUserUseCase

class ConfigureUseCaseImpl(private val dispatcher: CoroutineContext) : ConfigureUseCase, KoinComponent {
    /**
     * Resolved once under the module qualifier; NONE mode takes no lock, so concurrent first
     * accesses may each resolve it.
     */
    private val send2TV: Try<Send2TV> by Send2TVModule.qualifier.let { qualifier ->
        lazy(LazyThreadSafetyMode.NONE) {
            getKoin().get<Try<Send2TV>>(Try::class, qualifier, null)
        }
    }
    private val getLocalUserUseCase: GetLocalUserUseCase by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<GetLocalUserUseCase>(GetLocalUserUseCase::class, null, null)
    }

    private fun getSTBConfiguration(): STBConfiguration {
        // touches the builder object before creating the configuration
        Send2TVBuilder
        // createInstance needs a constructor callable without arguments and throws at runtime
        // otherwise; the polling interval is read as milliseconds.
        return STBConfiguration::class.createInstance()
            .setPollingInterval(SessionFacade.pollingInterval, TimeUnit.MILLISECONDS)
            .setDeviceName(SessionFacade.deviceName)
    }

    /**
     * @return true si hay usuario logueado
     */
    override suspend operator fun invoke(): Boolean = withContext(dispatcher) {
        // Each branch must resume exactly once, because a second resume throws
        // IllegalStateException.
        suspendCoroutine { continuation ->
            when (val send2tv = send2TV) {
                is Try.Failure -> {
                    send2tv.exception
                    PayTvLogger
                    continuation.resume(false)
                }
                is Try.Success -> {
                    val send2TV = send2tv.value
                    PayTvLogger
                    val configurator = send2TV.configurator()
                    when (configurator) {
                        is Try.Failure -> {
                            configurator.exception
                            continuation.resume(false)
                        }
                        is Try.Success -> {
                            // Lets the suspending user lookup run inside the non-suspending
                            // callback, blocking this thread until it returns.
                            runBlocking {
                                with(getLocalUserUseCase()) {
                                    when (this) {
                                        // No local user: the configuration is applied without an
                                        // account id, and the result is false.
                                        null -> {
                                            configurator.value.configure(getSTBConfiguration())
                                            continuation.resume(false)
                                        }
                                        else -> {
                                            // A user with id 42 gives account id "42", and the
                                            // result is true.
                                            configurator.value.configure(getSTBConfiguration().also { it.setAccountId(this.id.toString()) })
                                            continuation.resume(true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
