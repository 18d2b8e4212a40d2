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

import au.e
import app.tuple.a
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
    private val pairerDisposable: mt.b_2
    /**
     * The connected [DIALService] to be polled.
     * @see [getDialService]
     */
    private var dialService: y1.g_2<DIALService> = y1.f_2

    /**
     * These are resolved on first access. LazyThreadSafetyMode.NONE gives no synchronization, so
     * first access must not race between threads.
     */
    private val subjectPlayState: cu.d_2<PlayState> by inject(NAMED_SUBJECT_PLAYSTATE)
    private val subjectContent: cu.d_2<PlayableContent> by inject(NAMED_SUBJECT_PLAYABLECONTENT)
    private val subjectPosition: cu.a_2<Long> by inject(NAMED_SUBJECT_POSITION)
    private val subjectAudioLanguage: cu.a_2<String> by inject(NAMED_SUBJECT_AUDIO_LANGUAGE)
    private val subjectAudioVolume: cu.a_2<Int> by inject(NAMED_SUBJECT_AUDIO_VOLUME)
    private val subjectSubtitle: cu.a_2<String> by inject(NAMED_SUBJECT_SUBTITLE)

    /**
     * Subscription for graphene state polling
     */
    private var disposables: Send2TVDisposable

    private var shouldPoll = false
    private var errorcounter = 0
    private var waitingLauncher: y1.g_2<mt.b_2> = y1.f_2
    private var currentLauncherContent: y1.g_2<String> = y1.f_2

    companion object {
        const val MAX_ALLOWED_ERRORS = 5
        /**
         * Together with DEFAULT_POLLING_TIME_UNIT, this gives a polling period of one second when
         * the configuration supplies none.
         */
        private const val DEFAULT_POLLING_TIME = 1L
        /**
         * This is the default interval of applyCommandLauncher when no interval is passed.
         */
        private const val WAITING_LAUNCHER_INTERVAL = 5L
        internal val DEFAULT_POLLING_TIME_UNIT = TimeUnit.SECONDS
    }

    init {
        val pairer: Pairer<ConnectableDevice>
                = get(NAMED_PAIRER_GRAPHENE)
        // Pairing state is observed on the IO scheduler. Each Paired value starts polling, while
        // any other state or an error clears it.
        pairerDisposable = pairer.pairingState
            .x(get<jt.h_2>(NAMED_SCHEDULERS_IO))
            .e(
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
        // Without a DIAL service nothing is polled; state is cleared before PairingFailed is
        // posted.
        val service = device(paired.device).getDialService()
        when (service) {
            is y1.f_2 -> {
                clear()
                postError(PairingFailed("No DIAL service for this device"))
            }
            is y1.j_2 -> {
                // This must be stored before startPolling, which reads the field and posts a
                // LauncherError when none is stored.
                dialService = y1.j_2(service.g())
                // Polling repeats only while this flag is true and the service is connected. clear
                // sets it false, which stops further repeats.
                shouldPoll = true
                val config : GrapheneConfiguration = get(NAMED_CONFIGURATOR_GRAPHENE)
                startPolling(config.pollingInterval,config.pollingIntervalTimeUnit)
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
            intervalDelay: y1.g_2<Long>,
            timeUnit: y1.g_2<TimeUnit>) {

        val interval = intervalDelay.a { DEFAULT_POLLING_TIME }
        val disposableTimeUnit = timeUnit.a { DEFAULT_POLLING_TIME_UNIT }

        // The service is copied into a local so the smart cast holds. The repeat condition keeps
        // using the service of this call even if clear resets the field.
        when (val currentDialService = this.dialService) {
            is y1.f_2 -> postError(LauncherError("No paired device"))
            is y1.j_2 -> {
                disposables.add(
                    getGrapheneStateObservable(currentDialService.g())
                        .z { it.j(interval,disposableTimeUnit) }
                        .I { shouldPoll && currentDialService.g().isConnected }
                        .e(
                                onNext = {
                                    setGrapheneState(it as GrapheneState)
                                },
                                onError = {
                                    Send2TVLog.w("$this: There was an error getting Graphene state: ", it)
                                    errorcounter++
                                    when {
                                        // On the fifth consecutive error the error is posted, the
                                        // device is force-unpaired and everything is cleared.
                                        // Before that, polling is restarted with the same interval
                                        // and unit.
                                        errorcounter >= MAX_ALLOWED_ERRORS ->
                                            setGrapheneError(
                                                    GrapheneStateError(
                                                            "There was an error getting Graphene state",
                                                            y1.j_2(it)))
                                        else -> startPolling(intervalDelay, timeUnit)
                                    }
                                }
                        )
                )
            }
        }
        startCommandLauncherObserver(interval, disposableTimeUnit)
    }

    private fun refreshItems(state: GrapheneState) {
        checkAccount(state.accountId) {
            sendPlayerState(state)
            subjectContent.c(state.toPlayableContent())
            subjectAudioVolume.c(state.volume.getOrDefault())
            subjectAudioLanguage.c(state.currentAudio.getOrDefault())
            subjectSubtitle.c(state.currentSubtitle.getOrDefault())
            subjectPosition.c(state.currentPosition.getOrDefault())
        }
    }

    /**
     * If the account is invalid, the error is posted and polling is cleared, so no subject
     * receives this state.
     */
    private fun checkAccount(accountId: y1.g_2<String>, onValid: () -> Unit) {
        val configurator: GrapheneConfiguration
                = get(NAMED_CONFIGURATOR_GRAPHENE)
        when (val validation = configurator.checkValidUser(accountId)) {
            is y1.k_2.b_2 -> {
                Send2TVLog.d("GrapheneStatePolling::checkAccount: invalid user: ${validation.c().message}")
                postError(validation.c())
                clear()
            }
            is y1.k_2.c_2 -> onValid()
        }
    }

    /**
     * Set the new Graphene State for this polling and sends te changes
     * through the Player State
     * @param state the new state received from Graphene
     */
    internal fun setGrapheneState(state: GrapheneState) {
        Send2TVLog.d("New Graphene State on Polling: error count:$errorcounter")
        // Resetting here means MAX_ALLOWED_ERRORS counts only consecutive failures: four errors
        // followed by one received state bring the counter back to zero.
        errorcounter = 0

        // A state that reports an error ends polling at once, unlike transport errors, which are
        // tolerated up to MAX_ALLOWED_ERRORS.
        if (state.isError) {
            setGrapheneError(GrapheneDataError(state.error.a { "No error message" }))
        } else {
            refreshItems(state)
        }
    }

    /**
     * Used to clear all the subscriptions in GrapheneStatePolling and all it's variables
     */
    private fun clear() {
        Send2TVLog.i("GrapheneStatePolling::clear: Clearing state polling")
        shouldPoll = false
        errorcounter = 0
        // After this, a startPolling call posts LauncherError("No paired device") instead of
        // polling.
        dialService = y1.f_2
        disposables.dispose()
        currentLauncherContent = y1.f_2
    }

    private fun sendPlayerState(state: GrapheneState) {
        Send2TVLog.d("Received new Graphene State: $state")
        val playState = state.toPlayState()
        Send2TVLog.d("setGrapheneState: $playState")
        // Only the play state is gated by the expected launcher content. Content, volume, audio,
        // subtitle and position are pushed for every valid state.
        applyPlayerState(state.currentContent) { subjectPlayState.c(playState) }
    }

    private fun getWaitingLauncher(interval: Long, unit: TimeUnit) =
            jt.c_2.K(interval,unit)

    private fun startCommandLauncherObserver(interval: Long, timeUnit: TimeUnit) {
        val observable : cu.d_2<CommandBuilder> =
                get(NAMED_SUBJECT_COMMANDBUILDER)
        disposables.add(observable
                .x(get<jt.h_2>(NAMED_SCHEDULERS_IO))
                .e(
                        onNext = {
                            Send2TVLog.i("GrapheneStatePolling::LauncherSubscription: command builder got from observable: $it")
                            applyCommandLauncher(it.toLaunchCommandContent(), interval, timeUnit)
                        },
                        onError = {
                            Send2TVLog.i("GrapheneStatePolling::LauncherSubscription: error getting command builder from observable: $it")
                            applyCommandLauncher(y1.f_2)
                        }
                ))
    }

    private fun applyCommandLauncher(content: y1.g_2<String>, interval: Long = WAITING_LAUNCHER_INTERVAL, unit: TimeUnit = DEFAULT_POLLING_TIME_UNIT) {
        // This records the content a launch command expects. The subscription created below resets
        // it on emission, so the play-state filter stops after the given interval. From the
        // command builder path, that interval is the polling period.
        currentLauncherContent = content
        when (val launcher = waitingLauncher) {
            is y1.j_2 -> launcher.g().j()
            else -> {}
        }
        when(content) {
            is y1.j_2 -> {
                waitingLauncher = y1.j_2(
                    getWaitingLauncher(interval,unit)
                        .e(
                            onNext = {
                                currentLauncherContent = y1.f_2
                            }
                        )
                )
            }
            else -> waitingLauncher = y1.f_2
        }
    }

    /**
     * While a launcher content is expected, play-state updates are dropped unless the state's
     * current content equals it. With nothing expected, every update passes.
     */
    private fun applyPlayerState(content: y1.g_2<String>, action: () -> Unit) {
        when(val contentExpected = currentLauncherContent) {
            is y1.f_2 -> action()
            is y1.j_2 -> {
                if (content.a { "" } == contentExpected.g()) {
                    action()
                }
            }
        }
    }

    private fun setGrapheneError(graphenError: GrapheneError) {
        postError(graphenError)
        val pairer: Pairer<ConnectableDevice>
                = get(NAMED_PAIRER_GRAPHENE)
        // Unpairing comes before clear, so the pairer is reset even though clear drops the stored
        // service.
        pairer.forceUnpaired()
        clear()
    }
}

/**
 * Returns the value of this option or the empty default of its type: "" for [String], 0 for [Int] and 0L for [Long].
 */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Any> y1.g_2<T>.getOrDefault(): T = when (T::class) {
    String::class -> a { "" as T }
    Int::class -> a { 0 as T }
    Long::class -> a { 0L as T }
    else -> throw IllegalArgumentException("Did not find a getOrDefault for class ${T::class.simpleName}")
}
