/*
 * Forwards a click to the holder's current handler with its current item; nothing happens if
 * either is null.
 */
package com.lordalin.video.stv.apps.adapter

import android.view.View

internal class AppItemClickListener(private val holder: AppItemViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.data?.let { data -> holder.onClickListener?.invoke(data) }
    }
}
