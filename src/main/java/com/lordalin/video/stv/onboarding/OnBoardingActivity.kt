/*
 * Hosts the onboarding flow: onCreate inflates the onboarding layout, and the back key is
 * overridden so that it only logs, which keeps the user on this screen instead of returning to the
 * previous activity.
 */
package com.lordalin.video.stv.onboarding

import android.os.Bundle

import ar.onvideo.R

import com.lordalin.video.stv.base.BaseActivity
import com.lordalin.video.stv.helper.Logger

open class OnBoardingActivity : BaseActivity() {
    companion object {
        private const val TAG = "OnBoardingActivity"
    }

    override fun onBackPressed() {
        Logger.info(TAG, "[onBackPressed] back pressed is caught so user can't go back to previous activity")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.info(TAG, "[onCreate]")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
    }
}
