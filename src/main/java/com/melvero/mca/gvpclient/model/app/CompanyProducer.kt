/*
 * Models a producer as a LogoItem converted from a BFFProducer, whose single optional image is
 * wrapped into Images; the id comes from pid.
 */
package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.bff.BFFImage
import com.melvero.mca.gvpclient.model.bff.BFFProducer
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.type.ImageType
import app.util.parsePid

data class CompanyProducer(
    @JvmField var pid:String? = null,
    @JvmField var images: Images? = null,
    @JvmField var title: String? = null
) : LogoItem {

    /**
     * Computed once at construction from the constructor's pid, so later changes to pid leave id
     * unchanged.
     */
    override var id: Long = pid.parsePid()

    /**
     * Prefers the ICON image and falls back to LOGO; null when images is null or neither type
     * yields a URL.
     */
    override val logoImageUrl: String?
        get() = images?.getImageUrl(ImageType.ICON) ?: images?.getImageUrl(ImageType.LOGO)
}

fun BFFProducer.toCompanyProducer(): CompanyProducer {
    val image: BFFImage? = image
    return CompanyProducer(
        pid = pid,
        images = image?.toImage()?.toImages(),
        title = title
    )
}
