/*
 * Gives callers one entry point to the Send2TV feature APIs. Each accessor asks Koin for an
 * implementation and wraps the lookup in Try, so a missing or failing definition comes back as a
 * Failure value instead of an exception. Error reporting is delegated to the poster that
 * getErrorPoster() returns when this object is built, and the error stream is created from it on
 * first access.
 */
package com.melvero.mca.go.send2tv.api

import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfigurator
import com.melvero.mca.go.send2tv.api.playerState.Send2TVPlayerState
import com.melvero.mca.go.send2tv.error.ErrorPoster
import com.melvero.mca.go.send2tv.error.getErrorPoster
import com.melvero.mca.go.send2tv.utils.discovering.Send2TVDiscovering
import com.melvero.mca.go.send2tv.utils.launch.Send2TVLaunch
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay

import io.reactivex.Observable

import arrow.core.Try

import org.koin.core.KoinComponent

class Send2TVImpl: Send2TV, KoinComponent, ErrorPoster by getErrorPoster() {

    /**
     * lazy runs errorToObservable() only on the first read, so later reads share that same
     * Observable.
     */
    override val error by lazy<Observable<Throwable>> { errorToObservable() }

    /**
     * Return the discoverer API
     */
    override fun discoverer(): Try<Send2TVDiscovering> {

        // The other accessors below follow the same pattern with their own type; Koin's scope
        // rules decide whether repeated calls share an instance.
        return Try { getKoin().get<Send2TVDiscovering>() }
    }

    /**
     * Return the Pairer API
     */
    override fun pairer(): Try<Send2TVPair> {

        return Try { getKoin().get<Send2TVPair>() }
    }

    /**
     * Return the Launcher API
     */
    override fun launcher(): Try<Send2TVLaunch>{

        return Try { getKoin().get<Send2TVLaunch>() }
    }

    /**
     * Return the Player API
     */
    override fun player(): Try<Send2TVPlay>{

        return Try { getKoin().get<Send2TVPlay>() }
    }

    /**
     * Return the configurator API
     */
    override fun configurator(): Try<Send2TVConfigurator>{

        return Try { getKoin().get<Send2TVConfigurator>() }
    }

    /**
     * Return the playerState API
     */
    override fun playerState(): Try<Send2TVPlayerState>{

        return Try { getKoin().get<Send2TVPlayerState>() }
    }
}
