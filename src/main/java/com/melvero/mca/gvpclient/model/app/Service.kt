/*
 * Service shown as an editorial item, with its editorial image taken from its banner image.
 */
package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.interfaces.EditorialItem

data class Service(
    override var id: Long = 0,
    var pid: String = "",
    var title: String = "",
    var serviceTypeId: Long = 0,
    var images: Images = Images()
    ) : EditorialItem {

    /**
     * Returns an empty string when the banner URL is null.
     */
    override val editorialImageUrl: String
        get() = images.bannerImageUrl.orEmpty()

}
