/*
 * Decides whether a live program may play by chaining checks. A Send2TV play check runs first and,
 * if playable, grants access outright. Otherwise the injected policy flag validator runs, and when
 * the program's forbidden technology is totally blocked the blackout validator runs and its result
 * replaces the policy result. Each outcome is logged, and some refusals are also reported to
 * analytics.
 */
package playback.access

import analytics.AnalyticsTracker
import app.blackout.PlayLiveBlackoutValidator
import app.log2.PayTvLogger
import app.network.PolicyFlag
import app.playback4.PlaybackStatus
import app.playback4.isPlayable
import app.send2tv.playcheck.Send2TVPlayCheck
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.type.isTotalBlocked
import org.koin.core.get

internal class AccessCheckerImpl(
    private val checkSend2TV : Boolean,
    private val networkValidator: PolicyFlag
) : AccessChecker {
    /**
     * Fetched from Koin only on the first total-block check, not at construction; NONE skips
     * lazy's locking.
     */
    private val service by lazy(LazyThreadSafetyMode.NONE) { get<PlayLiveBlackoutValidator>() }

    override fun checkAccess(
        program: LiveSchedule?,
        channel: LiveChannel?,
        user: User?
    ): PlaybackStatus {
        // A fresh Send2TVPlayCheck is fetched from Koin on every call, and its mapping depends on
        // the constructor flag.
        val playCheckResult: PlaybackStatus = getKoin().get<Send2TVPlayCheck>().map(checkSend2TV)

        // Stays Allowed only on the Send2TV path; every other path overwrites it.
        var playAllResult: PlaybackStatus = PlaybackStatus.Allowed

        if (playCheckResult.isPlayable()) {
            PayTvLogger.i(
                tag = "AccessChecker",
                message = "checkAccess: access granted, due to send2tv "
            )
        } else {
            playAllResult = networkValidator.validate(program)

            // A null program or null forbiddenTechnology counts as not blocked.
            val forbiddenByTotalTech =
                program?.forbiddenTechnology?.isTotalBlocked() == true

            if (forbiddenByTotalTech) {
                // Discards the policy validator's result, so on a total block only the blackout
                // check decides.
                playAllResult = service.checkPlayAllowed(program, user)

                if (!playAllResult.isPlayable()) {
                    PayTvLogger.i(
                        tag = "AccessChecker",
                        message = "checkAccess: access forbidden by blackout, blackout status = $playAllResult"
                    )

                    // Tracked only when checkSend2TV is set and a user exists; with no
                    // videoServiceInfo or blackoutArea, area 0 is sent.
                    if (checkSend2TV && user != null) {
                        AnalyticsTracker.trackForbiddenBlackoutProgram(
                            channel,
                            program,
                            user.videoServiceInfo?.blackoutArea ?: 0
                        )
                    }
                } else {
                    PayTvLogger.i(
                        tag = "AccessChecker",
                        message = "checkAccess: access granted by blackout validator"
                    )
                }
            } else if (!playAllResult.isPlayable()) {
                PayTvLogger.i(
                    tag = "AccessChecker",
                    message = "checkAccess: access forbidden by technology, playAllResult = $playAllResult, , forbiddenTechnologyType = ${program?.forbiddenTechnology}"
                )
                // Reported with a fixed false flag and without a user.
                AnalyticsTracker.trackForbiddenTechnologyOrProgram(
                    false,
                    channel,
                    program
                )
            } else {
                PayTvLogger.i(
                    tag = "AccessChecker",
                    message = "checkAccess: access granted, forbiddenTechnologyType = ${program?.forbiddenTechnology}"
                )
            }
        }

        // Either Allowed from Send2TV, the policy result, or the blackout result.
        return playAllResult
    }
}
