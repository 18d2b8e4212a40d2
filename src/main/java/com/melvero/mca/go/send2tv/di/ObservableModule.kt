/*
 * Registers with Koin the objects the Send2TV code shares: implementations of its error, pair,
 * discovering, pairing, play and launch interfaces, Rx subjects that carry errors, playback state
 * and the current player, launcher and pairer between components, and the IO and main-thread
 * schedulers. A component finds a subject by its qualifier together with the exact bound type, so
 * one side can emit into the same instance that others subscribe to. Each single is built on first
 * request and then kept for the life of the container, while each factory builds a fresh object on
 * every request.
 */
package com.melvero.mca.go.send2tv.di

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.reactivex.Scheduler
import arrow.core.Option
import com.melvero.mca.go.send2tv.api.builder.CommandBuilder
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.playerState.PlayState
import com.melvero.mca.go.send2tv.repository.launcher.Launcher
import com.melvero.mca.go.send2tv.repository.player.Player
import com.melvero.mca.go.send2tv.repository.pair.Pairer
import com.melvero.mca.go.send2tv.repository.playerState.PlayableContent
import com.melvero.mca.go.send2tv.utils.discovering.Send2TVDiscovering
import com.melvero.mca.go.send2tv.utils.discovering.Send2TVDiscoveringImpl
import com.melvero.mca.go.send2tv.utils.error.Send2TVError
import com.melvero.mca.go.send2tv.utils.error.Send2TVErrorImpl
import com.melvero.mca.go.send2tv.utils.launch.Send2TVLaunch
import com.melvero.mca.go.send2tv.utils.launch.Send2TVLaunchImpl
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPairImpl
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPairing
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPairingImpl
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlayImpl
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The qualifiers live here so producers and consumers refer to the same constant rather than
 * retyping the string; Koin matches a qualifier by its string value, not by the property name.
 */
