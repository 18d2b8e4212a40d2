/*
 * Watches a device's pairing state and, while a device with a DIAL service is paired, polls it
 * repeatedly for a Graphene state, fanning each state out to the injected subjects for play state,
 * content, volume, audio language, subtitle and position. Pairing updates drive launchPolling or
 * clear. Successful states pass an account check before anything is published. Play-state updates
 * are held back while a just-launched content id is pending, until the device reports that id or a
 * timer drops it. Repeated polling failures, error states and invalid accounts post an error and
 * clear.
 */
package com.melvero.mca.go.send2tv.data.pair.connectsdk.graphene

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DIALService
import com.melvero.mca.go.send2tv.api.builder.CommandBuilder
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.pair.Paired
import com.melvero.mca.go.send2tv.api.playerState.PlayState
import com.melvero.mca.go.send2tv.data.configuration.graphene.GrapheneConfiguration
import com.melvero.mca.go.send2tv.data.launcher.connectsdk.graphene.toPlayState
import com.melvero.mca.go.send2tv.data.launcher.connectsdk.graphene.toPlayableContent
import com.melvero.mca.go.send2tv.data.playerState.connectsdk.graphene.GrapheneState
import com.melvero.mca.go.send2tv.data.playerState.connectsdk.graphene.isError
import com.melvero.mca.go.send2tv.data.utils.getDialService
import com.melvero.mca.go.send2tv.data.utils.getGrapheneStateObservable
import com.melvero.mca.go.send2tv.data.utils.toLaunchCommandContent
import com.melvero.mca.go.send2tv.di.ObservableModule.NAMED_SCHEDULERS_IO
import com.melvero.mca.go.send2tv.di.ObservableModule.NAMED_SUBJECT_AUDIO_LANGUAGE
import com.melvero.mca.go.send2tv.di.ObservableModule.NAMED_SUBJECT_AUDIO_VOLUME
import com.melvero.mca.go.send2tv.di.ObservableModule.NAMED_SUBJECT_COMMANDBUILDER
import com.melvero.mca.go.send2tv.di.ObservableModule.NAMED_SUBJECT_PLAYABLECONTENT
import com.melvero.mca.go.send2tv.di.ObservableModule.NAMED_SUBJECT_PLAYSTATE
import com.melvero.mca.go.send2tv.di.ObservableModule.NAMED_SUBJECT_POSITION
import com.melvero.mca.go.send2tv.di.ObservableModule.NAMED_SUBJECT_SUBTITLE
import com.melvero.mca.go.send2tv.di.STBModule.NAMED_CONFIGURATOR_GRAPHENE
import com.melvero.mca.go.send2tv.di.STBModule.NAMED_PAIRER_GRAPHENE
import com.melvero.mca.go.send2tv.error.ErrorPoster
import com.melvero.mca.go.send2tv.error.GrapheneDataError
import com.melvero.mca.go.send2tv.error.GrapheneError
import com.melvero.mca.go.send2tv.error.GrapheneStateError
import com.melvero.mca.go.send2tv.error.LauncherError
import com.melvero.mca.go.send2tv.error.PairingFailed
import com.melvero.mca.go.send2tv.error.getErrorPoster
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.repository.pair.Pairer
import com.melvero.mca.go.send2tv.repository.pair.device
import com.melvero.mca.go.send2tv.repository.playerState.PlayableContent
import com.melvero.mca.go.send2tv.utils.Send2TVDisposable

import java.util.concurrent.TimeUnit

import io.reactivex.rxkotlin.subscribeBy
import arrow.core.getOrElse
import org.koin.core.KoinComponent
import org.koin.core.qualifier.Qualifier

/**
 * A polling service to get the Graphene State.
 * It needs a [Pairer]<[ConnectableDevice]> to get the device to be polled. It could return Graphene Errors.
 */
class GrapheneStatePolling: KoinComponent, ErrorPoster by getErrorPoster() {

    /**
     * The pairer disposable to check pairing state
     */
    private val pairerDisposable: io.reactivex.disposables.Disposable
    /**
     * The connected [DIALService] to be polled.
     * @see [getDialService]
     */
    private var dialService: arrow.core.Option<DIALService> = arrow.core.None

