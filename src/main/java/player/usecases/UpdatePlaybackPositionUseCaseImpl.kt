/*
 * Decides how a live session should start and adjusts the session's stored position along the way.
 * getStartState runs on the base class's dispatcher. It settles a start position in seconds, caps
 * it at the current playhead time and writes it back to the session. It then branches on the live
 * channel: start-over channels use resolveStartOverState, advanced-CDN channels use
 * updatePositionForCdnSpan, and all others use updatePositionWithoutSpan. A session without a live
 * channel gets an error state asking for a retry.
 */
package player.usecases

import app.extensions.DateUtils.formatTimestamp
import app.log2.PayTvLogger
import app.playback.TimeHelper
import app.playback.isNearLiveEdge
import app.player.state.PlayerAction
import app.player.state.PlayerSession
import com.melvero.mca.go.common.usecases.BaseUseCase
import kotlinx.coroutines.withContext

class UpdatePlaybackPositionUseCaseImpl :
    BaseUseCase(),
    PlayerStartStateUseCase {
    override suspend fun getStartState(
        playerSession: PlayerSession,
        forcePlay: Boolean,
    ): PlayerState =
        withContext(dispatcher) {
            val logger = PayTvLogger.instance
            val isPositionUnset = playerSession.isPositionUnset()
            val attached = playerSession.isAttached
            val fromLineUp = playerSession.isFromLineUp
            val nowSeconds = TimeHelper.getPlayheadTime()
            logger.debug { "PLAYER: decide() - isPositionUnset: $isPositionUnset - isAttached: $attached - isFromLineUp: $fromLineUp - currime: ${formatTimestamp(nowSeconds)}" }
            // A session with no position that is neither attached nor from the lineup starts at
            // the live playhead. Otherwise the session's own position is kept, even when it is
            // unset.
            val originalPositionSeconds =
                if (playerSession.isPositionUnset() && !playerSession.isAttachedOrLineUp()) {
                    nowSeconds
                } else {
                    playerSession.positionSeconds
                }
            val timeoutMs = playerSession.timeoutMs
            logger.debug { "PLAYER: decide() - playableItem.lastPositionSeconds ${formatTimestamp(originalPositionSeconds)} timeout $timeoutMs" }
            var positionSeconds = originalPositionSeconds
            // Future positions are clamped to now. For example, a stored 1,000 s with a playhead
            // of 900 s becomes 900 s.
            if (originalPositionSeconds > nowSeconds) {
                positionSeconds = nowSeconds
            }
            // The write-back must happen before branching, because updatePositionForCdnSpan reads
            // positionSeconds from the session rather than from this local.
            playerSession.positionSeconds = positionSeconds
            // The position is converted to milliseconds to match timeoutMs. Of the three branches,
            // only the start-over branch consumes this flag.
            val inCdnSpan = isNearLiveEdge(positionSeconds * 1000, timeoutMs)
            val playerFragmentPlayerLiveNearRemainingTimeMillis = playerSession.liveRemainingMs
            val isAttached = playerSession.isAttached
            val isFromLineUp = playerSession.isFromLineUp
            logger.debug { "PLAYER: decide() - inCdnSpan $inCdnSpan - playerFragmentPlayerLiveNearRemainingTimeMillis $playerFragmentPlayerLiveNearRemainingTimeMillis - isAttached $isAttached - isFromLineUp $isFromLineUp" }
            playerSession.liveChannel?.let {
                val result =
                    when {
                        it.isStartOver -> resolveStartOverState(playerSession, forcePlay, inCdnSpan)
                        it.isAdvancedCDNServices ->
                            updatePositionForCdnSpan(
                                playerSession,
                                timeoutMs,
                                forcePlay,
                            )

                        else -> updatePositionWithoutSpan(playerSession, forcePlay)
                    }
                // This returns from withContext directly, so the retry error below is reached only
                // when liveChannel is null.
                return@withContext result ?: PlayerState.PlayerError(PlayerAction.Retry)
            }
            PlayerState.PlayerError(PlayerAction.Retry)
        }

    /**
     * If the session is attached and not forced, the position is reset to the current playhead and
     * the result is Stopped. Otherwise the result is Idle and the position is left as
     * getStartState set it.
     */
    private fun updatePositionWithoutSpan(
        playerSession: PlayerSession,
        forcePlay: Boolean,
    ): PlayerState =
        if (!forcePlay && playerSession.isAttached) {
            val logger = PayTvLogger.instance
            logger.debug { "PLAYER: decide() - LL without span and is attached -> decide play on Fabrix" }
            playerSession.positionSeconds = TimeHelper.getPlayheadTime()
            PlayerState.Stopped
        } else {
            val logger = PayTvLogger.instance
            logger.debug { "PLAYER: decide() - LL Without span and is NOT attached -> decide play channel" }
            PlayerState.Idle
        }

    /**
     * Never touches the position; it only maps three session facts to a state. The lineup check
     * wins over attachment, so a lineup session that is also attached follows the lineup rules.
     */
    private fun resolveStartOverState(
        playerSession: PlayerSession,
        forcePlay: Boolean,
        inCdnSpan: Boolean,
    ): PlayerState =
        when {
            // From the lineup: in span gives Idle; out of span gives PlayOnFabrix(true) when
            // forced and Stopped when not.
            playerSession.isFromLineUp ->
                when {
                    inCdnSpan -> {
                        val logger = PayTvLogger.instance
                        logger.debug { "PLAYER: decide() - SO live in span and is from lineup --> Play channel" }
                        PlayerState.Idle
                    }

                    forcePlay -> {
                        val logger = PayTvLogger.instance
                        logger.debug { "PLAYER: decide() - SO live in span and is from lineup and forcePlay --> decide after attach force play" }
                        PlayerState.PlayOnFabrix(true)
                    }

                    else -> {
                        val logger = PayTvLogger.instance
                        logger.debug { "PLAYER: decide() - SO live in span and is from lineup and NOT forcePlay --> decide after attach NO forcePlay" }
                        PlayerState.Stopped
                    }
                }

            // Attached: in span gives Idle when forced and Stopped when not; out of span always
            // gives PlayOnFabrix() regardless of forcePlay.
            playerSession.isAttached ->
                if (inCdnSpan) {
                    if (forcePlay) {
                        val logger = PayTvLogger.instance
                        logger.debug { "PLAYER: decide() - SO is attached and force Play--> Play channel" }
                        PlayerState.Idle
                    } else {
                        val logger = PayTvLogger.instance
                        logger.debug { "PLAYER: decide() - SO is attached and NOT force Play--> Decide playAndPause" }
                        PlayerState.Stopped
                    }
                } else {
                    val logger = PayTvLogger.instance
                    logger.debug { "PLAYER: decide() - SO is attached and NOT in span --> Play on Fabrix" }
                    PlayerState.PlayOnFabrix()
                }

            else ->
                if (inCdnSpan) {
                    val logger = PayTvLogger.instance
                    logger.debug { "PLAYER: decide() - SO not attached in span --> Play channel" }
                    PlayerState.Idle
                } else {
                    val logger = PayTvLogger.instance
                    logger.debug { "PLAYER: decide() - SO not attached NOT in span --> Play on Fabrix" }
                    PlayerState.PlayOnFabrix()
                }
        }

    /**
     * Re-checks the session position against the span passed in as timeoutMs and pulls it back
     * inside the span when outside, then picks Stopped or Idle from attachment and forcePlay.
     */
    private fun updatePositionForCdnSpan(
        playerSession: PlayerSession,
        cdnSpanMillis: Long,
        forcePlay: Boolean,
    ): PlayerState =
        with(playerSession) {
            val logger = PayTvLogger.instance
            val currentPositionSeconds = positionSeconds
            val positionMilliseconds = currentPositionSeconds * 1000L
            val inCdnSpan = isNearLiveEdge(positionMilliseconds, cdnSpanMillis)
            if (!inCdnSpan) {
                // The new position is the playhead minus the span in whole seconds. Integer
                // division drops the remainder, so a 1,500 ms span moves back only 1 s. For
                // example, a playhead of 10,000 s with a 30,000 ms span gives 9,970 s.
                val newPos = TimeHelper.getPlayheadTime() - (cdnSpanMillis / 1000)
                logger.debug {
                    "PLAYER: decide() - NOT in CDN span! Move pos from: \n ${formatTimestamp(currentPositionSeconds)} \n to: $newPos"
                }
                positionSeconds = newPos
            }
            // Attached and not forced gives Stopped; every other combination gives Idle, whatever
            // the position adjustment above did.
            if (!forcePlay && isAttached) {
                logger.debug { "PLAYER: decide() - Not force and attached --> decide after attach no force play" }
                PlayerState.Stopped
            } else {
                logger.debug { "PLAYER: decide() - decide to play on fabrix" }
                PlayerState.Idle
            }
        }
}
