/*
 * Switch preference that drops the reserved icon space and applies its title and summary from XML
 * attributes through an extension. On every bind it restyles the summary view with the category
 * text colour and a semibold font.
 */
package com.melvero.mca.go.common.widgets.textviews

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreference
import ar.onvideo.R
import app.display.setPreferenceTitleAndSummary

/**
 * This switch preference shows its summary with the category text color and a semibold font.
 *
 */
class DecoratorSwitchCategory @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : SwitchPreference(context, attributeSet) {

    init {
        setIconSpaceReserved(false)
        setPreferenceTitleAndSummary(attributeSet)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // Holders can be recycled, so the style is reapplied on each bind. The is-check skips a
        // summary view that is missing or not a TextView.
        val summaryText = holder.findViewById(android.R.id.summary)

        if (summaryText is TextView) {
            summaryText.run {
                setTextColor(ResourcesCompat.getColor(context.resources, R.color.textcolor_pref_category, null))
                typeface = ResourcesCompat.getFont(context, R.font.opensans_semibold)
            }
        }
    }
}
