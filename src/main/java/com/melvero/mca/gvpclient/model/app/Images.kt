/*
 * Holds one url per image kind for an item and carries them through a Parcel. toImages builds one
 * from a list of Image, and getImageUrl reads a kind back by ImageType. Writing and reading the
 * Parcel follow the same field order, so a new field must be added to both.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable
import com.melvero.mca.gvpclient.model.type.ImageType

/**
 * The urls of an item's images, one per kind, as chosen for this device type.
 */
data class Images(
    var bannerImageUrl: String? = null,
    var coverImageUrl: String? = null,
    var iconImageUrl: String? = null,
    var landscapeCoverImageUrl: String? = null,
    var logoImageUrl: String? = null,
    var portraitCoverImageUrl: String? = null,
    var videoFrameUrl: String? = null,
    var backgroundImageUrl: String? = null,
    var landscapeArtUrl: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * This order is the parcel layout. createFromParcel reads the nine strings back by position in
     * this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bannerImageUrl)
        out.writeString(coverImageUrl)
        out.writeString(iconImageUrl)
        out.writeString(landscapeCoverImageUrl)
        out.writeString(logoImageUrl)
        out.writeString(portraitCoverImageUrl)
        out.writeString(videoFrameUrl)
        out.writeString(backgroundImageUrl)
        out.writeString(landscapeArtUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Images> = object : Parcelable.Creator<Images> {
            // The nth readString fills the nth constructor parameter, matching the order of
            // writeToParcel.
            override fun createFromParcel(source: Parcel) = Images(
                source.readString(), source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString()
            )

            override fun newArray(size: Int): Array<Images?> = arrayOfNulls(size)
        }
    }
}

/** The first url of each kind among these images. */
fun List<Image>.toImages(): Images {
    // Takes the first image of each kind and ignores later duplicates; a kind missing from the
    // list gives null.
    fun urlOf(type: ImageType) = firstOrNull { it.type == type }?.url
    // landscapeArtUrl is never set here, so it stays null. PORTRAIT_ART images fill
    // portraitCoverImageUrl.
    return Images(
        bannerImageUrl = urlOf(ImageType.BANNER),
        coverImageUrl = urlOf(ImageType.COVER),
        iconImageUrl = urlOf(ImageType.ICON),
        landscapeCoverImageUrl = urlOf(ImageType.LANDSCAPE_COVER),
        logoImageUrl = urlOf(ImageType.LOGO),
        portraitCoverImageUrl = urlOf(ImageType.PORTRAIT_ART),
        videoFrameUrl = urlOf(ImageType.VIDEOFRAME),
        backgroundImageUrl = urlOf(ImageType.BACKGROUND)
    )
}

/**
 * With a single image, only the field for its kind is set and every other field stays null.
 */
fun Image.toImages(): Images = listOf(this).toImages()

/** The url of the given kind, as toImages keeps it; null for a kind it keeps none of. */
fun Images.getImageUrl(type: ImageType): String? = when (type) {
    ImageType.BANNER -> bannerImageUrl
    ImageType.COVER -> coverImageUrl
    ImageType.ICON -> iconImageUrl
    ImageType.LANDSCAPE_COVER -> landscapeCoverImageUrl
    ImageType.LOGO -> logoImageUrl
    ImageType.PORTRAIT_ART -> portraitCoverImageUrl
    ImageType.VIDEOFRAME -> videoFrameUrl
    // landscapeArtUrl has no branch, so it cannot be read through this function, and any ImageType
    // not listed gives null.
    ImageType.BACKGROUND -> backgroundImageUrl
    else -> null
}
