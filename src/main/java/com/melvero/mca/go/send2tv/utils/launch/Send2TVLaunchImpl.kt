/*
 * Routes every launch, content check and reset to a ChromeCast or a set-top-box launcher, chosen
 * by the type of the currently paired device. The type is read again from the injected pairing on
 * each call, so routing follows pairing changes and this class keeps no device state of its own.
 * Only the set-top-box path has a real content check.
 */
package com.melvero.mca.go.send2tv.utils.launch

import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.launchCommand
import com.melvero.mca.go.send2tv.api.discover.launchCommandSuspend
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.utils.launch.builder.Send2TVLaunchParamsBuilder
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPairing
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent
import org.koin.core.inject
import kotlin.LazyThreadSafetyMode

class Send2TVLaunchImpl : Send2TVLaunch, KoinComponent {

    /**
     * Resolved on first use.
     */
    private val send2tvPairing: Send2TVPairing by inject()
    /**
     * Both launchers are built along with this object and reused for every call it routes.
     */
    private val launcherCC: Send2TVLaunch = Send2TVLaunchImplChromeCast()
    private val launcherSTB: Send2TVLaunch = Send2TVLaunchImplSTB()

    /**
     * Null when no device is paired; evaluated on every access, never cached.
     */
    private val deviceType: RemoteType?
        get() = send2tvPairing.currentPairedDevice.orNull()?.type

    override fun canLaunchContent(
        launchContentPid: String,
        launchContentMode: Send2TVPlayerContent.ContentMode,
        forceLaunch: Boolean
    ): Boolean {
        // Any other type, and no paired device at all, allows launching.
        return if (deviceType == RemoteType.STB) {
            launcherSTB.canLaunchContent(launchContentPid, launchContentMode, forceLaunch)
        } else {
            true
        }
    }

    /**
     * forceLaunch still defaults to false here because an override inherits the default values
     * declared in the interface.
     */
    override suspend fun launchRemoteMedia(builder: Send2TVLaunchParamsBuilder, forceLaunch: Boolean) {
        deviceType.launchCommandSuspend(
            ccCommand = { launcherCC.launchRemoteMedia(builder, forceLaunch) },
            stbCommand = { launcherSTB.launchRemoteMedia(builder, forceLaunch) },
            // Unsupported device type: nothing to launch
            noCommand = { }
        )
    }

    override fun reset() {
        // Only the launcher matching the current device is reset, so the launcher used for an
        // earlier device of the other type is not reset by this call.
        launchCommand(
            deviceType,
            ccCommand = { launcherCC.reset() },
            stbCommand = { launcherSTB.reset() },
            noCommand = { }
        )
    }

    /**
     * With no paired or supported device, onLaunched is called with false.
     */
    override fun launchRemoteMedia(scope: CoroutineScope, builder: Send2TVLaunchParamsBuilder, forceLaunch: Boolean, onLaunched: (Boolean) -> Unit) {
        launchCommand(
            deviceType,
            ccCommand = { launcherCC.launchRemoteMedia(scope, builder, forceLaunch, onLaunched) },
            stbCommand = { launcherSTB.launchRemoteMedia(scope, builder, forceLaunch, onLaunched) },
            noCommand = { onLaunched(false) }
        )
    }

    companion object {
        const val NO_CONTENT = -1L
        const val NO_POSITION = -1L
    }

}
