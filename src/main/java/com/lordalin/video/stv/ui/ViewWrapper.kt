package com.lordalin.video.stv.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Wrapper class for a View to be used in RecyclerView ViewHolders.
 *
 * @param view The view to be wrapped in the ViewHolder.
 */
data class ViewWrapper<V : View>(val view: V) : RecyclerView.ViewHolder(view)
