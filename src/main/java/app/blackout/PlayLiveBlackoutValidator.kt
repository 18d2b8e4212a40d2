package app.blackout

import app.di4.SendToTvModule
import app.log2.PayTvLogger
import app.playback4.PlaybackStatus
import app.playback4.isPlayable
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.get

class PlayLiveBlackoutValidator : KoinComponent {
    fun checkPlayAllowed(event: LiveSchedule?, user: User?): PlaybackStatus {
        val isBlackoutEnabled: Boolean = get(SendToTvModule.playBlackoutEnabledKey)

        PayTvLogger.instance.d { "Manage blackout validations in scheduler. Forbidden technology: ${event?.forbiddenTechnology}" }

        return event?.let { programEvent ->
            if (!isBlackoutEnabled) {
                PlaybackStatus.Allowed
            } else {
                val targetStatus = checkBlackoutTarget(programEvent, user).also { PayTvLogger.instance.d { "Blackout target result: $it" } }
                // A playable target result allows playback; otherwise the area rules decide
                if (!targetStatus.isPlayable()) {
                    checkBlackoutArea(programEvent, user).also { PayTvLogger.instance.d { "Blackout area result: $it" } }
                        .takeUnless { it.isPlayable() }
                        ?: PlaybackStatus.Allowed
                } else {
                    PlaybackStatus.Allowed
                }
            }
        } ?: PlaybackStatus.NoDataPlayError
    }

    /**
     * Validates if blackout area rules are met for playing a program or session.
     *
     * The event has a list of blackout areas that forbid broadcast in them.
     * If any of the areas contain the user's blackout code, the event
     * cannot be broadcast to them.
     */
    private fun checkBlackoutArea(eventData: LiveSchedule, user: User?): PlaybackStatus {
        PayTvLogger.instance.d { "Checking blackout area rules: ${eventData.blackoutAreas}" }

        return user?.let {
            val eventAreas = if (eventData.blackoutAreas.isNullOrEmpty()) {
                emptyList()
            } else {
                eventData.blackoutAreas?.split(",")?.toList() ?: emptyList()
            }
            PayTvLogger.instance.d {
                "  - Event areas: $eventAreas\n" +
                        "  - User's blackout area: ${user.videoServiceInfo?.blackoutArea}"
            }
            when {
                user.videoServiceInfo?.blackoutArea == null && eventAreas.isEmpty() -> PlaybackStatus.BlackoutAreaPlayError
                user.videoServiceInfo?.blackoutArea == null && eventAreas.isNotEmpty() -> PlaybackStatus.Allowed
                eventAreas.isNotEmpty() && user.videoServiceInfo?.blackoutArea.toString() !in eventAreas -> PlaybackStatus.Allowed
                else -> PlaybackStatus.BlackoutAreaPlayError
            }
        } ?: PlaybackStatus.Allowed
    }

    /**
     * Validates if blackout target rules are met for playing a program or session.
     *
     * The event has a list of blackout targets that are affected,
     * while the user belongs to only one target. If its target is
     * in the blackout list, playback is not allowed.
     */
    private fun checkBlackoutTarget(eventData: LiveSchedule, user: User?): PlaybackStatus {
        PayTvLogger.instance.d { "Checking blackout target rules: ${eventData.blackoutTargets}" }

        return user?.let {
            val eventTargets = eventData.blackoutTargets?.split(",")?.toList() ?: emptyList()
            PayTvLogger.instance.d {
                "  - Event targets: $eventTargets\n" +
                        "  - User's blackout target: ${user.blackoutTarget}"
            }
            when {
                eventTargets.contains(user.blackoutTarget.toString()) -> PlaybackStatus.BlackoutTargetPlayError
                else -> PlaybackStatus.Allowed
            }
        } ?: PlaybackStatus.Allowed
    }

    fun checkPlayAllowedAsync(
        event: LiveSchedule?,
        user: User?,
        scope: CoroutineScope,
        block: (PlaybackStatus) -> Unit
    ) {
        scope.launch {
            checkPlayAllowed(event, user).also {
                PayTvLogger.instance.d { "Blackout validation result: $it" }
            }.let(block)
        }
    }
}