    /**
     * Each subject is resolved lazily on first use and unsynchronized, so access relies on the
     * callers' threading. The BehaviorSubjects always receive a value, using the empty default
     * when a state field is absent.
     */
    private val subjectPlayState: io.reactivex.subjects.Subject<PlayState> by inject(NAMED_SUBJECT_PLAYSTATE)
    private val subjectContent: io.reactivex.subjects.Subject<PlayableContent> by inject(NAMED_SUBJECT_PLAYABLECONTENT)
    private val subjectPosition: io.reactivex.subjects.BehaviorSubject<Long> by inject(NAMED_SUBJECT_POSITION)
    private val subjectAudioLanguage: io.reactivex.subjects.BehaviorSubject<String> by inject(NAMED_SUBJECT_AUDIO_LANGUAGE)
    private val subjectAudioVolume: io.reactivex.subjects.BehaviorSubject<Int> by inject(NAMED_SUBJECT_AUDIO_VOLUME)
    private val subjectSubtitle: io.reactivex.subjects.BehaviorSubject<String> by inject(NAMED_SUBJECT_SUBTITLE)

    /**
     * Subscription for graphene state polling
     */
    private var disposables: Send2TVDisposable

    /**
     * Checked by the polling stream's takeWhile; clear sets it to false, which ends the stream at
     * its next emitted item.
     */
    private var shouldPoll = false
    /**
     * Counts consecutive polling failures. It is reset to 0 on every received state, so only an
     * unbroken run of failures reaches MAX_ALLOWED_ERRORS.
     */
    private var errorcounter = 0
    /**
     * Timer that drops currentLauncherContent. Only one is kept; a new command disposes the
     * previous one first.
     */
    private var waitingLauncher: arrow.core.Option<io.reactivex.disposables.Disposable> = arrow.core.None
    /**
     * Content id expected after a launch command. While set, applyPlayerState only forwards play
     * states for that content.
     */
    private var currentLauncherContent: arrow.core.Option<String> = arrow.core.None

    companion object {
        const val MAX_ALLOWED_ERRORS = 5
        private const val DEFAULT_POLLING_TIME = 1L
        /**
         * Only used as the default interval of applyCommandLauncher, which the error path reaches
         * with None content, so the timer it times is never started.
         */
        private const val WAITING_LAUNCHER_INTERVAL = 5L
        internal val DEFAULT_POLLING_TIME_UNIT = TimeUnit.SECONDS
    }

    init {
        val pairer: Pairer<ConnectableDevice>
                = get(NAMED_PAIRER_GRAPHENE)
        // Pairing updates are observed on the IO scheduler. A Paired state starts polling; any
        // other state or an error tears everything down.
        pairerDisposable = pairer.pairingState
            .observeOn(get<io.reactivex.Scheduler>(NAMED_SCHEDULERS_IO))
            .subscribeBy(
                onNext = {
                    Send2TVLog.i("New paired state: $it")
                    if (it is Paired<Pair<Send2TVDevice, ConnectableDevice>>) {
                        launchPolling(it)
                    } else {
                        clear()
                    }
                },
                onError = {
                    Send2TVLog.e("Error in Pairing state received in GrapheneStatePolling",it)
                    clear()
                }
            )
        // The pairer subscription is added to the same collection that clear disposes.
        disposables = Send2TVDisposable()
        disposables.add(pairerDisposable)
    }

    /**
     * Lazily resolves a dependency of type [T] with the given [qualifier].
     */
    private inline fun <reified T : Any> inject(qualifier: Qualifier): Lazy<T> =
            lazy(LazyThreadSafetyMode.NONE) { getKoin().get<T>(T::class, qualifier, null) }

    /**
     * Resolves a dependency of type [T] with the given [qualifier].
     */
    private inline fun <reified T : Any> get(qualifier: Qualifier): T =
            getKoin().get(T::class, qualifier, null)

    private fun launchPolling(paired: Paired<Pair<Send2TVDevice, ConnectableDevice>>) {
        // A device without a DIAL service cannot be polled, so the None branch clears instead of
        // starting.
        val service = paired.device.device().getDialService()
        when (service) {
            is arrow.core.None -> {
                clear()
                postError(PairingFailed("No DIAL service for this device"))
            }
            is arrow.core.Some -> {
                dialService = arrow.core.Some(service.t)
                shouldPoll = true
                // Configuration is read on each pairing, so a new pairing picks up its current
                // interval. Missing values fall back to 1 second.
                val config : GrapheneConfiguration = get(NAMED_CONFIGURATOR_GRAPHENE)
                startPolling(config.pollingInterval,config.pollingIntervalTimeUnit)
                startCommandLauncherObserver(
                        config.pollingInterval.getOrElse { DEFAULT_POLLING_TIME },
                        config.pollingIntervalTimeUnit.getOrElse { DEFAULT_POLLING_TIME_UNIT })
            }
        }
    }

