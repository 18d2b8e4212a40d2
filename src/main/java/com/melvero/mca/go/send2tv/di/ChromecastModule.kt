/*
 * Registers the Chromecast discoverer, pairer, cast listeners and session state in a Koin
 * container. The discoverer and pairer are singletons reachable both by class and by a qualified
 * interface binding that returns the same instance. Two qualified subjects hold pairing and
 * session state.
 */
package com.melvero.mca.go.send2tv.di

import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastContext
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.pair.PairingState
import com.melvero.mca.go.send2tv.data.discover.chromecast.ChromeCastDiscoverer
import com.melvero.mca.go.send2tv.data.pair.chromecast.ChromeCastPairer
import com.melvero.mca.go.send2tv.data.pair.chromecast.ChromeCastSession
import com.melvero.mca.go.send2tv.repository.discover.Discoverer
import com.melvero.mca.go.send2tv.repository.pair.Pairer
import com.melvero.mca.go.send2tv.utils.listeners.Send2TVCastChannelListener
import com.melvero.mca.go.send2tv.utils.listeners.Send2TVCastProgressListener
import com.melvero.mca.go.send2tv.utils.listeners.Send2TVCastRemoteMediaClientListener
import com.melvero.mca.go.send2tv.utils.listeners.Send2TVCastVolumeListener
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ChromecastModule : KoinModuleProvider {

    /**
     * Lookups must use these same qualifiers; an unqualified lookup of the interface type reaches
     * no definition here.
     */
    val NAMED_DISCOVERER_CC = named("ccDiscoverer")
    val NAMED_PAIRER_CC = named("ccPairer")

    val NAMED_SUBJECT_PAIRING_STATE_CHROMECAST =
        named("NAMED_SUBJECT_PAIRING_STATE_CHROMECAST")

    val NAMED_SUBJECT_SESSION_STATE_CHROMECAST =
        named("NAMED_SUBJECT_SESSION_STATE_CHROMECAST")

    override fun module() = module {
        single { ChromeCastDiscoverer(get(), get()) }
        single { Send2TVCastRemoteMediaClientListener(get()) }
        single { Send2TVCastProgressListener(get()) }
        single { Send2TVCastVolumeListener(get()) }
        single { Send2TVCastChannelListener(get(), get()) }

        // Resolves the ChromeCastDiscoverer singleton above, so interface and class callers share
        // one instance.
        single<Discoverer<MediaRouter.RouteInfo>>(qualifier = NAMED_DISCOVERER_CC) {
            get<ChromeCastDiscoverer>()
        }

        single { ChromeCastPairer(get(), get()) }

        single<Pairer<CastDevice>>(qualifier = NAMED_PAIRER_CC) {
            get<ChromeCastPairer>()
        }

        // A PublishSubject emits only to current subscribers; toSerialized keeps emissions from
        // several threads one at a time.
        single<Subject<PairingState<Pair<Send2TVDevice, CastDevice>>>>(qualifier = NAMED_SUBJECT_PAIRING_STATE_CHROMECAST) {
            PublishSubject.create<PairingState<Pair<Send2TVDevice, CastDevice>>>().toSerialized()
        }

        // A BehaviorSubject replays its latest value to each new subscriber; it starts empty.
        single<Subject<PairingState<CastDevice>>>(qualifier = NAMED_SUBJECT_SESSION_STATE_CHROMECAST) {
            BehaviorSubject.create<PairingState<CastDevice>>()
        }

        // Define chromecast configuration according to the app id
        factory {
            // As a factory, a new selector is built on every injection.
            MediaRouteSelector.Builder().addControlCategory(
                CastMediaControlIntent.categoryForCast("CC1AD845")
            ).build()
        }

        // The factory runs on each resolve, but getSharedInstance returns the one process-wide
        // CastContext.
        factory { CastContext.getSharedInstance(get()) }

        // One ChromeCastSession is shared by the whole container.
        single { ChromeCastSession() }
    }
}
