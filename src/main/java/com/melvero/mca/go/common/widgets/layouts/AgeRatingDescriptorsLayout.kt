/*
 * Shows an age-rating image next to one text line that holds either the content descriptors or the
 * rating's name, for several content models. Each setView overload first sets the image on
 * binding.ageRatingImage and then chooses the text. The whole descriptors container is hidden when
 * SessionFacade has hiding enabled and the rating is flagged hidden. Otherwise descriptors take
 * priority over the rating name. Most paths hide the text view before choosing, so it starts each
 * bind from a known state.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.SessionFacade
import app.extensions.hide
import app.extensions.makeVisible
import app.ui.binding.WidgetDescriptorsAgeRatingBinding
import app.util.listToBracketString
import app.util.parsePid
import com.melvero.mca.gvpclient.model.AgeRating
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.getDescriptorsAsString
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import org.koin.core.KoinComponent

/**
 * The only constructor takes a non-null AttributeSet.
 */
class AgeRatingDescriptorsLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), KoinComponent {

    /**
     * Assigned once in init; the inflated layout is attached to this LinearLayout.
     */
    private lateinit var binding: WidgetDescriptorsAgeRatingBinding

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = WidgetDescriptorsAgeRatingBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun isAgeRatingHidden(ageRating: AgeRating?): Boolean {
        // A null rating counts as not hidden, so a missing rating never hides the container.
        return ageRating?.isHidden ?: false
    }

    private fun shouldHideAgeRating(ageRating: AgeRating?): Boolean {
        // Both conditions must hold: a rating flagged hidden is still shown while the
        // SessionFacade switch is off.
        return SessionFacade.isAgeRatingHidingEnabled() && isAgeRatingHidden(ageRating)
    }

    private fun updateDescriptorsAndRating(ageRating: AgeRating?, descriptors: List<String>) {

        // Always hide this one
        binding.descriptorsTextView.hide()

        // Hiding takes precedence over both text branches; descriptors are checked only after
        // that.
        if (shouldHideAgeRating(ageRating)) {
            binding.descriptorsContainer.hide()
        } else if (descriptors.isEmpty()) {
            // With an empty descriptors list the rating name is shown instead, even when the
            // rating is null.
            showAgeRatingName(ageRating)
        } else {
            showDescriptors(listToBracketString(descriptors))
        }
    }

    private fun showAgeRatingName(ageRating: AgeRating?) {
        binding.descriptorsTextView.run {
            text = ageRating?.name
            makeVisible()
        }
        binding.descriptorsContainer.makeVisible()
    }

    private fun showDescriptors(descriptorsText: String) {
        binding.descriptorsTextView.run {
            // An empty string hides only the text view; the container keeps whatever visibility it
            // had from an earlier bind.
            if (descriptorsText.isEmpty()) {
                hide()
            } else {
                text = descriptorsText
                makeVisible()
                binding.descriptorsContainer.makeVisible()
            }
        }
    }

    /**
     * PlayableItem binding also goes through here, so this path hides the text view first and then
     * picks the case.
     */
    fun setAgeRatingAndDescriptors(ageRating: AgeRating?, descriptors: List<String>) {
        binding.ageRatingImage.setAgeRatingImage(ageRating)
        updateDescriptorsAndRating(ageRating, descriptors)
    }

    fun setView(liveSchedule: LiveSchedule) {
        binding.ageRatingImage.setAgeRatingImage(liveSchedule)
        setDescriptorsOrAgeRating(liveSchedule)
    }

    fun setView(item: PlayableItem) {
        item.run {
            setAgeRatingAndDescriptors(ageRating, descriptors)
        }
    }

    fun setView(item: QuadezoGenericCatalogItem) {
        // The image is resolved from the item's pid, and the text path below resolves the same pid
        // again through parsePid and SessionFacade.
        binding.ageRatingImage.setAgeRatingImageFromId(item.ageRatingPid, item.isAgeReviewed)
        setDescriptorsOrAgeRating(item)
    }

    fun setView(item: BFFItem) {
        binding.ageRatingImage.setAgeRatingImage(item.ageRating)
        setDescriptorsOrAgeRating(item)
    }

    private fun setDescriptorsOrAgeRating(item: BFFItem) {
        binding.descriptorsTextView.hide()

        val ageRating = item.ageRating
        // Unlike the other paths, this checks only the rating's own isHidden flag, without
        // SessionFacade.isAgeRatingHidingEnabled.
        if (ageRating != null && ageRating.isHidden) {
            binding.descriptorsContainer.hide()
        } else {
            // There is no fallback to the rating name: an empty descriptors string leaves the text
            // hidden.
            showDescriptors(item.getDescriptorsAsString())
        }
    }

    private fun setDescriptorsOrAgeRating(item: LiveSchedule) {
        binding.descriptorsTextView.hide()

        // The schedule's ageRating value is turned into an AgeRating through SessionFacade before
        // any check.
        val ageRating = SessionFacade.getAgeRating(item.ageRating)
        if (SessionFacade.isAgeRatingHidingEnabled() && isAgeRatingHidden(ageRating)) {
            binding.descriptorsContainer.hide()
        } else {
            if (item.descriptors.isEmpty()) {
                showAgeRatingName(ageRating)
            } else {
                // Here the descriptors value is a String and is shown as it is, without the
                // bracket formatting used for lists.
                showDescriptors(item.descriptors)
            }
        }
    }

    /**
     * Unlike the other overloads, this one does not hide the text view before choosing.
     */
    private fun setDescriptorsOrAgeRating(item: QuadezoGenericCatalogItem) {
        val ageRating = SessionFacade.getAgeRating(parsePid(item.ageRatingPid))
        if (shouldHideAgeRating(ageRating)) {
            binding.descriptorsContainer.hide()
        } else {
            // Null attributes, a null list or an empty list all fall back to the rating name.
            if (item.attributes?.descriptors.isNullOrEmpty()) {
                showAgeRatingName(ageRating)
            } else {
                // The list is comma-joined, for example ["Violence", "Language"] becomes
                // "Violence, Language".
                showDescriptors(item.attributes.descriptors.joinToString(", "))
            }
        }
    }
}
