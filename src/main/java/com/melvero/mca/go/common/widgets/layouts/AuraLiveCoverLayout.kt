/*
 * Binds a LiveSchedule into the LiveLegacyCoverLayout cover with fixed defaults. The home zone is
 * always AT_HOME, the flag argument is always false and the last argument is always null.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import app.analytics.listeners.Outcome
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import home.zone.HomeZone2

class AuraLiveCoverLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : LiveLegacyCoverLayout(context, attrs, defStyleAttr) {

    fun setLiveSchedule(liveSchedule: LiveSchedule, channel: LiveChannel?, onCoverListener: ((Outcome) -> Unit)?) {
        setOnClickCoverLayoutListener(onCoverListener)
        // When channel is null, the mode falls back to NONE, home-blocked to false and the logo
        // item to null.
        bindSchedule(liveSchedule, channel?.mode ?: LiveChannelMode.NONE,
                false, HomeZone2.AT_HOME, channel?.isHomeBlocked ?: false, channel?.let { CoverLayout2.ChannelLogoItem(it) }, null)
        setOptions(true)
    }
}
