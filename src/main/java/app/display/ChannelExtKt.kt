/*
 * Reads display settings off a possibly null channel, falling back to defaults or null when values
 * are missing. Most results depend on SessionFacade: the order label needs a known label for the
 * chosen order, and the reference page and highlight layouts are null while UX is disabled.
 */
@file:JvmName("ChannelExtKt")

package app.display

import app.SessionFacade
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.type.ChannelType

fun QuadezoChannel?.getOrderLabel(): String? {
    var label: String? = null
    if (this != null) {
        // Live channels use their live default order; any other channel type uses the VOD one.
        val order = if (this.channelType == ChannelType.LIVE.value) this.liveDefaultOrder else this.vodDefaultOrder
        if (SessionFacade.hasLabel(order)) {
            label = SessionFacade.labelFor(order)
        }
        this.id
    }
    return label
}

/**
 * A null or an empty layout both give defaultLabel.
 */
private fun QuadezoChannel.getLayoutOrDefault(defaultLabel: String): String {
    var uxReferenceLayout: String? = this.uxReferenceLayout
    var layout = defaultLabel
    if (uxReferenceLayout != null) {
        if (uxReferenceLayout.isEmpty()) {
            uxReferenceLayout = defaultLabel
        }
        layout = uxReferenceLayout
    }
    return layout
}

fun QuadezoChannel?.getReferencePage(): String? {
    if (!SessionFacade.isUxEnabled()) {
        return null
    }
    var uxReferencePage: String? = this?.getUxReferencePage() ?: return null
    if (uxReferencePage.isNullOrEmpty()) {
        uxReferencePage = null
    }
    return uxReferencePage ?: null
}

/**
 * Gives defaultValue for a null channel or a null or empty search, so with a non-null default the
 * result is never null.
 */
fun QuadezoChannel?.getReferenceSearchOr(defaultValue: String): String? {
    var uxReferenceSearch: String? = defaultValue
    if (this != null) {
        uxReferenceSearch = this.uxReferenceSearch
        if (uxReferenceSearch == null || uxReferenceSearch.isEmpty()) {
            uxReferenceSearch = defaultValue
        }
    }
    return uxReferenceSearch
}

fun QuadezoChannel.getTaHighlight(): String? {
    return if (SessionFacade.isUxEnabled()) getLayoutOrDefault("TA_HIGHLIGHT") else null
}

fun QuadezoChannel.getLiveHighlight(): String? {
    return if (SessionFacade.isUxEnabled()) getLayoutOrDefault("LIVE_HIGHLIGHT") else null
}
