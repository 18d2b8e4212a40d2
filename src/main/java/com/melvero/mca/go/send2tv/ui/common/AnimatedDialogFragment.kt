/*
 * Base class for full-screen dialogs built on the view-binding dialog. onCreateDialog removes the
 * title and the dimming, sets a background colour and makes the back key dismiss the dialog.
 * onResume stretches the window over the whole screen. Subclasses can call hideSystemUI for
 * immersive mode and getGestureDetector to react to downward swipes.
 */
package com.melvero.mca.go.send2tv.ui.common

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.melvero.mca.go.send2tv.R

open class AnimatedDialogFragment<T: ViewBinding> : DialogFragmentViewBinding<T>() {
    /**
     * The callback runs from DownGestureDetector's onScroll, so one long downward drag can call
     * success more than once.
     */
    protected fun getGestureDetector(success: () -> Unit): GestureDetector {
        return GestureDetector(context, DownGestureDetector(DownGestureDetector.MIN_DISTANCE) {
            success()
        })
    }

    @Suppress("DEPRECATION")
    protected fun Window.hideSystemUI() {
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
        addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode.isBack()) dialog.dismiss()
            // Returning isBack marks back key events as handled, so other keys fall through to the
            // dialog's default handling.
            keyCode.isBack()
        }

        dialog.window?.apply {
            // This runs before any content is set, which is when window features must be
            // requested.
            requestFeature(Window.FEATURE_NO_TITLE)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawableResource(R.color.s2tv_dialog_background)
        }
        return dialog
    }

    override fun onResume() {
        dialog?.window?.apply {
            // Reassigning attributes applies the match-parent size to the window on every resume.
            attributes = attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        super.onResume()
    }
}
