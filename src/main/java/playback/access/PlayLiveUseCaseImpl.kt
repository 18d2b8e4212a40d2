/*
 * Decides whether a live-channel play request may go ahead and, if it may, posts a play event on
 * the EventBus. sendItem, or sendItemAsync which launches it in a caller's scope, first fills in
 * any missing channel or schedule from the repositories. canPlay then runs ordered checks: the
 * Send2TV play settings, then an optional blackout check for totally blocked programs, then the
 * connection check. Only a passing path runs the block that posts the event. A failing path shows
 * a dialog chosen from the status and records an analytics event.
 */
package playback.access

import android.content.DialogInterface
import analytics.AnalyticsTracker
import ar.onvideo.R
import app.blackout.PlayLiveBlackoutValidator
import app.breadcrumb.Breadcrumb
import app.playback.PlaybackClock
import com.melvero.mca.go.send2tv.utils.player.Send2TVPlayerController
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.toPlayableItem
import com.melvero.mca.gvpclient.model.type.isTotalBlocked
import app.policy.ConnectionChecker
import app.quadezo.EpgSource
import analytics3.PlayEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.live.LivePlayableItem
import app.log2.PayTvLogger
import org.greenrobot.eventbus.EventBus
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import app.playback4.PlaybackStatus
import app.playback4.isMobileNetwork
import app.playback4.isPlayable
import app.playback4.isWifi
import app.send2tv.playcheck.Send2TVPlayCheck
import repository.schedule.LiveScheduleRepository
import app.loader.EventDispatcher
import app.usecase.user.GetLocalUserUseCase

/**
 * Use case responsible for orchestrating all of the prerequisite checks that
 * can allow the launch of a play intent for a live stream.
 */
