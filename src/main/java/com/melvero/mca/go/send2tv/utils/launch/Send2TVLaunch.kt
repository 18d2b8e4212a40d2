/*
 * Declares how media is launched on a paired TV device: a check of whether content may start, a
 * suspending launch, a callback launch run in a given scope, and a reset.
 */
package com.melvero.mca.go.send2tv.utils.launch

import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.utils.launch.builder.Send2TVLaunchParamsBuilder
import kotlinx.coroutines.CoroutineScope

interface Send2TVLaunch {

    fun canLaunchContent(
        launchContentPid: String,
        launchContentMode: Send2TVPlayerContent.ContentMode,
        forceLaunch: Boolean
    ): Boolean

    suspend fun launchRemoteMedia(builder: Send2TVLaunchParamsBuilder, forceLaunch: Boolean = false)
    fun launchRemoteMedia(scope: CoroutineScope, builder: Send2TVLaunchParamsBuilder, forceLaunch: Boolean = false, onLaunched: (Boolean) -> Unit)
    fun reset()
}
