/*
 * Suspending launch taking a CommandBuilder, reporting the outcome as a Try.
 */
package com.melvero.mca.go.send2tv.api.launcher

import com.melvero.mca.go.send2tv.api.builder.CommandBuilder
import arrow.core.Try

interface Send2TVLauncher  {

    suspend fun <T: CommandBuilder> launch(builder: T): Try<Unit>

}
