/*
 * Helpers for sending Graphene commands to a TV through the ConnectSDK DIAL service and reading
 * back its state. A command builder is first filled with the account and device name from the
 * Koin-provided Graphene configuration, then its command map is turned into a query string and
 * sent to the Graphene application URL. Callback-based listener replies are bridged into suspend
 * functions with suspendCoroutine, failures travel as Arrow Try values, and the state read is also
 * exposed as a one-shot RxJava Observable.
 */
package com.melvero.mca.go.send2tv.data.utils

import app.debug.KoinProvider
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.Try
import arrow.core.extensions.option.monad.flatten
import arrow.core.toOption
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DIALService
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommand
import com.connectsdk.service.command.ServiceCommandError
import com.melvero.mca.go.send2tv.api.builder.CommandBuilder
import com.melvero.mca.go.send2tv.api.builder.SequentialCommandBuilder
import com.melvero.mca.go.send2tv.api.builder.SimpleCommandBuilder
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.CommandKey
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.NeedsAccount
import com.melvero.mca.go.send2tv.data.configuration.graphene.GrapheneConfiguration
import com.melvero.mca.go.send2tv.data.launcher.connectsdk.graphene.toGrapheneState
import com.melvero.mca.go.send2tv.data.playerState.connectsdk.graphene.GrapheneState
import com.melvero.mca.go.send2tv.di.STBModule
import com.melvero.mca.go.send2tv.error.GrapheneError
import com.melvero.mca.go.send2tv.error.NoAdditionalData
import com.melvero.mca.go.send2tv.error.PlayerError
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.repository.launcher.Launcher
import com.melvero.mca.go.send2tv.utils.isBlankOrEmpty
import com.melvero.mca.go.send2tv.utils.urlEncoded
import io.reactivex.Observable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import io.reactivex.subjects.BehaviorSubject

private const val DIAL_SERVICE_NAME = "DIAL"

/**
 * Blank or empty input gives an empty list; otherwise items are not trimmed, so "a, b" yields "a"
 * and " b".
 */
fun String.fromCommaSeparatedList() = if (isBlankOrEmpty()) listOf<String>() else split(",")

/**
 * Gives None both when no service has that name and when the service found is not a DIALService.
 */
fun ConnectableDevice.getDialService() = getServiceByName(DIAL_SERVICE_NAME).let { it as? DIALService }.toOption()

/**
 * trimEnd removes every trailing slash from the application URL so that exactly one slash comes
 * before the Graphene path segment.
 */
fun DIALService.getGrapheneApplicationURL() = "${serviceDescription.applicationURL.trimEnd('/')}/$APP_GRAPHENE"

const val APP_GRAPHENE = "Graphene"

/**
 * An account failure is rethrown before the device is checked, and either failure ends up as a
 * Failure of this Try; on success the same builder instance is returned, not the value the setters
 * return.
 */
fun CommandBuilder.checkAndSetDeviceAndAccount() =
        Try {
            if (this@checkAndSetDeviceAndAccount is NeedsAccount) {
                checkAndSetAccount().fold({ throw it }, { it })
            }
            if (this@checkAndSetDeviceAndAccount is SimpleCommandBuilder) {
                checkAndSetDevice().fold({ throw it }, { it })
            }
            this@checkAndSetDeviceAndAccount
        }

/**
 * Fails with PlayerError both when the subject has no value yet and when it holds None.
 */
internal suspend fun BehaviorSubject<Option<Launcher>>.launch(command: CommandBuilder) {
    val noLauncherError = PlayerError("No current launcher")
    // value may be null or hold None; both end up as None here.
    val launcherOption = value.toOption().flatten()
    val launcher = when (launcherOption) {
        is None -> throw noLauncherError
        is Some -> launcherOption.t
    }

    Send2TVLog.d { "launch: command: $command" }
    // A Failure from the launcher is rethrown, so it reaches the caller as an exception.
    launcher.launch(command).fold({ throw it }, { it })
}

/**
 * Reads the configuration from Koin on each call, so the current userId is used; when it is None
 * the result is a Failure with GrapheneError.
 */
