@file:JvmName("QuadezoCatalogTypeKt")

package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.type.CatalogType

/**
 * This when is exhaustive, so a new QuadezoCatalogType constant needs a branch here to compile.
 */
fun QuadezoCatalogType.toCatalogType(): CatalogType = when (this) {
    QuadezoCatalogType.DEFAULT -> CatalogType.DEFAULT
    QuadezoCatalogType.COMPLEX_COLLECTION -> CatalogType.COMPLEX_COLLECTION
    QuadezoCatalogType.VIDEO_PLAYLIST -> CatalogType.VIDEO_PLAYLIST
}
