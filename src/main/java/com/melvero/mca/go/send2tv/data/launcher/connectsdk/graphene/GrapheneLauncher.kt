/*
 * Launches commands on a paired set-top device through its DIAL service. On construction, a
 * subscription to the pairing state stores the paired device's DIAL service, or clears it for any
 * other state. `launch` reads that stored service once and checks the builder. It then runs the
 * command synchronously and, only on success, publishes the builder to a shared subject. Error
 * posting is delegated to `errorPoster`.
 */
package com.melvero.mca.go.send2tv.data.launcher.connectsdk.graphene

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.Try
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DIALService
import com.melvero.mca.go.send2tv.api.builder.CommandBuilder
import com.melvero.mca.go.send2tv.api.pair.Paired
import com.melvero.mca.go.send2tv.data.utils.checkAndSetDeviceAndAccount
import com.melvero.mca.go.send2tv.data.utils.executeCommandSync
import com.melvero.mca.go.send2tv.data.utils.getDialService
import com.melvero.mca.go.send2tv.di.ObservableModule
import com.melvero.mca.go.send2tv.di.STBModule
import com.melvero.mca.go.send2tv.error.ErrorPoster
import com.melvero.mca.go.send2tv.error.LauncherError
import com.melvero.mca.go.send2tv.error.errorPoster
import com.melvero.mca.go.send2tv.repository.launcher.Launcher
import com.melvero.mca.go.send2tv.repository.pair.Pairer
import com.melvero.mca.go.send2tv.repository.pair.device
import io.reactivex.subjects.Subject
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.KoinComponent
import org.koin.core.inject

class GrapheneLauncher : Launcher, ErrorPoster, KoinComponent {
    private val errorPosterDelegate = errorPoster

    /**
     * Written from the IO scheduler thread by the pairing subscription and read by `launch` on the
     * caller's thread, so it needs cross-thread visibility.
     */
    @Volatile
    private var dialService: Option<DIALService> = Option.empty()

    private val subjectCommandBuilder by inject<Subject<CommandBuilder>>(ObservableModule.NAMED_SUBJECT_COMMANDBUILDER)

    // Keeps the DIAL service of the currently paired device, or none when unpaired.
    private val pairerDisposable = getKoin().get<Pairer<ConnectableDevice>>(STBModule.NAMED_PAIRER_GRAPHENE).pairingState
            .observeOn(getKoin().get(ObservableModule.NAMED_SCHEDULERS_IO))
            .subscribeBy(
                    onNext = { pairingState ->
                        when (pairingState) {
                            is Paired -> dialService = pairingState.device.device().getDialService()
                            else -> clear()
                        }
                    },
                    onError = { }
            )

    private fun clear() {
        dialService = Option.empty()
    }

    override suspend fun <T : CommandBuilder> launch(commandBuilder: T): Try<Unit> {
        // A local copy keeps the None/Some check and the later use consistent even if pairing
        // changes concurrently; a clear affects only later calls.
        val dialService = this.dialService
        return when (dialService) {
            is None -> Try { throw LauncherError("No paired device") }
            is Some -> {
                val service = dialService.t
                val checkedBuilder = commandBuilder
                        .checkAndSetDeviceAndAccount()
                // A failed check is returned unchanged and no command is sent to the device.
                when (checkedBuilder) {
                    is Try.Failure -> checkedBuilder
                    is Try.Success -> {
                        val launchedBuilder = service.executeCommandSync(commandBuilder)
                        when (launchedBuilder) {
                            is Try.Failure -> launchedBuilder
                            is Try.Success -> {
                                // Subscribers see a builder only after its command executed
                                // successfully.
                                subjectCommandBuilder.onNext(commandBuilder)
                                Try.Success(Unit)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun errorToObservable() = errorPosterDelegate.errorToObservable()

    override fun postError(throwable: Throwable) = errorPosterDelegate.postError(throwable)

    /**
     * The `with` block makes the call resolve to the delegate's `postAndThrow` extension.
     */
    override fun Throwable.postAndThrow(): Nothing = with(errorPosterDelegate) { postAndThrow() }
}
