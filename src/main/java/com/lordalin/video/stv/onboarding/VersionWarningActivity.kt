/*
 * Shows a version warning screen that back cannot dismiss. The intent extra chooses between the
 * incompatible-version message and the mandatory-update message, and onResume inflates the
 * matching view stub. The update variant focuses its button and wires it to the Play Store. While
 * started, the activity listens on the event bus and closes itself when a network event reports
 * that the connection is lost.
 */
package com.lordalin.video.stv.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewStub
import android.widget.Button

import ar.onvideo.R

import com.lordalin.video.stv.StvViewIds
import com.lordalin.video.stv.base.BaseActivity
import com.lordalin.video.stv.extensions.registerOnEventBus
import com.lordalin.video.stv.extensions.unregisterOnEventBus
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.network.NetworkChangedEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VersionWarningActivity : BaseActivity() {

    companion object {

        private const val EXTRA_INCOMPATIBLE_WARNING = "EXTRA_INCOMPATIBLE_WARNING_KEY"
        private const val TAG = "VersionWarningActivity"

        /**
         * @param from the context that starts the warning screen
         * @param incompatibleWarning true for the incompatible version warning, false for the mandatory update warning
         * @return the created intent
         */
        fun createIntent(from: Context, incompatibleWarning: Boolean): Intent
                = Intent(from, VersionWarningActivity::class.java).apply {
            putExtra(EXTRA_INCOMPATIBLE_WARNING, incompatibleWarning)
        }
    }

    /**
     * Defaults to the incompatible variant, which is also what applies when the intent lacks the
     * extra.
     */
    private var incompatibleWarning: Boolean = true

    /**
     * Cancel back press so user can't do any interaction
     */
    override fun onBackPressed() {
        Logger.info(TAG, "[onBackPressed] back pressed is caught so user can't do nothing")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.info(TAG, "[onCreate]")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_version_warning)
        incompatibleWarning = intent.getBooleanExtra(EXTRA_INCOMPATIBLE_WARNING, true)
    }

    /**
     * Because the subscription is sticky, the last posted network state is delivered right after
     * registration in onStart, not only later changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: NetworkChangedEvent) {
        Logger.info(TAG, "[onNetworkChangedEvent] isConnected=${event.isConnected}]")
        if (!event.isConnected) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // An inflated ViewStub is removed from the hierarchy, so on later resumes the lookup
        // returns null and the ?. calls skip inflating it again.
        if (incompatibleWarning) {
            findViewById<ViewStub>(StvViewIds.vs_incompatible_warning)?.inflate()
        } else {
            findViewById<ViewStub>(StvViewIds.vs_mandatory_update_warning)?.let {
                it.inflate()
                // btn_update belongs to the inflated update layout, so it can only be found after
                // inflate(). Requesting focus makes it the target of the remote's select key.
                findViewById<Button>(R.id.btn_update)?.let {
                    it.requestFocus()
                    it.setOnClickListener(UpdateButtonListener(this))
                }
            }
        }
    }

    /**
     * Registering in onStart and unregistering in onStop means network events reach this activity
     * only while it is started.
     */
    override fun onStart() {
        super.onStart()
        registerOnEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterOnEventBus()
    }
}
