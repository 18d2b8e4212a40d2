/*
 * Builds a term row from XML attributes, once, at construction. It inflates its binding into
 * itself, reads an icon resource and a label from the `TermItemLayout` styleable, then hides the
 * icon or shows the text.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import ar.onvideo.R
import app.ui.binding.AuraTermItemBinding as TermItemBinding

/**
 * Term element: an optional icon and a text, both taken from the XML attributes.
 */
class TermItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    /**
     * -1 means no icon was given.
     */
    private var iconResource: Int = -1

    private var label: String? = ""

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        val inflater = LayoutInflater.from(context)
        // The views are attached to this layout directly.
        val binding = TermItemBinding.inflate(inflater, this, true)

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TermItemLayout,
            0,
            0
        )
        try {
            // index 0: icon resource, index 1: text
            iconResource = typedArray.getResourceId(0, -1)
            label = typedArray.getString(1)
        } finally {
            // The typed array is recycled even if a read throws.
            typedArray.recycle()
        }

        binding.termIcon.let {
            // When no icon attribute is given, the icon view is `GONE`, so it takes no space in
            // the row.
            if (iconResource == -1) {
                it.visibility = View.GONE
            } else {
                val icon = it.resources.getDrawable(iconResource, null)
                it.setImageDrawable(icon)
            }
        }
        // A missing label attribute leaves `label` null, which is turned into an empty string.
        binding.termText.text = if (label.isNullOrEmpty()) "" else label
    }
}
