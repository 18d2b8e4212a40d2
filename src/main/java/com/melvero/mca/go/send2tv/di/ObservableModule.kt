package com.melvero.mca.go.send2tv.di

import cu.a_2
import cu.b_2
import cu.d_2
import jt.h_2
import app.tuple.g_2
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

object ObservableModule : KoinModuleProvider {
    val NAMED_SCHEDULERS_IO: StringQualifier = named("NAMED_SCHEDULERS_IO")
    val NAMED_SCHEDULERS_MAIN: StringQualifier = named("NAMED_SCHEDULERS_MAIN")
    val NAMED_SUBJECT_ERROR: StringQualifier = named("NAMED_SUBJECT_ERROR")
    val NAMED_SUBJECT_ITERABLE_SEND2TVDEVICE: StringQualifier = named("NAMED_SUBJECT_ITERABLE_SEND2TVDEVICE")
    val NAMED_SUBJECT_PLAYSTATE: StringQualifier = named("NAMED_SUBJECT_PLAYSTATE")
    /**
     * The qualifier text differs from the constant's name, so look this binding up through the
     * constant rather than by a string built from its name.
     */
    val NAMED_SUBJECT_PLAYABLECONTENT: StringQualifier = named("NAMED_MUTABLE_PLAYABLECONTENT")
    val NAMED_SUBJECT_POSITION: StringQualifier = named("NAMED_SUBJECT_POSITION")
    val NAMED_SUBJECT_AUDIO_LANGUAGE: StringQualifier = named("NAMED_SUBJECT_AUDIO_LANGUAGE")
    val NAMED_SUBJECT_AUDIO_VOLUME: StringQualifier = named("NAMED_SUBJECT_AUDIO_VOLUME")
    val NAMED_SUBJECT_SUBTITLE: StringQualifier = named("NAMED_SUBJECT_SUBTITLE")
    val NAMED_SUBJECT_COMMANDBUILDER: StringQualifier = named("NAMED_SUBJECT_COMMANDBUILDER")
    val NAMED_SUBJECT_OPTION_PLAYER: StringQualifier = named("NAMED_SUBJECT_OPTION_PLAYER")
    val NAMED_SUBJECT_OPTION_LAUNCHER: StringQualifier = named("NAMED_SUBJECT_OPTION_LAUNCHER")
    val NAMED_OPTION_PAIRER: StringQualifier = named("NAMED_OPTION_PAIRER")
    override fun module(): Module {
        // Each single is built on first request and then shared, so the order of declarations here
        // does not matter for the get() calls.
        return module { single<Send2TVError>(override = false, createdAtStart = false) { Send2TVErrorImpl() }
            single<Send2TVPair>(override = false, createdAtStart = false) { Send2TVPairImpl(get()) }
            single<Send2TVDiscovering>(override = false, createdAtStart = false) { Send2TVDiscoveringImpl() }
            single<Send2TVPairing>(override = false, createdAtStart = false) { Send2TVPairingImpl(get(), get()) }
            single<Send2TVPlay>(override = false, createdAtStart = false) { Send2TVPlayImpl(get()) }
            single<Send2TVLaunch>(override = false, createdAtStart = false) { Send2TVLaunchImpl() }
            // These subjects are bound under d_2, so a lookup must ask for d_2 with the same
            // qualifier; asking for the concrete type will not match.
            single<d_2<Throwable>>(NAMED_SUBJECT_ERROR, override = false, createdAtStart = false) { b_2.O<Throwable>() }
            single<d_2<PlayableContent>>(NAMED_SUBJECT_PLAYABLECONTENT, override = false, createdAtStart = false) { b_2.O<PlayableContent>() }
            single<d_2<CommandBuilder>>(NAMED_SUBJECT_COMMANDBUILDER, override = false, createdAtStart = false) { b_2.O<CommandBuilder>() }
            single<d_2<PlayState>>(NAMED_SUBJECT_PLAYSTATE, override = false, createdAtStart = false) { a_2.O<PlayState>() }
            // From here the bindings use a_2 itself as the type, so they must be requested as a_2
            // and not as d_2.
            single<a_2<Long>>(NAMED_SUBJECT_POSITION, override = false, createdAtStart = false) { a_2.O<Long>() }
            single<a_2<Int>>(NAMED_SUBJECT_AUDIO_VOLUME, override = false, createdAtStart = false) { a_2.O<Int>() }
            // This has the same type as the volume binding; only the qualifier keeps the two
            // apart.
            single<a_2<Int>>(NAMED_SUBJECT_AUDIO_LANGUAGE, override = false, createdAtStart = false) { a_2.O<Int>() }
            single<a_2<String>>(NAMED_SUBJECT_SUBTITLE, override = false, createdAtStart = false) { a_2.O<String>() }
            single<a_2<g_2<Player>>>(NAMED_SUBJECT_OPTION_PLAYER, override = false, createdAtStart = false) { a_2.O<g_2<Player>>() }
            single<a_2<g_2<Launcher>>>(NAMED_SUBJECT_OPTION_LAUNCHER, override = false, createdAtStart = false) { a_2.O<g_2<Launcher>>() }
            // The pairer subject starts out holding an empty option
            single<a_2<g_2<Pairer<*>>>>(NAMED_OPTION_PAIRER, override = false, createdAtStart = false) { a_2.O<g_2<Pairer<*>>>().apply { c(g_2.a.a()) } }
            // Factories give a new instance on every request.
            factory<h_2>(NAMED_SCHEDULERS_IO, override = false) { bu.a_2.b() }
            factory<h_2>(NAMED_SCHEDULERS_MAIN, override = false) { lt.a_2.a() }
            // Because this is a factory, each injection point gets its own device subject, and
            // values pushed into one are not seen through another.
            factory<d_2<Iterable<Send2TVDevice>>>(NAMED_SUBJECT_ITERABLE_SEND2TVDEVICE, override = false) { a_2.O<Iterable<Send2TVDevice>>() } }
    }
}