class PlayLiveUseCaseImpl(
    private val liveChannelRepository: EpgSource,
    private val liveScheduleRepository: LiveScheduleRepository,
) : ItemSender, KoinComponent {
    /**
     * Resolved lazily through Koin on first access, like the two fields below.
     */
    private val playerController: Send2TVPlayerController by inject()
    private val connectionChecker: ConnectionChecker by inject()
    private val settingsRepository: Send2TVPlayCheck by inject()

    /**
     * Execute the number of requirements for launching a playback intent.
     *
     * @param liveChannel The channel for which to request playback.
     * @param liveSchedule The program schedule being requested.
     * @param isFromMiniplayer boolean indicating if the playback request originated from the
     * cast miniplayer.
     * @param checkBlackout boolean indicating if a blackout check should occur.
     * @param block The block to execute when the playback requirements are met.
     */
    @Suppress("LongMethod")
    private suspend fun canPlay(
        liveChannel: LiveChannel?,
        liveSchedule: LiveSchedule?,
        isFromMiniplayer: Boolean,
        checkBlackout: Boolean,
        block: () -> Unit,
    ) {
        // When the mapped play settings are playable, every network and blackout check is skipped.
        if (settingsRepository.map(isFromMiniplayer).isPlayable()) {
            PayTvLogger.d { "Play settings allowed - playing" }
            block()
        } else {
            // Validated once, before branching. The blackout branch never reads it, so a totally
            // blocked program that passes the blackout validator plays whatever the network status
            // is.
            val connectionStatus = connectionChecker.validate(liveSchedule)
            when {
                // Check first for content blocked and signal — only if the program has technology restrictions.
                checkBlackout &&
                    liveSchedule?.forbiddenTechnology?.isTotalBlocked() == true
                -> {
                    // Fetched from Koin only when this branch runs, unlike the injected fields.
                    val getLocalUserUseCase: GetLocalUserUseCase = get()
                    // With no local user, nothing plays and only a log line is written; no dialog
                    // is shown.
                    getLocalUserUseCase()?.let { user ->
                        val mdrPlayValidator: PlayLiveBlackoutValidator = get()
                        val blackoutStatus =
                            mdrPlayValidator.checkPlayAllowed(
                                event = liveSchedule,
                                user = user,
                            )
                        // Branching on a Boolean, so these two cases cover every outcome.
                        when (blackoutStatus.isPlayable()) {
                            false -> {
                                PayTvLogger.d {
                                    "Play blocked by content or signal -> $blackoutStatus"
                                }
                                showBlockingReason(blackoutStatus)
                                // A user without video service info or blackout area is reported
                                // with area 0.
                                AnalyticsTracker.trackForbiddenBlackout(
                                    liveChannel,
                                    liveSchedule,
                                    user.videoServiceInfo?.blackoutArea ?: 0,
                                )
                            }

                            true -> {
                                PayTvLogger.d { "Play allowed" }
                                block()
                            }
                        }
                    } ?: PayTvLogger.d { "Local user not found - ending." }
                }
                // Reached only when the blackout check is off or the program is not totally
                // blocked.
                connectionStatus.isPlayable() -> {
                    PayTvLogger.d {
                        "Play allowed - Network passed, Program blocking: ${liveSchedule?.forbiddenTechnology}"
                    }
                    block()
                }
                else -> {
                    PayTvLogger.d {
                        "Play blocked - Network failed <$connectionStatus>, blocking: ${liveSchedule?.forbiddenTechnology}"
                    }
                    // The dialog is picked from the network status, so a Wi-Fi status asks the
                    // user to switch to mobile data.
                    showBlockingReason(connectionStatus)
                    AnalyticsTracker.trackForbiddenTechnologyOrProgram(
                        true,
                        liveChannel,
                        liveSchedule,
                    )
                }
            }
        }
    }

    /**
     * Replaces only the fields that are missing, and both lookups use the item's liveChannelId.
     * For example, an item with a channel but no schedule keeps its channel and gets the current
     * program for that channel id.
     */
    private suspend fun checkLivePlayableItem(item: LivePlayableItem): LivePlayableItem {
        PayTvLogger.d { "Checking LiveSchedule, LiveChannel, Signal data" }
        val channel = item.liveChannel ?: liveChannelRepository.selectLiveChannelById(item.liveChannelId)
        val schedule = item.liveSchedule ?: liveScheduleRepository.getCurrentProgram(item.liveChannelId)
        return item.copy(liveChannel = channel, liveSchedule = schedule)
    }

    /**
     * The player controller is cleared even when the item has no channel and so no event is
     * posted.
     */
    private fun postPlayEvent(item: LivePlayableItem) {
        playerController.clear()
        item.liveChannel?.let {
            // A missing breadcrumb is replaced by a default Breadcrumb.
            EventBus.getDefault().post(
                PlayEvent(
                    item = it.toPlayableItem(
                        startTime = item.startTime,
                        liveSchedule = item.liveSchedule,
                        lineUpItemType = item.lineUpItemType,
                    ),
                    disableLaunch = item.disableLaunch,
                    breadcrumb = item.breadcrumb ?: Breadcrumb(),
                ),
            )
        }
    }

    /**
     * Every blocking dialog uses the same OK button label and closes through dismissDialog.
     */
    private fun showBlockingDialog(titleRes: Int, messageRes: Int) {
        EventDispatcher.showDialog(
            titleRes,
            messageRes,
            R.string.tech_blocking_ok_button,
            false,
            ::dismissDialog,
            null,
        )
    }

    /**
     * Has the (DialogInterface, Int) shape of a button callback so it can be passed as a function
     * reference. Both arguments are ignored apart from dismissing.
     */
    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    /**
     * Order matters: a Wi-Fi status is tested before a mobile one, and any other status falls
     * through to the generic not-available dialog.
     */
    private fun showBlockingReason(status: PlaybackStatus) {
        when {
            status.isWifi() -> showBlockingDialog(
                R.string.tech_blocking_title,
                R.string.tech_blocking_message_connect_to_data,
            )

            status.isMobileNetwork() -> showBlockingDialog(
                R.string.tech_blocking_title,
                R.string.tech_blocking_message_connect_to_wifi,
            )

            else -> showBlockingDialog(
                titleRes = R.string.tech_blocking_title_not_available,
                messageRes = R.string.tech_blocking_message_not_available,
            )
        }
    }

    /**
     * Checks various prerequisites for allowing a play intent to be constructed
     * and posted to [EventBus].
     * @see canPlay
     * @see postPlayEvent
     */
    override suspend fun sendItem(item: LivePlayableItem) {
        PayTvLogger.d { "SendItem" }
        // Refreshed before the repository lookups and checks, so whatever reads this clock during
        // them sees the new timestamp.
        PlaybackClock.refreshTimestamp()
        // Ensure that we have all of the needed objects before continuing to send the item.
        val validatedItem = checkLivePlayableItem(item)
        // disableLaunch is what gets passed as the miniplayer flag to the play settings check.
        canPlay(
            liveChannel = validatedItem.liveChannel,
            liveSchedule = validatedItem.liveSchedule,
            isFromMiniplayer = validatedItem.disableLaunch,
            checkBlackout = validatedItem.checkBlackout,
            block = {
                postPlayEvent(validatedItem)
            },
        )
    }

    override fun sendItemAsync(
        item: LivePlayableItem,
        scope: CoroutineScope,
    ) {
        // Nothing waits for the result, so failures are handled by whatever the given scope does
        // with an exception.
        scope.launch {
            sendItem(item)
        }
    }
}
