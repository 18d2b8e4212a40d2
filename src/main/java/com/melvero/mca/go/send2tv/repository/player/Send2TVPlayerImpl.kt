package com.melvero.mca.go.send2tv.repository.player

import com.melvero.mca.go.send2tv.api.player.Send2TVPlayer
import com.melvero.mca.go.send2tv.di.ObservableModule
import com.melvero.mca.go.send2tv.error.PlayerError
import org.koin.core.KoinComponent
import app.tuple.e_2
import app.tuple.f_2
import app.tuple.g_2
import app.tuple.h_2
import app.tuple.j_2
import app.tuple.k_2

/**
 * Every command below has the same shape: look up the current player, run one call on it and
 * return k_2.c_2 on success. Any throwable becomes k_2.b_2 or escapes, as e_2.a.a decides.
 */
internal class Send2TVPlayerImpl : Send2TVPlayer, KoinComponent {

    // The qualifier is read on construction, the subject itself is resolved from Koin on first use.
    private val currentPlayer: cu.a_2<g_2<Player>> by ObservableModule.NAMED_SUBJECT_OPTION_PLAYER.let { qualifier ->
        lazy(LazyThreadSafetyMode.NONE) {
            // The cast is unchecked because of type erasure, so a subject with another element
            // type only fails where one of its values is used.
            getKoin().get(cu.a_2::class, qualifier, null) as cu.a_2<g_2<Player>>
        }
    }

    // Runs the block on the current player; non-fatal errors become a failure, fatal ones are rethrown.
    private fun getOrThrow(
        playback: cu.a_2<g_2<Player>>,
        block: (Player) -> k_2<Unit>
    ): k_2<Unit> = try {
        // This is built on every call, before the lookup, whether or not it is thrown.
        val noPlayer = PlayerError("No current player")
        when (val option = c2.a_2.a(h_2.c(playback.Q()))) {
            is f_2 -> throw noPlayer
            is j_2 -> when (val result = block(option.g())) {
                is k_2.b_2 -> throw result.c()
                is k_2.c_2 -> result.c()
            }.let { value -> k_2.c_2(value) }
        }
    } catch (t: Throwable) {
        // The missing-player PlayerError and a rethrown client failure both land here. They reach
        // the caller as k_2.b_2 only when e_2.a.a accepts them; otherwise they propagate.
        if (e_2.a.a(t)) k_2.b_2(t) else throw t
    }

    override suspend fun goToLive(channelId: String?, position: Long?): k_2<Unit> = try {
        // The subject is queried on every call, so a change of player between calls is seen. The
        // lazy delegate only fixes which subject is read.
        when (val option = c2.a_2.a(h_2.c(currentPlayer.Q()))) {
            is f_2 -> throw PlayerError("No current player")
            is j_2 -> when (val clientResult = option.g().goToLive(channelId, position)) {
                is k_2.b_2 -> throw clientResult.c()
                is k_2.c_2 -> clientResult.c()
            }.let { result -> k_2.c_2(result) }
        }
    } catch (t: Throwable) {
        if (e_2.a.a(t)) k_2.b_2(t) else throw t
    }

    override suspend fun pause(): k_2<Unit> = try {
        when (val option = c2.a_2.a(h_2.c(currentPlayer.Q()))) {
            is f_2 -> throw PlayerError("No current player")
            is j_2 -> when (val clientResult = option.g().pause()) {
                is k_2.b_2 -> throw clientResult.c()
                is k_2.c_2 -> clientResult.c()
            }.let { result -> k_2.c_2(result) }
        }
    } catch (t: Throwable) {
        if (e_2.a.a(t)) k_2.b_2(t) else throw t
    }

    override suspend fun play(): k_2<Unit> = try {
        when (val option = c2.a_2.a(h_2.c(currentPlayer.Q()))) {
            is f_2 -> throw PlayerError("No current player")
            is j_2 -> when (val clientResult = option.g().play()) {
                is k_2.b_2 -> throw clientResult.c()
                is k_2.c_2 -> clientResult.c()
            }.let { result -> k_2.c_2(result) }
        }
    } catch (t: Throwable) {
        if (e_2.a.a(t)) k_2.b_2(t) else throw t
    }

    override suspend fun seek(position: Long): k_2<Unit> = try {
        when (val option = c2.a_2.a(h_2.c(currentPlayer.Q()))) {
            is f_2 -> throw PlayerError("No current player")
            is j_2 -> when (val clientResult = option.g().seek(position)) {
                is k_2.b_2 -> throw clientResult.c()
                is k_2.c_2 -> clientResult.c()
            }.let { result -> k_2.c_2(result) }
        }
    } catch (t: Throwable) {
        if (e_2.a.a(t)) k_2.b_2(t) else throw t
    }

    override suspend fun setAudio(audio: String?): k_2<Unit> = try {
        when (val option = c2.a_2.a(h_2.c(currentPlayer.Q()))) {
            is f_2 -> throw PlayerError("No current player")
            is j_2 -> when (val clientResult = option.g().setAudio(audio)) {
                is k_2.b_2 -> throw clientResult.c()
                is k_2.c_2 -> clientResult.c()
            }.let { result -> k_2.c_2(result) }
        }
    } catch (t: Throwable) {
        if (e_2.a.a(t)) k_2.b_2(t) else throw t
    }

    override suspend fun setSubtitle(subtitle: String?): k_2<Unit> = try {
        when (val option = c2.a_2.a(h_2.c(currentPlayer.Q()))) {
            is f_2 -> throw PlayerError("No current player")
            is j_2 -> when (val clientResult = option.g().setSubtitle(subtitle)) {
                is k_2.b_2 -> throw clientResult.c()
                is k_2.c_2 -> clientResult.c()
            }.let { result -> k_2.c_2(result) }
        }
    } catch (t: Throwable) {
        if (e_2.a.a(t)) k_2.b_2(t) else throw t
    }

    override suspend fun setVolume(volume: Int): k_2<Unit> = try {
        when (val option = c2.a_2.a(h_2.c(currentPlayer.Q()))) {
            is f_2 -> throw PlayerError("No current player")
            is j_2 -> when (val clientResult = option.g().setVolume(volume)) {
                is k_2.b_2 -> throw clientResult.c()
                is k_2.c_2 -> clientResult.c()
            }.let { result -> k_2.c_2(result) }
        }
    } catch (t: Throwable) {
        if (e_2.a.a(t)) k_2.b_2(t) else throw t
    }

    override suspend fun startOver(channelId: String?): k_2<Unit> = try {
        when (val option = c2.a_2.a(h_2.c(currentPlayer.Q()))) {
            is f_2 -> throw PlayerError("No current player")
            is j_2 -> when (val clientResult = option.g().startOver(channelId)) {
                is k_2.b_2 -> throw clientResult.c()
                is k_2.c_2 -> clientResult.c()
            }.let { result -> k_2.c_2(result) }
        }
    } catch (t: Throwable) {
        if (e_2.a.a(t)) k_2.b_2(t) else throw t
    }

    override suspend fun stop(): k_2<Unit> = try {
        when (val option = c2.a_2.a(h_2.c(currentPlayer.Q()))) {
            is f_2 -> throw PlayerError("No current player")
            is j_2 -> when (val clientResult = option.g().stop()) {
                is k_2.b_2 -> throw clientResult.c()
                is k_2.c_2 -> clientResult.c()
            }.let { result -> k_2.c_2(result) }
        }
    } catch (t: Throwable) {
        if (e_2.a.a(t)) k_2.b_2(t) else throw t
    }
}
