/*
 * Supplies a leanback guided-actions stylist that inflates a password layout and keeps one
 * PasswordActionViewHolder built with the given listener. Binding casts to that holder and has it
 * refresh its header and attach its password and checkbox listeners. releaseHolder clears those
 * listeners and drops both the holder and the listener.
 */
package com.lordalin.video.stv.guidedstep.password

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import ar.onvideo.R

class PasswordActionPresenter(
    private val context: Context,
    private var listener: PasswordActionListener?
) : GuidedActionsStylist() {

    /**
     * Cached holder, shared by every create call until releaseHolder resets it.
     */
    private var holder: PasswordActionViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup?): GuidedActionsStylist.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.wizard_action_password, parent, false)
        // Only the first inflated view gets a holder; later calls return that same holder
        if (holder == null) {
            holder = PasswordActionViewHolder(view, listener)
        }
        return holder!!
    }

    override fun onBindViewHolder(viewHolder: GuidedActionsStylist.ViewHolder?, item: GuidedAction?) {
        super.onBindViewHolder(viewHolder, item)
        // The cast relies on onCreateViewHolder above only ever returning a
        // PasswordActionViewHolder.
        with(viewHolder as PasswordActionViewHolder) {
            updateHeader(context)
            bindPasswordListeners()
            bindCheckBoxListener()
        }
    }

    /**
     * Because listener is also cleared, a holder created after this call gets a null listener.
     */
    fun releaseHolder() {
        holder?.clearListeners()
        holder = null
        listener = null
    }

    override fun onProvideItemLayoutId(): Int = R.layout.wizard_action_password
}
