package com.melvero.mca.go.send2tv.api

import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfigurator
import com.melvero.mca.go.send2tv.api.playerState.Send2TVPlayerState
import com.melvero.mca.go.send2tv.utils.discovering.Send2TVDiscovering
import com.melvero.mca.go.send2tv.utils.launch.Send2TVLaunch
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay

import io.reactivex.Observable

import arrow.core.Try

/**
 * Each accessor returns a Try, so a missing or failing component comes back as a failure value
 * instead of being thrown at the caller.
 */
interface Send2TV {

    /**
     * Exposes errors as a Observable of Throwable; the implementation builds it from its error poster.
     */
    val error: Observable<Throwable>

    /**
     * Return the discoverer API
     */
    fun discoverer(): Try<Send2TVDiscovering>

    /**
     * Return the Pairer API
     */
    fun pairer(): Try<Send2TVPair>

    /**
     * Return the Launcher API
     */
    fun launcher(): Try<Send2TVLaunch>

    /**
     * Return the Player API
     */
    fun player(): Try<Send2TVPlay>

    /**
     * Return the configurator API
     */
    fun configurator(): Try<Send2TVConfigurator>

    /**
     * Return the player State API
     */
    fun playerState():  Try<Send2TVPlayerState>
}
