/*
 * Builds an Image of the given type by copying the url and source size; id is the url's hash code
 * and is left unset when the url is null.
 */
package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.app.Image
import com.melvero.mca.gvpclient.model.type.ImageType

fun QuadezoImage.toImage(type: ImageType) = Image().apply {
        this@toImage.url?.let { id = it.hashCode().toLong() }
        this.type = type
        url = this@toImage.url
        height = sourceHeight
        width = sourceWidth
}
