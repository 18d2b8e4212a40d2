/*
 * Loads a square image whose URL is cropped to the requested edge length.
 */
package com.melvero.mca.go.common.widgets.images.networkimages

import android.content.Context
import android.util.AttributeSet
import app.util.ImageUrlBuilder
import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView

class LandingImageView(context: Context, attrs: AttributeSet) : NetworkImageView(context, attrs) {
    fun loadSquareImage(url: String?, size: Int) {
        // The same size serves as both crop and load dimensions, with id 0 and both flags false.
        loadImage(ImageUrlBuilder.buildFormattedCropUrl(url, size, size), size, size,
                false, false, 0)
    }
}
