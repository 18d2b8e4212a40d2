/*
 * Sends live or VOD launch commands to a set-top box, gated on what the box already plays and on a
 * timer. toLaunchBuilder turns the params builder into a LaunchLive or LaunchVOD command, and the
 * Option helpers supply defaults. canLaunchContent compares the requested pid and mode with the
 * current remote content. previousLaunchTime is the shared state: it is set after a launch and
 * cleared by reset or by an expired timeout. The suspend overload reads pid and mode from
 * metadata, and the callback overload reads them from mediaInfo.
 */
package com.melvero.mca.go.send2tv.utils.launch

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.getOrElse
import com.melvero.mca.go.send2tv.api.builder.CommandBuilder
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.LaunchLive
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.LaunchVOD
import com.melvero.mca.go.send2tv.utils.toMilliseconds
import com.melvero.mca.go.send2tv.utils.launch.builder.Send2TVLaunchParamsBuilder
import com.melvero.mca.go.send2tv.utils.launch.builder.Send2TVLauncherMetadata
import org.json.JSONObject
import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfig
import com.melvero.mca.go.send2tv.api.launcher.Send2TVLauncher
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.utils.toSend2TVPlayerContentMode
import com.melvero.mca.go.send2tv.utils.launch.builder.toSend2TVPlayerContentMode
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * A missing time becomes 0.
 */
internal fun Option<Long>.getTime(): Long = getOrElse { 0 }

fun Option<JSONObject>.getJSONObject(): JSONObject? {
    return orNull()
}

fun Option<Send2TVLauncherMetadata>.getMetadata(): Send2TVLauncherMetadata? {
    return orNull()
}

/**
 * Absent metadata gives an empty pid.
 */
fun Option<Send2TVLauncherMetadata>.getContentPid(): String {
    return getMetadata()?.pid ?: ""
}

/**
 * Live is checked before VOD, so custom data that reports both yields LaunchLive. The live start
 * goes through toMilliseconds, while the VOD start is the raw time value. The pin code is set only
 * when present, and when the content is neither type the call throws NoClassDefFoundError.
 */
internal fun Send2TVLaunchParamsBuilder.toLaunchBuilder(): CommandBuilder {
    return when (true) {
        customData.isLive() -> LaunchLive().also {
            it.setChannelId(metadata.getContentPid())
            it.setStart(time.getTime().toMilliseconds())
        }
        customData.isVod() -> LaunchVOD().also {
            it.setContentlId(metadata.getContentPid())
            it.setIsTrailer(customData.isTrailer())
            it.setStart(time.getTime())

            when(val pinCode = pinCode) {
                is None -> {}
                is Some -> {
                    it.setNorvaRen(pinCode.t)
                }
            }
        }
        else -> {  throw NoClassDefFoundError("No valid ContentLauncher defined") }
    }
}

class Send2TVLaunchImplSTB : Send2TVLaunch, KoinComponent {

    private val send2tvPlay : Send2TVPlay by inject()
    private val send2TvConfig: () -> Send2TVConfig by inject()
    private val launcher: Send2TVLauncher by inject()

    /**
     * -1 means no launch time is recorded; any other value is the config's now time at the last
     * completed launch.
     */
    private var previousLaunchTime: Long = -1
    /**
     * Returns true when no launch is recorded or when timeoutMilliseconds has passed, and in the
     * expired case it also clears previousLaunchTime. Example: a last launch at 1,000,000 ms gives
     * false until now reaches 1,300,000, then true.
     */
    private fun hasTimeoutToLaunch(): Boolean {
        if (previousLaunchTime != -1L) {
            val now = send2TvConfig().nowTimeMiliseconds
            if (now >= previousLaunchTime + timeoutMilliseconds) {
                previousLaunchTime = -1
                return true
            }
            return false
        } else {
            return true
        }
    }

