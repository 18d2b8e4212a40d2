/*
 * Chooses one image per role for the current device. The device type string comes from a function
 * fetched from Koin under ConfigKeys.deviceTypeAsStringKey and invoked on every call.
 * getImageForDeviceType then picks the variant from each list. getBannerImageUrl yields only the
 * banner URL, while toImages fills all URL fields of an Images object.
 */
@file:JvmName("QuadezoImagesKt")

package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.app.Images
import app.di3.ConfigKeys
import app.debug.KoinProvider

/**
 * Returns an empty string, never null, when the receiver, the banner list or a matching image is
 * missing.
 */
fun QuadezoImages?.getBannerImageUrl(): String {
    val deviceType = KoinProvider.getKoin().get<() -> String>(ConfigKeys.deviceTypeAsStringKey).invoke()
    return this?.banners?.getImageForDeviceType(deviceType)?.url.orEmpty()
}

/**
 * Returns the first exact class match at once, else the first class "0" image, else null; images
 * with a null class are skipped. Example: classes [null, "0", "tv"] give the third image for "tv"
 * and the second for "phone".
 */
fun List<QuadezoImage>?.getImageForDeviceType(deviceType: String): QuadezoImage? {
    if (this.isNullOrEmpty()) return null

    var defaultImage: QuadezoImage? = null

    forEach {
        // the first image of class "0" is the fallback when no image matches the device type
        val imageClass = it.imageClass
        if (imageClass != null) {
            if (defaultImage == null && imageClass == "0") {
                defaultImage = it
                return@forEach
            }
            if (imageClass == deviceType) {
                return it
            }
        }
    }
    return defaultImage
}

fun QuadezoImages?.toImages(): Images {

    // The Koin lookup runs before the null check, so the key must be registered even when the
    // receiver is null.
    val deviceType = KoinProvider.getKoin().get<() -> String>(ConfigKeys.deviceTypeAsStringKey).invoke()

    val images = Images()
    if (this == null) return images

    images.bannerImageUrl = banners?.getImageForDeviceType(deviceType)?.url
    images.coverImageUrl = covers?.getImageForDeviceType(deviceType)?.url
    images.iconImageUrl = icons?.getImageForDeviceType(deviceType)?.url
    images.landscapeCoverImageUrl = landscapeCover?.getImageForDeviceType(deviceType)?.url
    images.logoImageUrl = logos?.getImageForDeviceType(deviceType)?.url
    images.portraitCoverImageUrl = portraitCover?.getImageForDeviceType(deviceType)?.url
    images.videoFrameUrl = videoFrames?.getImageForDeviceType(deviceType)?.url
    images.backgroundImageUrl = backgrounds?.getImageForDeviceType(deviceType)?.url
    images.landscapeArtUrl = landscapeArts?.getImageForDeviceType(deviceType)?.url

    return images
}
