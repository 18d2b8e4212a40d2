/*
 * Wraps the player home-zone layout. hide() and show() change the visibility of the whole view,
 * while hideZoneControls() and showZoneControls() change only the description text and the
 * home-zone child and leave the container's own visibility as it is.
 */
package com.melvero.mca.go.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.ui.binding.PlayerHomeZoneBinding

class HomeZonePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        PlayerHomeZoneBinding.inflate(LayoutInflater.from(context), this, true)

    fun hideZoneControls() {
        binding.descriptionText.hide()
        binding.playerHomeZone.hide()
    }

    fun hide() {
        makeInvisible()
    }

    fun showZoneControls() {
        binding.descriptionText.makeVisible()
        binding.playerHomeZone.makeVisible()
    }

    fun show() {
        makeVisible()
    }
}
