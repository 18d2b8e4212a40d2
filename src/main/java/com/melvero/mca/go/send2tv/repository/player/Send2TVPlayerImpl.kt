/*
 * Forwards playback commands to whichever Player the Koin-provided BehaviorSubject holds at the
 * moment of the call, and reports the outcome as a Try. The subject is fetched from Koin once, on
 * the first command, and is then reused. Each command reads the subject's latest value once. If no
 * player is held, the command fails with PlayerError. Otherwise it calls the matching Player
 * method and passes that method's success or failure back to the caller. Nothing here writes to
 * the subject, so another component must publish the player before commands can succeed.
 */
package com.melvero.mca.go.send2tv.repository.player

import com.melvero.mca.go.send2tv.api.player.Send2TVPlayer
import com.melvero.mca.go.send2tv.di.ObservableModule
import com.melvero.mca.go.send2tv.error.PlayerError
import org.koin.core.KoinComponent
import arrow.core.NonFatal
import arrow.core.None
import arrow.core.Option
import arrow.core.toOption
import arrow.core.extensions.option.monad.flatten
import arrow.core.Some
import arrow.core.Try

/**
 * Every command below has the same shape: look up the current player, run one call on it and
 * return Try.Success on success. Any throwable becomes Try.Failure or escapes, as NonFatal decides.
 */
internal class Send2TVPlayerImpl : Send2TVPlayer, KoinComponent {

    // The qualifier is read on construction, the subject itself is resolved from Koin on first use.
    private val currentPlayer: io.reactivex.subjects.BehaviorSubject<Option<Player>> by ObservableModule.NAMED_SUBJECT_OPTION_PLAYER.let { qualifier ->
        lazy(LazyThreadSafetyMode.NONE) {
            // The generic element type is erased, so this cast checks only that the object is a
            // BehaviorSubject, not that it holds Option<Player>.
            getKoin().get(io.reactivex.subjects.BehaviorSubject::class, qualifier, null) as io.reactivex.subjects.BehaviorSubject<Option<Player>>
        }
    }

    // Runs the block on the current player; non-fatal errors become a failure, fatal ones are rethrown.
    private fun getOrThrow(
        playback: io.reactivex.subjects.BehaviorSubject<Option<Player>>,
        block: (Player) -> Try<Unit>
    ): Try<Unit> = try {
        // The error object is built before the lookup, so it is created on every call, even when a
        // player is present.
        val noPlayer = PlayerError("No current player")
        // value is null before the subject's first emission. toOption maps that null to None, and
        // flatten collapses Option<Option<Player>>, so "never emitted" and "emitted None" both
        // take the None branch.
        when (val option = playback.value.toOption().flatten()) {
            is None -> throw noPlayer
            is Some -> when (val result = block(option.t)) {
                is Try.Failure -> throw result.exception
                is Try.Success -> result.value
            }.let { value -> Try.Success(value) }
        }
    } catch (t: Throwable) {
        // The missing-player PlayerError and a rethrown client failure both land here. They reach
        // the caller as Try.Failure only when NonFatal accepts them; otherwise they propagate.
        if (NonFatal(t)) Try.Failure(t) else throw t
    }

    /**
     * position is passed to the player unchanged, including null. The caller reads the subject
     * afresh, so a player swapped in between two commands is picked up by the second.
     */
    override suspend fun goToLive(channelId: String, position: Long?): Try<Unit> = try {
        // For example, if the subject holds Some(p) and p.goToLive("c1", null) returns
        // Try.Success(Unit), the result is a new Try.Success(Unit).
        when (val option = currentPlayer.value.toOption().flatten()) {
            is None -> throw PlayerError("No current player")
            is Some -> when (val clientResult = option.t.goToLive(channelId, position)) {
                is Try.Failure -> throw clientResult.exception
                is Try.Success -> clientResult.value
            }.let { result -> Try.Success(result) }
        }
    } catch (t: Throwable) {
        // Under Arrow's NonFatal, errors such as OutOfMemoryError are rethrown here instead of
        // being returned as Try.Failure.
        if (NonFatal(t)) Try.Failure(t) else throw t
    }

    /**
     * Pausing with no player held does nothing to any device and only returns
     * Try.Failure(PlayerError).
     */
    override suspend fun pause(): Try<Unit> = try {
        // The exception from the player's Try.Failure is rethrown only so that the shared catch
        // below handles it the same way as the missing-player case.
        when (val option = currentPlayer.value.toOption().flatten()) {
            is None -> throw PlayerError("No current player")
            is Some -> when (val clientResult = option.t.pause()) {
                is Try.Failure -> throw clientResult.exception
                is Try.Success -> clientResult.value
            }.let { result -> Try.Success(result) }
        }
    } catch (t: Throwable) {
        if (NonFatal(t)) Try.Failure(t) else throw t
    }

