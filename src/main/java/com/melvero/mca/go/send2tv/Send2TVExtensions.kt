/*
 * Moves the filter button and the footbar up while the Send2TV mini player is shown, and tells an
 * optional listener about each visibility change. The starting bottom margins are read once at
 * setup, and every later update is computed from those values. Repeated "visible" events therefore
 * do not stack the offset.
 */
package com.melvero.mca.go.send2tv

import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import ar.onvideo.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melvero.mca.go.send2tv.ui.miniplayer.Send2TVMiniPlayerView
import app.extensions.setBottomMargin
import app.filter2.BaseActivity

// Raises the filter button and the footbar above the mini player while it is visible
fun BaseActivity.initMiniplayerWithFilterListener(listener:((visible:Boolean)->Unit)?){
    val filterFab = findViewById<FloatingActionButton>(R.id.button_filter)
    val footbarToolbar = findViewById<Toolbar>(R.id.footbar)

    val originalFabMargin = (filterFab.layoutParams as? ViewGroup.MarginLayoutParams)
    val originalFooterMargin = (footbarToolbar.layoutParams as? ViewGroup.MarginLayoutParams)

    // A view whose params are not margin params counts as having a zero base margin.
    val defaultFabMargin : Int= originalFabMargin?.bottomMargin ?:0
    val defaultFooterMargin : Int= originalFooterMargin?.bottomMargin ?:0

    // With no mini player in the layout, nothing is observed and the margins are never changed.
    val miniplayer:Send2TVMiniPlayerView?=findViewById(R.id.s2tv_miniplayer)
    miniplayer?.isVisible?.observe(this,Observer{ isVisible ->
        isVisible?.let{
            updateWithVisibility(listener, it,defaultFabMargin,defaultFooterMargin,miniplayer,filterFab,footbarToolbar,originalFabMargin,originalFooterMargin)
        }
    })
}

private fun updateWithVisibility(listener:((visible:Boolean)->Unit)?,isVisible:Boolean,
        defaultFabMargin: Int, defaultFooterMargin: Int,miniplayer: Send2TVMiniPlayerView?,
        filterFab: FloatingActionButton?,footbarToolbar: Toolbar?,
        originalFabMargin: ViewGroup.MarginLayoutParams?,originalFooterMargin: ViewGroup.MarginLayoutParams?){
    // The listener runs before the margins change.
    listener?.invoke(isVisible)
    if(isVisible){
        // The player's measured height is read at event time; for example, a 16 px base margin and
        // a 120 px player give a margin of 136 px.
        filterFab?.setBottomMargin(defaultFabMargin + miniplayer!!.measuredHeight,originalFabMargin)
        footbarToolbar?.setBottomMargin(defaultFooterMargin + miniplayer!!.measuredHeight,originalFooterMargin)
    }else{
        filterFab?.setBottomMargin(defaultFabMargin,originalFabMargin)
        footbarToolbar?.setBottomMargin(defaultFooterMargin,originalFooterMargin)
    }
}
