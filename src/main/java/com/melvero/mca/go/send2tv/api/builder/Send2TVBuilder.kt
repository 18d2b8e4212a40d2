/*
 * Both factories need a reified type with a no-argument constructor, or createInstance throws.
 */
package com.melvero.mca.go.send2tv.api.builder

import kotlin.reflect.full.createInstance

object Send2TVBuilder {

    inline fun <reified T : CommandBuilder> forLaunchContent(): T{

                return T::class.createInstance()

    }

    inline fun<reified T : ConfigurationBuilder> forConfiguration(): T{

        return T::class.createInstance()
    }
}
