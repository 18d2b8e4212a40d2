/*
 * Converts backend image models, BFFImage and UniapiImage, into the app's Image, and classifies
 * Image types. The BFF path maps the string type through BFFImageType to ImageType, while the
 * Uniapi path copies every field.
 */
package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.bff.BFFImage
import com.melvero.mca.gvpclient.model.bff.type.BFFImageType
import com.melvero.mca.gvpclient.model.type.ImageType
import com.melvero.mca.gvpclient.model.uniapi.UniapiImage
import com.melvero.mca.gvpclient.model.uniapi.getImageType

const val DEFAULT_IMAGE = "0"

/**
 * Returns true if the image is portrait
 */
fun Image?.isPortrait() = this?.type == ImageType.COVER || this?.type == ImageType.PORTRAIT_ART

/**
 * List extension functions for convert [BFFImage] object to [Image].
 */
fun List<BFFImage>.toImage(): List<Image> = this.map { it.toImage() }

fun BFFImage.toImage(): Image {
    // Only type and url are carried over; id, height and width keep their defaults of 0.
    return Image(type = BFFImageType.fromString(type).toImageType(), url = url)
}

fun BFFImageType.toImageType(): ImageType {
    // The when is an exhaustive expression, so a new BFFImageType constant will not compile until
    // it gets a branch here.
    return when(this) {
        BFFImageType.NONE -> ImageType.UNKNOWN
        BFFImageType.COVER -> ImageType.COVER
        BFFImageType.BANNER -> ImageType.BANNER
        BFFImageType.LANDSCAPE_COVER -> ImageType.LANDSCAPE_COVER
        BFFImageType.PORTRAIT_ART -> ImageType.PORTRAIT_ART
        BFFImageType.LOGO -> ImageType.LOGO
        BFFImageType.ICON -> ImageType.ICON
        BFFImageType.VIDEO_FRAME -> ImageType.VIDEOFRAME
        BFFImageType.BACKGROUND -> ImageType.BACKGROUND
    }
}

/**
 * Extension functions for convert [UniapiImage] object to [Image].
 */
fun UniapiImage.toImage(): Image {
    // Starts from default values and assigns each field, with the type taken from getImageType.
    val convertedImage = Image()

    convertedImage.id = this.id
    convertedImage.type = this.getImageType()
    convertedImage.url = this.url
    convertedImage.height = this.height
    convertedImage.width = this.width

    return convertedImage
}
