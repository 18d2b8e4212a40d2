/*
 * Builds the live card footer text: the localized footer-link string followed by the channel
 * title. With no channel, the second entry of the live menu string array is used instead.
 */
@file:JvmName("ChannelFooterUtils")

package ui.channel

import android.content.Context
import app.localization.LocalizedText
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel

fun Context.buildLiveFooterText(channel: QuadezoChannel?): String {
    return if (channel == null) {
        // Index 1 requires the array to hold at least two entries.
        val array = resources.getStringArray(R.array.menu_array_with_live_ott)
        "${LocalizedText.getFormattedString(R.string.card_live_footer_link)} ${array[1]}"
    } else {
        "${LocalizedText.getFormattedString(R.string.card_live_footer_link)} ${channel.channelTitle}"
    }
}
