/*
 * Shows a user avatar cropped to a square that matches the view's layout size, on a fixed
 * background colour with a default avatar as the error image.
 */
package com.melvero.mca.go.common.widgets.images.networkimages

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import ar.onvideo.R
import app.util.ImageUrlBuilder
import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView
import com.melvero.mca.gvpclient.model.app.Avatar

class ProfileImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : NetworkImageView(context, attrs, defStyleAttr) {

    /**
     * Every assignment, even of the same avatar or of null, resets the view and starts a new load.
     */
    var avatar: Avatar? = null
        set(value) {
            field = value

            reset()

            setBackgroundColor(ResourcesCompat.getColor(resources, R.color.profile_add_button_color, null))

            val size = getSize()

            // A null avatar or URL becomes an empty string, which is still passed to
            // loadImageCacheable.
            val avatarUrl = value?.url?.let { resolveAvatarUrl(it, size) } ?: ""

            // The error drawable is set before the load starts, so that it is in place if this
            // load fails.
            setErrorDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_default_avatar, null))
            loadImageCacheable(avatarUrl, size, size, true, false, 0L, true)
        }

    private fun getSize(): Int {
        // A positive height is preferred, then a positive width, and -1 in every other case,
        // including missing layout params. That -1 then goes into both the crop URL and the load
        // size.
        val size: Int = when {
            (layoutParams?.height ?: 0) > 0 -> layoutParams.height
            (layoutParams?.width ?: 0) > 0 -> layoutParams.width
            else -> -1
        }
        return size
    }

    private fun resolveAvatarUrl(url: String, size: Int): String? {
        return ImageUrlBuilder.buildCropUrl(url, size, size)
    }
}
