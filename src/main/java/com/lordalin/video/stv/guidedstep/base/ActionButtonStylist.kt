/*
 * Supplies the button-area item layout for guided steps, and each time that layout id is requested
 * it aligns the actions grid to both edges and turns off its scrolling.
 */
package com.lordalin.video.stv.guidedstep.base

import android.annotation.SuppressLint
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GuidedActionsStylist
import ar.onvideo.R

class ActionButtonStylist : GuidedActionsStylist() {
    @SuppressLint("RestrictedApi")
    override fun onProvideItemLayoutId(): Int {
        actionsGridView.windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
        actionsGridView.isScrollEnabled = false
        return R.layout.wizard_action_button
    }
}