    /**
     * Mirrors pause, calling play on the same current player.
     */
    override suspend fun play(): Try<Unit> = try {
        when (val option = currentPlayer.value.toOption().flatten()) {
            is None -> throw PlayerError("No current player")
            is Some -> when (val clientResult = option.t.play()) {
                is Try.Failure -> throw clientResult.exception
                is Try.Success -> clientResult.value
            }.let { result -> Try.Success(result) }
        }
    } catch (t: Throwable) {
        if (NonFatal(t)) Try.Failure(t) else throw t
    }

    /**
     * position goes through without any range check. For example, if p.seek(5000) returns
     * Try.Failure(e), then e is thrown, caught, and returned as Try.Failure(e).
     */
    override suspend fun seek(position: Long): Try<Unit> = try {
        when (val option = currentPlayer.value.toOption().flatten()) {
            is None -> throw PlayerError("No current player")
            is Some -> when (val clientResult = option.t.seek(position)) {
                is Try.Failure -> throw clientResult.exception
                is Try.Success -> clientResult.value
            }.let { result -> Try.Success(result) }
        }
    } catch (t: Throwable) {
        if (NonFatal(t)) Try.Failure(t) else throw t
    }

    /**
     * The audio string is passed to the player verbatim; its format is whatever Player.setAudio
     * accepts.
     */
    override suspend fun setAudio(audio: String): Try<Unit> = try {
        when (val option = currentPlayer.value.toOption().flatten()) {
            is None -> throw PlayerError("No current player")
            is Some -> when (val clientResult = option.t.setAudio(audio)) {
                is Try.Failure -> throw clientResult.exception
                is Try.Success -> clientResult.value
            }.let { result -> Try.Success(result) }
        }
    } catch (t: Throwable) {
        if (NonFatal(t)) Try.Failure(t) else throw t
    }

    /**
     * The subtitle string is handled the same way as in setAudio and goes through unchecked.
     */
    override suspend fun setSubtitle(subtitle: String): Try<Unit> = try {
        when (val option = currentPlayer.value.toOption().flatten()) {
            is None -> throw PlayerError("No current player")
            is Some -> when (val clientResult = option.t.setSubtitle(subtitle)) {
                is Try.Failure -> throw clientResult.exception
                is Try.Success -> clientResult.value
            }.let { result -> Try.Success(result) }
        }
    } catch (t: Throwable) {
        if (NonFatal(t)) Try.Failure(t) else throw t
    }

    /**
     * volume goes to the player with no clamping here, so bounds are left to Player.setVolume.
     */
    override suspend fun setVolume(volume: Int): Try<Unit> = try {
        when (val option = currentPlayer.value.toOption().flatten()) {
            is None -> throw PlayerError("No current player")
            is Some -> when (val clientResult = option.t.setVolume(volume)) {
                is Try.Failure -> throw clientResult.exception
                is Try.Success -> clientResult.value
            }.let { result -> Try.Success(result) }
        }
    } catch (t: Throwable) {
        if (NonFatal(t)) Try.Failure(t) else throw t
    }

    /**
     * Unlike goToLive, this command takes no position and passes only channelId.
     */
    override suspend fun startOver(channelId: String): Try<Unit> = try {
        when (val option = currentPlayer.value.toOption().flatten()) {
            is None -> throw PlayerError("No current player")
            is Some -> when (val clientResult = option.t.startOver(channelId)) {
                is Try.Failure -> throw clientResult.exception
                is Try.Success -> clientResult.value
            }.let { result -> Try.Success(result) }
        }
    } catch (t: Throwable) {
        if (NonFatal(t)) Try.Failure(t) else throw t
    }

    /**
     * stop does not clear the subject, so the same player stays current for later commands.
     */
    override suspend fun stop(): Try<Unit> = try {
        when (val option = currentPlayer.value.toOption().flatten()) {
            is None -> throw PlayerError("No current player")
            is Some -> when (val clientResult = option.t.stop()) {
                is Try.Failure -> throw clientResult.exception
                is Try.Success -> clientResult.value
            }.let { result -> Try.Success(result) }
        }
    } catch (t: Throwable) {
        // Same rule as every command above: non-fatal errors come back as Try.Failure, and fatal
        // ones propagate.
        if (NonFatal(t)) Try.Failure(t) else throw t
    }
}