object ObservableModule : KoinModuleProvider {
    val NAMED_SCHEDULERS_IO: StringQualifier = named("NAMED_SCHEDULERS_IO")
    val NAMED_SCHEDULERS_MAIN: StringQualifier = named("NAMED_SCHEDULERS_MAIN")
    val NAMED_SUBJECT_ERROR: StringQualifier = named("NAMED_SUBJECT_ERROR")
    val NAMED_SUBJECT_ITERABLE_SEND2TVDEVICE: StringQualifier = named("NAMED_SUBJECT_ITERABLE_SEND2TVDEVICE")
    val NAMED_SUBJECT_PLAYSTATE: StringQualifier = named("NAMED_SUBJECT_PLAYSTATE")
    val NAMED_SUBJECT_PLAYABLECONTENT: StringQualifier = named("NAMED_MUTABLE_PLAYABLECONTENT")
    val NAMED_SUBJECT_POSITION: StringQualifier = named("NAMED_SUBJECT_POSITION")
    val NAMED_SUBJECT_AUDIO_LANGUAGE: StringQualifier = named("NAMED_SUBJECT_AUDIO_LANGUAGE")
    val NAMED_SUBJECT_AUDIO_VOLUME: StringQualifier = named("NAMED_SUBJECT_AUDIO_VOLUME")
    val NAMED_SUBJECT_SUBTITLE: StringQualifier = named("NAMED_SUBJECT_SUBTITLE")
    val NAMED_SUBJECT_COMMANDBUILDER: StringQualifier = named("NAMED_SUBJECT_COMMANDBUILDER")
    val NAMED_SUBJECT_OPTION_PLAYER: StringQualifier = named("NAMED_SUBJECT_OPTION_PLAYER")
    val NAMED_SUBJECT_OPTION_LAUNCHER: StringQualifier = named("NAMED_SUBJECT_OPTION_LAUNCHER")
    val NAMED_OPTION_PAIRER: StringQualifier = named("NAMED_OPTION_PAIRER")
    /**
     * With override = false throughout, loading this module next to another module that defines
     * the same type and qualifier is rejected instead of silently replacing the earlier
     * definition.
     */
    override fun module(): Module {
        // With createdAtStart = false, nothing is constructed when the module loads; the lambda
        // runs on the first get for that type.
        return module { single<Send2TVError>(override = false, createdAtStart = false) { Send2TVErrorImpl() }
            // Each get() is resolved by the constructor's parameter type from this same container,
            // so Send2TVPairImpl receives whatever binding matches that type.
            single<Send2TVPair>(override = false, createdAtStart = false) { Send2TVPairImpl(get()) }
            single<Send2TVDiscovering>(override = false, createdAtStart = false) { Send2TVDiscoveringImpl() }
            single<Send2TVPairing>(override = false, createdAtStart = false) { Send2TVPairingImpl(get(), get()) }
            single<Send2TVPlay>(override = false, createdAtStart = false) { Send2TVPlayImpl(get()) }
            single<Send2TVLaunch>(override = false, createdAtStart = false) { Send2TVLaunchImpl() }
            // These subjects are bound under Subject, so a lookup must ask for Subject with the same
            // qualifier; asking for the concrete type will not match.
            single<Subject<Throwable>>(NAMED_SUBJECT_ERROR, override = false, createdAtStart = false) { PublishSubject.create<Throwable>() }
            // PublishSubject sends only to observers already subscribed, so a subscriber that
            // arrives after an emission never sees that item.
            single<Subject<PlayableContent>>(NAMED_SUBJECT_PLAYABLECONTENT, override = false, createdAtStart = false) { PublishSubject.create<PlayableContent>() }
            single<Subject<CommandBuilder>>(NAMED_SUBJECT_COMMANDBUILDER, override = false, createdAtStart = false) { PublishSubject.create<CommandBuilder>() }
            // BehaviorSubject replays its latest PlayState to each new subscriber, but because it
            // is bound as Subject, callers see only the Subject type.
            single<Subject<PlayState>>(NAMED_SUBJECT_PLAYSTATE, override = false, createdAtStart = false) { BehaviorSubject.create<PlayState>() }
            // From here the bindings use BehaviorSubject itself as the type, so they must be requested as BehaviorSubject
            // and not as Subject.
            single<BehaviorSubject<Long>>(NAMED_SUBJECT_POSITION, override = false, createdAtStart = false) { BehaviorSubject.create<Long>() }
            // Volume and audio language share the type BehaviorSubject<Int>, so only the qualifier
            // tells them apart; a request without one matches neither.
            single<BehaviorSubject<Int>>(NAMED_SUBJECT_AUDIO_VOLUME, override = false, createdAtStart = false) { BehaviorSubject.create<Int>() }
            single<BehaviorSubject<Int>>(NAMED_SUBJECT_AUDIO_LANGUAGE, override = false, createdAtStart = false) { BehaviorSubject.create<Int>() }
            single<BehaviorSubject<String>>(NAMED_SUBJECT_SUBTITLE, override = false, createdAtStart = false) { BehaviorSubject.create<String>() }
            // Holding an Option lets the subject report that no player is set without emitting
            // null, which RxJava 2 subjects reject.
            single<BehaviorSubject<Option<Player>>>(NAMED_SUBJECT_OPTION_PLAYER, override = false, createdAtStart = false) { BehaviorSubject.create<Option<Player>>() }
            single<BehaviorSubject<Option<Launcher>>>(NAMED_SUBJECT_OPTION_LAUNCHER, override = false, createdAtStart = false) { BehaviorSubject.create<Option<Launcher>>() }
            // The pairer subject starts out holding an empty option
            single<BehaviorSubject<Option<Pairer<*>>>>(NAMED_OPTION_PAIRER, override = false, createdAtStart = false) { BehaviorSubject.create<Option<Pairer<*>>>().apply { onNext(Option.empty()) } }
            // A factory calls Schedulers.io() on each request, which returns RxJava's shared IO
            // scheduler rather than a new thread pool.
            factory<Scheduler>(NAMED_SCHEDULERS_IO, override = false) { io.reactivex.schedulers.Schedulers.io() }
            factory<Scheduler>(NAMED_SCHEDULERS_MAIN, override = false) { io.reactivex.android.schedulers.AndroidSchedulers.mainThread() }
            // Being a factory, every request gets a new, empty BehaviorSubject, so two components
            // that resolve it separately hold different subjects and do not see each other's
            // device lists.
            factory<Subject<Iterable<Send2TVDevice>>>(NAMED_SUBJECT_ITERABLE_SEND2TVDEVICE, override = false) { BehaviorSubject.create<Iterable<Send2TVDevice>>() } }
    }
}
