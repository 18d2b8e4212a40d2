/*
 * Maps a BFFLogo to a Logo. A missing image or url becomes an empty string, and id stays 0.
 */
package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.bff.BFFLogo

fun BFFLogo.toLogoItem(): Logo {
    return Logo(
            imageUrl = image?.url ?: "",
            title = title
    )
}
