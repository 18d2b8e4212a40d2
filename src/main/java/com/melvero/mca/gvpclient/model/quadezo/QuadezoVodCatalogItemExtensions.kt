/*
 * A null receiver, or an isDtp that is not true, gives false; otherwise at least one entry in
 * medias must report isDtp().
 */
package com.melvero.mca.gvpclient.model.quadezo

fun QuadezoVodCatalogItem?.isDownloadable(): Boolean {
    return if (this?.isDtp == true) medias.any { it.isDtp() } else false
}
