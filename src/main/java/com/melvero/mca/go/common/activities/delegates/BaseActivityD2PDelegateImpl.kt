/*
 * Turns download events from the default EventBus into dialogs on an attached activity and passes
 * the user's answers to the download repository. attachActivity must run before any event arrives,
 * because every handler shows its dialog on the activity field. Track-selection events store the
 * item and its dialog as pending. Confirming adds the item, while cancelling or calling
 * closeD2pAlert cancels it. Repository calls run in the activity's lifecycleScope through
 * launchWithActivity, and they are dropped if no activity was ever attached.
 */
package com.melvero.mca.go.common.activities.delegates

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import ar.onvideo.R
import app.dialogs2.AlertHelper
import app.downloads.DownloadRepository
import app.extensions.StringFormatter
import app.loader.D2pRenewErrorEvent
import app.loader.D2pSizeErrorEvent
import app.loader.D2pWifiErrorEvent
import app.loader.SelectAudioEvent
import app.loader.SelectSubtitleAndAudioEvent
import app.loader.SelectSubtitleEvent
import app.localization.LocalizedText
import app.log2.PayTvLogger
import com.melvero.mca.gvpclient.model.app.PlayableItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Delegate that handles D2P downloads.
 *
 * Activities may delegate D2P info to this delegate. This delegate must be used as follows:
 *
 * * All activities that use it MUST have attached it (see [attachActivity] and [detachActivity])
 *
 */
class BaseActivityD2PDelegateImpl : KoinComponent {

    /**
     * Set by attachActivity and replaced on each later attach. detachActivity leaves it set, so
     * launchWithActivity's isInitialized check only catches the case where no activity was ever
     * attached.
     */
    private lateinit var activity: AppCompatActivity

    /**
     * Non-null while a selection dialog waits for an answer. Its callbacks and closeD2pAlert reset
     * it to null.
     */
    private var dialog: AlertDialog? = null

    /**
     * The item that the open selection dialog belongs to. closeD2pAlert cancels it if the dialog
     * is closed from outside.
     */
    private var playableItem: PlayableItem? = null

    /**
     * Resolved from Koin on first use. Every access happens inside coroutines launched in
     * lifecycleScope, which runs on the main thread, so the lazy value skips locking.
     */
    private val interactor: DownloadRepository
        by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<DownloadRepository>() }