fun NeedsAccount.checkAndSetAccount() =
        Try {
            val account = KoinProvider.getKoin().get<GrapheneConfiguration>(STBModule.NAMED_CONFIGURATOR_GRAPHENE).userId
            val accountBuilder = when (account) {
                is None -> throw GrapheneError("No current account set")
                is Some -> setAccount(account.t)
            }

            accountBuilder
        }

/**
 * Works like checkAndSetAccount but fills in the configured device name.
 */
fun SimpleCommandBuilder.checkAndSetDevice() =
        Try {
            val deviceName = KoinProvider.getKoin().get<GrapheneConfiguration>(STBModule.NAMED_CONFIGURATOR_GRAPHENE).deviceName
            val deviceNameBuilder = when (deviceName) {
                is None -> throw GrapheneError("No current deviceName set")
                is Some -> setDeviceName(deviceName.t)
            }

            deviceNameBuilder
        }

/**
 * Only the two builder kinds are handled; any other kind throws directly instead of returning a
 * Failure.
 */
suspend fun DIALService.executeCommandSync(commandBuilder: CommandBuilder) =
    when (commandBuilder) {
        is SimpleCommandBuilder -> {
            Send2TVLog.d { "executeCommandSync: $commandBuilder" }
            executeCommandSyncByType(commandBuilder)
        }
        is SequentialCommandBuilder -> {
            Send2TVLog.d { "executeCommandSync: $commandBuilder" }
            executeCommandSyncByType(commandBuilder)
        }
        else -> throw GrapheneError("No CommandBuilder definition available")
    }

/**
 * Sends a GET to the Graphene URL and suspends until the listener resumes; errors the listener
 * raises are caught by Try and become a Failure.
 */
suspend fun DIALService.getGrapheneStateSync(): Try<GrapheneState> = Try {
    suspendCoroutine<GrapheneState> { continuation ->
        val responseListener = ResponseListener<Any?>(
                { responseError -> continuation.resumeWithException(responseError ?: GrapheneError("Execute command returned null error", responseError.toOption())) },
                { success ->
                    if (success is String) {
                        // Only a String body is parsed; a parse failure is wrapped in
                        // GrapheneError with the parser's error attached as its cause.
                        success.toGrapheneState()
                                .fold({
                                    Send2TVLog.e { "getGrapheneState sync: ERROR $it" }
                                    continuation.resumeWithException(GrapheneError("Response is not parsed properly", it.toOption()))
                                },
                                        {
                                            Send2TVLog.d { "getGrapheneState sync: state $it" }
                                            continuation.resume(it)
                                        })
                    } else {
                        continuation.resumeWithException(GrapheneError("Response is not a String"))
                    }
                })

        // The request carries no payload, and the HTTP method is set before the command is sent.
        ServiceCommand(this, this@getGrapheneStateSync.getGrapheneApplicationURL(), null, responseListener)
                .apply { httpMethod = ServiceCommand.TYPE_GET }
                .let(this@getGrapheneStateSync::sendCommand)
    }
}

// Commands run one after another; a failing command does not stop the sequence.
private suspend fun DIALService.executeCommandSyncByType(commandBuilder: SequentialCommandBuilder): Try<Unit> = Try {
    // map runs every command to completion first, and only then does forEach rethrow the first
    // failure, which becomes the result of this Try.
    commandBuilder.commandsBuilderList
            .map { executeCommandSyncByType(it) }
            .forEach { result -> result.fold({ throw it }, { }) }
}

/**
 * If the command cannot be built, for example when the account or device name is missing, the
 * continuation is resumed with that error straight away, because nothing was sent that could call
 * the listener.
 */
private suspend fun DIALService.executeCommandSyncByType(commandBuilder: SimpleCommandBuilder): Try<Unit> = Try {
    suspendCoroutine<Unit> { continuation ->
        val responseListener = ResponseListener<Any?>(
                { responseError -> continuation.resumeWithException(responseError ?: GrapheneError("Execute command returned null error")) },
                { continuation.resume(Unit) })

        this@executeCommandSyncByType.executeCommand(commandBuilder, responseListener)
                .fold({
                    Send2TVLog.e { "executeCommandSyncByType: ERROR $it" }
                    continuation.resumeWithException(it)
                }, { })
    }
}