    /**
     * Determina si se puede lanzar un PID o no al STB basándose en el contenido que se está viendo
     * o en el tiempo transcurrido desde el último lanzamiento.
     *
     * @param launchContentPid el PID del contenido que se va a lanzar
     * @param launchContentMode el modo del contenido que se va a lanzar
     * @param forceLaunch `true` si se tiene que lanzar al STB el PID aunque esté viendo el mismo PID
     *
     * @return `true` si se puede lanzar el contenido, `false` en caso contrario
     */
    override fun canLaunchContent(
        launchContentPid: String,
        launchContentMode: Send2TVPlayerContent.ContentMode,
        forceLaunch: Boolean
    ): Boolean {
        val remoteContentPid = send2tvPlay.send2TVContent.flatMap { send2tvContent ->
            send2tvContent.content
        }.getOrElse { "-1" }

        Send2TVLog.d("launchContent: remoteContentPid: $remoteContentPid")
        val remoteContentMode = send2tvPlay.send2TVContent.flatMap { send2tvContent ->
            send2tvContent.contentMode
        }.getOrElse { Send2TVPlayerContent.ContentMode.NONE }

        // Allowed when nothing plays remotely ("-1"), when the pid differs and the mode matches,
        // when pid and mode both differ and the timer allows it, or when forced; the same pid is
        // refused unless forced. Short-circuiting means hasTimeoutToLaunch, with its reset side
        // effect, runs only in the both-differ case. Example: with live "A" playing, a request for
        // VOD "B" two minutes after the last launch gives false.
        return remoteContentPid == "-1" ||
                (remoteContentPid != launchContentPid && remoteContentMode != launchContentMode && hasTimeoutToLaunch()) ||
                (remoteContentPid != launchContentPid && remoteContentMode == launchContentMode) ||
                forceLaunch
    }

    private suspend fun launchContent(builder: Send2TVLaunchParamsBuilder) {
        // The value returned by launcher.launch is not inspected, so the time is recorded whenever
        // the call returns without throwing.
        launcher.launch(builder.toLaunchBuilder())
        previousLaunchTime = send2TvConfig().nowTimeMiliseconds
    }

    override suspend fun launchRemoteMedia(builder: Send2TVLaunchParamsBuilder, forceLaunch: Boolean) {
        Send2TVLog.d("launchRemoteMedia(): Dentro...")

        // Pid and mode come from metadata here, and default to "-1" and NONE when it is absent.
        val launchContentPid = builder.metadata.map { metadata -> metadata.pid }.getOrElse { "-1" }
        val launchContentMode = builder.metadata
            .map { metadata -> metadata.toSend2TVPlayerContentMode() }
            .getOrElse { Send2TVPlayerContent.ContentMode.NONE }

        val preciondition = canLaunchContent(launchContentPid, launchContentMode, forceLaunch)
        Send2TVLog.d("launchRemoteMedia(): Puedo lanzar contenido al STB?: $preciondition")
        if (preciondition) {
            launchContent(builder)
        }
    }

    override fun reset() {
        // Clearing the timer lets the next mode change launch immediately.
        previousLaunchTime = -1
    }

    /**
     * Exécuter et lancer une opération quelconque vers le Send2TV
     */
    private fun launchSend2TV(scope: CoroutineScope, block: suspend (Send2TVLauncher) -> Unit) {
        // CancellationException is rethrown so that scope cancellation still stops the coroutine.
        // Any other Exception from block, including one thrown by onLaunched, is logged and
        // swallowed.
        scope.launch {
            try {
                block(launcher)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Send2TVLog.d(e.message)
            }
        }
    }

    /**
     * Envoyer un lancement pour la lecture d'un contenu
     * @param builder : paramètres du contenu à lancer
     */
    private fun launchContent(scope: CoroutineScope, builder: Send2TVLaunchParamsBuilder, onLaunched: (Boolean) -> Unit) {
        launchSend2TV(scope) {
            try {
                // Conversion avec la commande de lancement
                val commandBuilder = builder.toLaunchBuilder()
                // et le lancement se passe
                it.launch(commandBuilder).fold({ throw it }, { })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Send2TVLog.d(e.message)
                onLaunched(false)
                return@launchSend2TV
            }
            // Reached only on success: the timer starts and the caller receives true.
            previousLaunchTime = send2TvConfig().nowTimeMiliseconds
            onLaunched(true)
        }
    }

    override fun launchRemoteMedia(scope: CoroutineScope, builder: Send2TVLaunchParamsBuilder, forceLaunch: Boolean, onLaunched: (Boolean) -> Unit) {
        // Unlike the suspend overload, the pid here is the mediaInfo contentId rather than the
        // metadata pid.
        val launchContentPid = builder.mediaInfo.map { mediaInfo -> mediaInfo.contentId }.getOrElse { "-1" }
        val launchContentMode = builder.mediaInfo
            .map { mediaInfo -> mediaInfo.toSend2TVPlayerContentMode() }
            .getOrElse { Send2TVPlayerContent.ContentMode.NONE }

        if (canLaunchContent(
                launchContentPid,
                launchContentMode,
                forceLaunch,
            )
        ) {
            launchContent(
                scope,
                builder,
                onLaunched
            )
        } else {
            // A refused launch is reported synchronously, and no coroutine is started.
            onLaunched(false)
        }
    }

    // Variable que almacena el tiempo entre lanzamientos
    companion object {
        /**
         * This is 300,000 ms, and only hasTimeoutToLaunch reads it.
         */
        const val timeoutMilliseconds = 5 * 60 * 1000L //5 minutos
    }
}