// region [ ======================================== ATTACHMENT ======================================== ]

    open fun attachActivity(activity: AppCompatActivity) {
        this.activity = activity
        // EventBus throws if a subscriber registers twice, so a repeated attach only swaps the
        // activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    open fun detachActivity() {
        // The guard makes detaching twice, or detaching before any attach, a no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

// endregion [ =================================== ATTACHMENT ======================================== ]



// region [ ======================================= LIFE CYCLE ======================================= ]

    fun closeD2pAlert() {
        // Acts only while a selection dialog is pending. The other alerts never set dialog, so
        // this call leaves them alone.
        if (dialog != null) {
            PayTvLogger.i("dialog dismiss")
            dialog?.dismiss()
            dialog = null
            // The item is captured before the launch, so the cancel runs with it even after the
            // fields are reset.
            playableItem?.let {
                launchWithActivity {
                    interactor.cancelItem(it.id)
                }
            }
        }
    }

    fun updateGeoblockingInDownloadRepository(valid: Boolean) {
        // Nothing reaches the repository if no activity has been attached yet.
        launchWithActivity {
            interactor.setActive(valid)
        }
    }

// endregion [ ================================== LIFE CYCLE ======================================= ]


// region [ ##################################### EVENTS ##################################### ]

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showAudios(event: SelectAudioEvent) {
        PayTvLogger.i("showAudios: $event").also {
            // An item without downloadItemInfo has nowhere to store a choice, so it is cancelled
            // at once and no dialog is shown.
            if (event.item.downloadItemInfo != null) {
                playableItem = event.item
                // The returned dialog is kept so closeD2pAlert can dismiss it later.
                dialog = AlertHelper.showSubtitleDialog(
                    activity,
                    StringFormatter.format(
                        LocalizedText.getFormattedString(R.string.downloads_audio_alert_title),
                        event.item.title
                    ),
                    event.audios,
                    {
                        // The chosen audio is written onto the item before addItem runs, so the
                        // repository receives it with the selection already applied.
                        event.item.downloadItemInfo?.audioSelected = it
                        launchWithActivity {
                            interactor.addItem(event.item)
                        }
                        // Clearing the pending state stops a later closeD2pAlert from cancelling
                        // an item that was just added.
                        playableItem = null
                        dialog = null
                    },
                    {
                        // Choosing cancel in the dialog leads to the same repository call as
                        // closing it from outside.
                        launchWithActivity {
                            interactor.cancelItem(event.item.id)
                        }
                        playableItem = null
                        dialog = null
                    }
                )
            } else {
                // Same early cancel as for audio, used when the item has no download info.
                launchWithActivity {
                    interactor.cancelItem(event.item.id)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showAudiosAndSubtitle(event: SelectSubtitleAndAudioEvent) {
        PayTvLogger.i("showAudiosAndSubtitle: $event").also {
            if (event.item.downloadItemInfo != null) {
                playableItem = event.item
                // Both the subtitle and the audio are stored before the item is added, and the
                // item and dialog then go through the same pending flow as showAudios.
                dialog = AlertHelper.showAudioSubtitleDialog(
                    activity,
                    StringFormatter.format(
                        LocalizedText.getFormattedString(R.string.downloads_subtitle_and_audio_alert_title),
                        event.item.title
                    ),
                    event.subtitles,
                    event.audios,
                    { subtitle, audio ->
                        event.item.downloadItemInfo?.subtitleSelected = subtitle
                        event.item.downloadItemInfo?.audioSelected = audio
                        launchWithActivity {
                            interactor.addItem(event.item)
                        }
                        playableItem = null
                        dialog = null
                    },
                    {
                        // Cancel path: the repository cancels the item and the pending fields are
                        // reset.
                        launchWithActivity {
                            interactor.cancelItem(event.item.id)
                        }
                        playableItem = null
                        dialog = null
                    }
                )
            } else {
                launchWithActivity {
                    interactor.cancelItem(event.item.id)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showD2PLicenceRenewError(event: D2pRenewErrorEvent) {
        PayTvLogger.i("showAudiosAndSubtitle: $event").also {
            // This dialog is not kept in the dialog field. Its button removes the item with the
            // flag false and does not cancel it.
            AlertHelper.showNoLicenceDialog(activity) { _, _ ->
                launchWithActivity {
                    interactor.onRemove(event.item.id, false)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showD2PSizeError(event: D2pSizeErrorEvent) {
        PayTvLogger.i("showAudiosAndSubtitle: $event").also {
            // Only informs the user; no repository call and no pending state.
            AlertHelper.showNoSpaceError(activity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showD2PWifiError(event: D2pWifiErrorEvent) {
        PayTvLogger.i("showAudiosAndSubtitle: $event").also {
            // Like the size error, this only shows an alert.
            AlertHelper.showNoConnectionError(activity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showSubtitles(event: SelectSubtitleEvent) {
        PayTvLogger.i("showSubtitles: $event").also {
            if (event.item.downloadItemInfo != null) {
                playableItem = event.item
                // Same pending flow as showAudios, except that the choice is written to
                // subtitleSelected.
                dialog = AlertHelper.showSubtitleDialog(
                    activity,
                    StringFormatter.format(
                        LocalizedText.getFormattedString(R.string.downloads_subtitle_alert_title),
                        event.item.title
                    ),
                    event.subtitles, {
                        event.item.downloadItemInfo?.subtitleSelected = it
                        launchWithActivity {
                            interactor.addItem(event.item)
                        }
                        playableItem = null
                        dialog = null
                    },
                    {
                        launchWithActivity {
                            interactor.cancelItem(event.item.id)
                        }
                        playableItem = null
                        dialog = null
                    }
                )
            } else {
                // An item with no download info is cancelled without asking the user.
                launchWithActivity {
                    interactor.cancelItem(event.item.id)
                }
            }
        }
    }

// endregion [ ################################## EVENTS ##################################### ]

    private fun launchWithActivity(block: suspend CoroutineScope.() -> Unit) {
        // Without this check, touching an uninitialized lateinit would throw. Because the work
        // runs in lifecycleScope, it is cancelled when that activity is destroyed.
        if (this::activity.isInitialized) {
            activity.lifecycleScope.launch(block = block)
        }
    }
}