/**
 * Keys and values are URL-encoded and joined in the map's iteration order; a missing value gives
 * "key=", and an empty map gives an empty string.
 */
fun Map<String, String>.toQueryParameters(): String {
    return keys.joinToString("&") { key -> "${key.urlEncoded()}=${get(key)?.urlEncoded() ?: ""}" }
}

/**
 * Builder kinds other than the two handled here give None.
 */
fun CommandBuilder.toLaunchCommandContent(): Option<String> =
        when (this) {
            is SimpleCommandBuilder -> {
                Send2TVLog.d { "toLaunchCommandContent: $commandMap" }
                toLaunchCommandContent()
            }
            is SequentialCommandBuilder -> {
                Send2TVLog.d { "toLaunchCommandContent: $commandsBuilderList" }
                toLaunchCommandContent()
            }
            else -> None
        }

// Uses the content of the first command in the sequence that has one.
private fun SequentialCommandBuilder.toLaunchCommandContent(): Option<String> =
        commandsBuilderList
                .find { it.toLaunchCommandContent().isDefined() }
                .toOption()
                .flatMap { it.toLaunchCommandContent() }

private fun SimpleCommandBuilder.toLaunchCommandContent(): Option<String> =
        commandMap.toLaunchCommandContent()

/**
 * Each subscription does its own blocking request on the subscribing thread and emits at most one
 * state, followed by completion.
 */
fun DIALService.getGrapheneStateObservable() =
        Observable.create<GrapheneState> { emitter ->
            if (isConnected) {
                runBlocking {
                    getGrapheneStateSync()
                            .fold({
                                Send2TVLog.e { "getGrapheneState observable: ERROR $it" }
                                // A GrapheneError is only emitted when its cause is NoAdditionalData.
                                if (it is GrapheneError) {
                                    if (it.cause is NoAdditionalData) {
                                        emitter.onError(it)
                                    } else {
                                        emitter.onComplete()
                                    }
                                } else {
                                    emitter.onError(it)
                                }
                            },
                                    {
                                        emitter.onNext(it)
                                        emitter.onComplete() })
                }
            } else {
                // When the service is not connected no request is sent, and subscribers get this
                // error at once.
                val error = GrapheneError("DIAL service not connected")
                Send2TVLog.e { "getGrapheneState observable: $error" }
                emitter.onError(error)
            }
        }

// Prefers the content entry and falls back to the channel entry.
private fun Map<String, String>.toLaunchCommandContent(): Option<String> =
        (this[CommandKey.CONTENT.value] ?: this[CommandKey.CHANNEL.value]).toOption()

/**
 * The command map is sent as a query-parameter payload to the Graphene URL; if filling in the
 * account or device fails, the Failure is returned and no command is sent.
 */
private fun DIALService.executeCommand(commandBuilder: SimpleCommandBuilder, responseListener: ResponseListener<Any?>): Try<Unit> {
    val grapheneApplicationURL = getGrapheneApplicationURL()

    return commandBuilder.checkAndSetDeviceAndAccount()
            .map {
                ServiceCommand(
                        this,
                        grapheneApplicationURL,
                        commandBuilder.commandMap.toQueryParameters(),
                        responseListener)
                        .also {
                            // The query string is built a second time here only for the log
                            // message.
                            Send2TVLog.d { "executeCommand:  name ${javaClass.simpleName} target ${it.target} parameters ${commandBuilder.commandMap.toQueryParameters()}" }
                            sendCommand(it)
                        }
                Unit
            }
}

/**
 * Turns two lambdas into a ConnectSDK ResponseListener; the error passed to onFailure may be null,
 * so the callers above replace null with a GrapheneError.
 */
private fun <T> ResponseListener(
        onFailure: (ServiceCommandError?) -> Unit,
        onSuccess: (T) -> Unit) =
        object : ResponseListener<T> {
            override fun onSuccess(response: T) {
                onSuccess.invoke(response)
            }

            override fun onError(error: ServiceCommandError?) {
                onFailure.invoke(error)
            }
        }
