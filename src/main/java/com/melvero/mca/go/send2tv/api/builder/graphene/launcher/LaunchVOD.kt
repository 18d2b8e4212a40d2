/*
 * Builds a command map whose command entry is "launchVoD". Every value is stored as text.
 */
package com.melvero.mca.go.send2tv.api.builder.graphene.launcher

import com.melvero.mca.go.send2tv.api.builder.CommandBuilderImpl
import com.melvero.mca.go.send2tv.api.builder.SimpleCommandBuilder

class LaunchVOD : NeedsAccount, SimpleCommandBuilder by CommandBuilderImpl() {

    init {
        commandMap[CommandKey.COMMAND.value] = "launchVoD"
    }

    /**
     * Chaining works through these LaunchVOD setters. setAccount and setDeviceName return
     * interface types, so calling them mid-chain hides these methods.
     */
    fun setContentlId(contentId: String): LaunchVOD {

        commandMap[CommandKey.CONTENT.value] = contentId
        return this
    }

    fun setIsTrailer(isTrailer: Boolean): LaunchVOD {

        // setIsTrailer(true) stores "true", and setStart(90) below stores "90".
        commandMap[CommandKey.IS_TRAILER.value] = isTrailer.toString()
        return this
    }

    fun setNorvaRen(norvaRen: String): LaunchVOD {

        commandMap[CommandKey.PARENTAL_PIN.value] = norvaRen
        return this
    }

    fun setStart(start: Long): LaunchVOD {

        commandMap[CommandKey.START.value] = start.toString()
        return this
    }
}
