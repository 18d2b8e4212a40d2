/*
 * Returns the URL of the first image of the given type; a null list or no match gives null.
 */
package app.util

import com.melvero.mca.gvpclient.model.type.ImageType
import com.melvero.mca.gvpclient.model.uniapi.UniapiImage

fun findImageUrl(imageList: List<UniapiImage>?, imageType: ImageType): String? {
    val image = imageList?.firstOrNull { it.type == imageType.value() }
    return image?.url
}
