/*
 * Base for guided-step screens: it installs the custom guidance stylist, button stylist and theme,
 * and offers helpers that build guidance headers and editable actions from string resources.
 * Subclasses put action setup in setupActions, which runs on every onStart, so it may run again
 * each time the fragment comes back to the foreground.
 */
package com.lordalin.video.stv.guidedstep.base

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import ar.onvideo.R
import com.lordalin.video.stv.assets.AssetResourceLoader
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.guidedstep.GuidedStepActivity

abstract class BaseGuidedStepFragment : GuidedStepSupportFragment() {

    companion object

    /**
     * Throws IllegalStateException when the host is not a GuidedStepActivity, which includes a
     * detached fragment whose activity is null.
     */
    fun requireGuidedStepActivity(): GuidedStepActivity {
        if (activity !is GuidedStepActivity) {
            throw IllegalStateException("${GuidedStepActivity::class.java.name} expected")
        }

        return activity as GuidedStepActivity
    }

    /**
     * Resolves the description resource to text, then delegates to the String overload; a null id
     * leaves the description null.
     */
    fun buildAction(titleId: Int?, descriptionId: Int?, iconDrawable: Int?): GuidanceStylist.Guidance {
        return buildAction(titleId, descriptionId?.let { getString(it) }, iconDrawable)
    }

    fun buildAction(titleId: Int?, description: String?, iconDrawable: Int?): GuidanceStylist.Guidance {
        val title = titleId?.let { getString(it) }
        return GuidanceStylist.Guidance(
            title,
            description,
            null,
            iconDrawable?.let {
                val assetResourceId =
                    AssetResourceLoader.getDrawableForCountry(requireActivity(), it, AppPreferences.getCountry())
                ContextCompat.getDrawable(requireActivity(), assetResourceId)
            }
        )
    }

    fun createEditableAction(
        context: Context,
        id: Long,
        titleId: Int?,
        editable: Boolean,
    ): GuidedAction {
        return GuidedAction.Builder(context).apply {
            id(id)
            title(titleId?.let { getString(it) })
            editable(editable)
        }.build()
    }

    override fun onCreateButtonActionsStylist(): GuidedActionsStylist {
        return ActionButtonStylist()
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return DeviceRegistrationStylist()
    }

    override fun onProvideTheme() = R.style.Theme_GuidedStep

    open fun setupActions() {}

    override fun onStart() {
        super.onStart()
        setupActions()
    }
}
