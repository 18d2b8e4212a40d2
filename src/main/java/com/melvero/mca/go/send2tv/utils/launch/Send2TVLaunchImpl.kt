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
     * NONE skips synchronization when the pairing is first resolved.
     */
    private val send2tvPairing: Send2TVPairing by inject(mode = LazyThreadSafetyMode.NONE)
    private val launcherCC: Send2TVLaunch = Send2TVLaunchImplChromeCast()
    private val launcherSTB: Send2TVLaunch = Send2TVLaunchImplSTB()

    /**
     * Read on every call, not cached, so a pairing change switches launchers; null when nothing is
     * paired.
     */
    private val deviceType: RemoteType?
        get() = send2tvPairing.currentPairedDevice.value?.type

    override fun canLaunchContent(
        launchContentPid: String,
        launchContentMode: Send2TVPlayerContent.ContentMode,
        forceLaunch: Boolean
    ): Boolean {
        // Only an STB can refuse; ChromeCast, any other type and no paired device all allow the
        // launch.
        return if (deviceType == RemoteType.STB) {
            launcherSTB.canLaunchContent(launchContentPid, launchContentMode, forceLaunch)
        } else {
            true
        }
    }

    override suspend fun launchRemoteMedia(builder: Send2TVLaunchParamsBuilder, forceLaunch: Boolean) {
        deviceType.launchCommandSuspend(
            onChromeCast = { launcherCC.launchRemoteMedia(builder, forceLaunch) },
            onSTB = { launcherSTB.launchRemoteMedia(builder, forceLaunch) },
            // Unsupported device type: nothing to launch
            onDefault = { }
        )
    }

    /**
     * Only the launcher for the current device is reset; the other keeps its state.
     */
    override fun reset() {
        deviceType.launchCommand(
            onChromeCast = { launcherCC.reset() },
            onSTB = { launcherSTB.reset() },
            onDefault = { }
        )
    }

    /**
     * With no paired or supported device, onDefault runs and onLaunched is never called.
     */
    override fun launchRemoteMedia(scope: CoroutineScope, builder: Send2TVLaunchParamsBuilder, forceLaunch: Boolean, onLaunched: (Boolean) -> Unit) {
        deviceType.launchCommand(
            onChromeCast = { launcherCC.launchRemoteMedia(scope, builder, forceLaunch, onLaunched) },
            onSTB = { launcherSTB.launchRemoteMedia(scope, builder, forceLaunch, onLaunched) },
            onDefault = { }
        )
    }

    companion object {
        const val NO_CONTENT = -1L
        const val NO_POSITION = -1L
    }

}