    /**
     * Function to start looking for a Graphene State.
     * It repeats the request every [intervalDelay] while polling is enabled and the device is connected.
     * @param intervalDelay the interval to poll for new Graphene States
     * @param timeUnit the time unit of the interval
     */
    private fun startPolling(
            intervalDelay: arrow.core.Option<Long>,
            timeUnit: arrow.core.Option<TimeUnit>) {

        // With an empty config both values fall back, giving a 1 second gap between polls.
        val interval = intervalDelay.getOrElse { DEFAULT_POLLING_TIME }
        val disposableTimeUnit = timeUnit.getOrElse { DEFAULT_POLLING_TIME_UNIT }

        when (val currentDialService = this.dialService) {
            is arrow.core.None -> postError(LauncherError("No paired device"))
            is arrow.core.Some -> {
                // repeatWhen resubscribes the state request each time it completes, after the
                // delay, so requests never overlap. takeWhile ends the loop once polling is
                // disabled or the device disconnects.
                disposables.add(
                    currentDialService.t.getGrapheneStateObservable()
                        .repeatWhen { it.delay(interval,disposableTimeUnit) }
                        .takeWhile { shouldPoll && currentDialService.t.isConnected }
                        .subscribeBy(
                                onNext = {
                                    setGrapheneState(it)
                                },
                                onError = {
                                    Send2TVLog.w("$this: There was an error getting Graphene state: ", it)
                                    errorcounter++
                                    when {
                                        // On the fifth consecutive failure the error is reported
                                        // and pairing is forced off. Below that, a fresh polling
                                        // chain is started with the same Option arguments. For
                                        // example, errors 1 to 4 each restart, and error 5 gives
                                        // up.
                                        errorcounter >= MAX_ALLOWED_ERRORS ->
                                            setGrapheneError(
                                                    GrapheneStateError(
                                                            "There was an error getting Graphene state",
                                                            arrow.core.Some(it)))
                                        else -> startPolling(intervalDelay, timeUnit)
                                    }
                                }
                        )
                )
            }
        }
    }

    /**
     * Runs only when checkAccount accepts the state's account. The play state is gated by the
     * pending launcher content, while the other subjects are always updated.
     */
    private fun refreshItems(state: GrapheneState) {
        checkAccount(state.accountId) {
            sendPlayerState(state)
            subjectContent.onNext(state.toPlayableContent())
            subjectAudioVolume.onNext(state.volume.getOrDefault())
            subjectAudioLanguage.onNext(state.currentAudio.getOrDefault())
            subjectSubtitle.onNext(state.currentSubtitle.getOrDefault())
            subjectPosition.onNext(state.currentPosition.getOrDefault())
        }
    }

    private fun checkAccount(accountId: arrow.core.Option<String>, onValid: () -> Unit) {
        val configurator: GrapheneConfiguration
                = get(NAMED_CONFIGURATOR_GRAPHENE)
        // An invalid user posts the failure's exception and clears polling, so nothing from that
        // state is published.
        when (val validation = configurator.checkValidUser(accountId)) {
            is arrow.core.Try.Failure -> {
                Send2TVLog.d("GrapheneStatePolling::checkAccount: invalid user: ${validation.exception.message}")
                postError(validation.exception)
                clear()
            }
            is arrow.core.Try.Success -> onValid()
        }
    }

    /**
     * Set the new Graphene State for this polling and sends te changes
     * through the Player State
     * @param state the new state received from Graphene
     */
    internal fun setGrapheneState(state: GrapheneState) {
        // The count is logged before the reset, showing how many failures preceded this state.
        Send2TVLog.d("New Graphene State on Polling: error count:$errorcounter")
        errorcounter = 0

        // Receiving a state resets the failure count even when the state itself is an error. An
        // error state ends polling at once through setGrapheneError, with no retry.
        if (state.isError) {
            setGrapheneError(GrapheneDataError(state.error.getOrElse { "No error message" }))
        } else {
            refreshItems(state)
        }
    }

