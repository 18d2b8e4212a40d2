package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView

/**
 * Filter layout used to switch between user commercial offers and all offers.
 */
class FilterCommercialOfferLayout(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Switches the text colors of the user offers and all offers labels.
     *
     * @param selected whether the user offers label takes the white color
     */
    fun setOfferTabSelected(selected: Boolean) {
        // The labels are looked up on every call. The ?. calls skip any label missing from the
        // inflated layout.
        val userOfferText = findViewById<DecoratorTextView>(R.id.text_user_offer_widget_filter_layout)
        val allOfferText = findViewById<DecoratorTextView>(R.id.text_all_offer_widget_filter_layout)

        // Exactly one label is white at a time. true highlights the user offers label, false
        // highlights the all offers label.
        if (selected) {
            userOfferText?.setTextColor(ContextCompat.getColor(context, R.color.white))
            allOfferText?.setTextColor(ContextCompat.getColor(context, R.color.textcolor_switch_my_offer_default))
        } else {
            userOfferText?.setTextColor(ContextCompat.getColor(context, R.color.textcolor_switch_my_offer_default))
            allOfferText?.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

}
