package com.melvero.mca.go.send2tv.api.launcher

import com.melvero.mca.go.send2tv.api.builder.CommandBuilder
import app.tuple.k_2

interface Send2TVLauncher  {

    suspend fun <T: CommandBuilder> launch(builder: T): k_2<Unit>

}
