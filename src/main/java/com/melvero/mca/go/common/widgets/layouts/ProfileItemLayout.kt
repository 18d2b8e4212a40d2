/*
 * A header view that shows one profile's avatar and name.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.melvero.mca.gvpclient.model.app.Profile
import app.ui.binding.DrawerHeaderBinding

class ProfileItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToParent set to true, the inflated header views become children of this layout.
     */
    private val binding = DrawerHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each call overwrites the avatar and name shown before.
     */
    fun setProfile(profile: Profile) {
        binding.avatarImage.avatar = profile.avatar
        binding.nameText.setText(profile.name)
    }
}
