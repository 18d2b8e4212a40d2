/*
 * A ConstraintLayout that inflates application_item into itself and exposes the image, the bound
 * item and the click handler for the adapter. The container view receives clicks through
 * AppItemClickListener, which reads data and onClickListener at click time.
 */
package com.lordalin.video.stv.apps.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ar.onvideo.R
import com.lordalin.video.stv.common.model.LaunchItem

class AppItemViewHolder(parent: ViewGroup) : ConstraintLayout(
        parent.context) {

    private val container: ConstraintLayout

    val contentImage: ImageView
    var data: LaunchItem? = null

    var onClickListener: ((LaunchItem) -> Unit)? = null
        set(value) {
            field = value
            container.setOnClickListener(AppItemClickListener(this))
        }

    init {
        // Inflating with this as root attaches the layout's children directly here, so the lookups
        // below find them.
        inflate(context, R.layout.application_item, this)
        container = findViewById(R.id.app_container)
        contentImage = findViewById(R.id.content_image)
    }

}
