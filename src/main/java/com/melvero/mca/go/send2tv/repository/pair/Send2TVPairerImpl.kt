/*
 * Routes pairing requests to a per-type pairer chosen by the device's remote type, and records
 * which pairer currently holds a pairing in a shared BehaviorSubject obtained from Koin. pair
 * first asks every pairer to unpair, then looks up the device's pairer, stores it as current on
 * success and clears the current pairer on failure. unpair acts only on that stored pairer. The
 * exposed pairing state merges every pairer's stream, subscribes on the IO scheduler and maps each
 * event to device-level state.
 */
package com.melvero.mca.go.send2tv.repository.pair

import arrow.core.None
import arrow.core.Option
import arrow.core.Try
import app.tuple.RecoverableErrors
import arrow.core.Some
import arrow.core.toOption
import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.pair.PairingState
import com.melvero.mca.go.send2tv.api.pair.Send2TVPairer
import com.melvero.mca.go.send2tv.di.ChromecastModule
import com.melvero.mca.go.send2tv.di.ObservableModule
import com.melvero.mca.go.send2tv.di.STBModule
import com.melvero.mca.go.send2tv.error.PairingFailed
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.repository.utils.toPairingStateSend2TVDevice
import com.melvero.mca.go.send2tv.utils.rest
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.KoinComponent
import org.koin.core.get

internal class Send2TVPairerImpl : Send2TVPairer, KoinComponent {

    /**
     * Resolved from Koin on first access with no synchronization; unpair reads its latest value.
     */
    private val currentPairer: BehaviorSubject<Option<Pairer<*>>> by lazy(mode = LazyThreadSafetyMode.NONE) {
        get<BehaviorSubject<Option<Pairer<*>>>>(
            ObservableModule.NAMED_OPTION_PAIRER
        )
    }

    /**
     * Built at construction, so both pairers are resolved as soon as this class is created.
     */
    private val mapPairers: Map<RemoteType, Pairer<Any>> =
        mapOf(
            RemoteType.STB to get<Pairer<Any>>(STBModule.NAMED_PAIRER_GRAPHENE),
            RemoteType.CHROMECAST to get<Pairer<Any>>(ChromecastModule.NAMED_PAIRER_CC)
        )

    /**
     * A failure is only logged and does not stop the loop, so every pairer gets an unpair attempt.
     */
    private suspend fun unpairAll() {
        mapPairers.values.forEach { pairer ->
            when (val result = pairer.unpair()) {
                is Try.Failure -> Send2TVLog.e(error = result.exception)
                is Try.Success -> Unit
            }
        }
    }

    /**
     * A device type missing from the map becomes a Failure wrapping PairingFailed instead of
     * escaping as an exception.
     */
    private fun getPairer(device: Send2TVDevice): Try<Pairer<*>> =
        try {
            Try.Success<Pairer<*>>(
                mapPairers[device.type] ?: throw PairingFailed("Unknown device type ${device.type}!")
            )
        } catch (e: Throwable) {
            // Throwables that are not recoverable propagate; only recoverable ones become
            // Try.Failure.
            if (!RecoverableErrors.isRecoverable(e)) throw e
            Try.Failure(e)
        }

    /**
     * Folds the remaining pairers' streams onto the first one's, so with the two map entries this
     * is first.mergeWith(second).
     */
    private val mergePairingState: Observable<PairingState<Send2TVDevice>> =
        mapPairers
            .values
            .let { pairers ->
                pairers.rest().fold(pairers.first().pairingState) { acc, next ->
                    acc.mergeWith(next.pairingState)
                }
            }
            .subscribeOn(get<Scheduler>(ObservableModule.NAMED_SCHEDULERS_IO))
            .doOnNext {
                Send2TVLog.d { it.toString() }
            }
            .map { it.toPairingStateSend2TVDevice() }

    override val pairingState: Observable<PairingState<Send2TVDevice>> by lazy {
        mergePairingState
    }

    override suspend fun pair(device: Send2TVDevice): Try<Unit> {
        Send2TVLog.d { "pair(device:$device)" }
        // Runs before the type lookup, so existing pairings are dropped even when the lookup then
        // fails.
        unpairAll()
        val pairer = when (val pairerOutcome = getPairer(device)) {
            is Try.Failure -> return pairerOutcome
            is Try.Success -> pairerOutcome.value
        }
        // A failed pairing clears the current pairer and is returned to the caller
        when (val result = pairer.pair(device)) {
            is Try.Failure -> {
                currentPairer.onNext(Option.empty())
                return Try.Failure(result.exception)
            }
            is Try.Success -> currentPairer.onNext(pairer.toOption())
        }
        return Try.Success(Unit)
    }

    override suspend fun unpair(): Try<Unit> =
        try {
            Send2TVLog.d { "unpair($currentPairer)" }
            // A null value means the subject has not been given any value yet; that case only logs
            // and still returns Success, as does None.
            currentPairer.value?.let { pairerOption ->
                when (pairerOption) {
                    is None -> Unit
                    is Some -> when (val result = pairerOption.t.unpair()) {
                        is Try.Failure -> {
                            Send2TVLog.e(error = result.exception)
                            // Rethrown so the catch below turns a recoverable error into
                            // Try.Failure.
                            throw result.exception
                        }
                        is Try.Success -> Unit
                    }
                }
            } ?: Send2TVLog.d { "Can't unpair! Unpair is already in progress ?" }
            Try.Success(Unit)
        } catch (e: Throwable) {
            if (!RecoverableErrors.isRecoverable(e)) throw e
            Try.Failure(e)
        }
}