    /**
     * Used to clear all the subscriptions in GrapheneStatePolling and all it's variables
     */
    private fun clear() {
        Send2TVLog.i("GrapheneStatePolling::clear: Clearing state polling")
        // clear may run several times, for example from checkAccount and then from a later pairing
        // update, so each step must tolerate repeats.
        shouldPoll = false
        errorcounter = 0
        dialService = arrow.core.None
        disposables.dispose()
        currentLauncherContent = arrow.core.None
    }

    private fun sendPlayerState(state: GrapheneState) {
        Send2TVLog.d("Received new Graphene State: $state")
        val playState = state.toPlayState()
        Send2TVLog.d("setGrapheneState: $playState")
        // The state's currentContent decides whether this play state is published.
        applyPlayerState(state.currentContent) { subjectPlayState.onNext(playState) }
    }

    /**
     * Emits once after the delay, so its subscriber runs once.
     */
    private fun getWaitingLauncher(interval: Long, unit: TimeUnit) =
            io.reactivex.Observable.timer(interval,unit)

    private fun startCommandLauncherObserver(interval: Long, timeUnit: TimeUnit) {
        val observable : io.reactivex.subjects.Subject<CommandBuilder> =
                get(NAMED_SUBJECT_COMMANDBUILDER)
        // Each incoming CommandBuilder becomes a pending content id for the length of one polling
        // interval. A stream error clears any pending id.
        disposables.add(observable
                .observeOn(get<io.reactivex.Scheduler>(NAMED_SCHEDULERS_IO))
                .subscribeBy(
                        onNext = {
                            Send2TVLog.i("GrapheneStatePolling::LauncherSubscription: command builder got from observable: $it")
                            applyCommandLauncher(it.toLaunchCommandContent(), interval, timeUnit)
                        },
                        onError = {
                            Send2TVLog.i("GrapheneStatePolling::LauncherSubscription: error getting command builder from observable: $it")
                            applyCommandLauncher(arrow.core.None)
                        }
                ))
    }

    /**
     * Any previous timer is disposed before the new one starts, so an older timer cannot clear a
     * newer id. A None content cancels the wait and leaves nothing pending.
     */
    private fun applyCommandLauncher(content: arrow.core.Option<String>, interval: Long = WAITING_LAUNCHER_INTERVAL, unit: TimeUnit = DEFAULT_POLLING_TIME_UNIT) {
        currentLauncherContent = content
        when (val launcher = waitingLauncher) {
            is arrow.core.Some -> launcher.t.dispose()
            else -> {}
        }
        when(content) {
            is arrow.core.Some -> {
                // When the timer fires, the pending id is dropped and play states flow again even
                // if the device never showed that content.
                waitingLauncher = arrow.core.Some(
                    getWaitingLauncher(interval,unit)
                        .subscribeBy(
                            onNext = {
                                currentLauncherContent = arrow.core.None
                            }
                        )
                )
            }
            else -> waitingLauncher = arrow.core.None
        }
    }

    /**
     * With nothing pending the action always runs. Otherwise it runs only on an exact match, and
     * absent content compares as an empty string. For example, pending "abc" with state content
     * "abc" runs the action, while None or "xyz" skips it.
     */
    private fun applyPlayerState(content: arrow.core.Option<String>, action: () -> Unit) {
        when(val contentExpected = currentLauncherContent) {
            is arrow.core.None -> action()
            is arrow.core.Some -> {
                if (content.getOrElse { "" } == contentExpected.t) {
                    action()
                }
            }
        }
    }

    /**
     * The error is posted before unpairing and clearing, so the error is reported before teardown.
     */
    private fun setGrapheneError(graphenError: GrapheneError) {
        postError(graphenError)
        val pairer: Pairer<ConnectableDevice>
                = get(NAMED_PAIRER_GRAPHENE)
        pairer.forceUnpaired()
        clear()
    }
}

/**
 * Returns the value of this option or the empty default of its type: "" for [String], 0 for [Int] and 0L for [Long].
 */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Any> arrow.core.Option<T>.getOrDefault(): T = when (T::class) {
    // Only String, Int and Long are supported. Any other type throws IllegalArgumentException when
    // the function is called.
    String::class -> getOrElse { "" as T }
    Int::class -> getOrElse { 0 as T }
    Long::class -> getOrElse { 0L as T }
    else -> throw IllegalArgumentException("Did not find a getOrDefault for class ${T::class.simpleName}")
}
