/*
 * Defines the -1 sentinels and null-tolerant helpers that compact items or resolve an item's image
 * URL through toImages.
 */
@file:JvmName("QuadezoItemKt")

package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.type.ImageType
import com.melvero.mca.gvpclient.model.app.getImageUrl

const val UNDEFINED = -1
const val UNDEFINED_LONG = -1L

fun QuadezoItem.baseCompact() {
    compact()
}

fun List<QuadezoItem>?.baseCompact() {
    this?.forEach {
        it.baseCompact()
    }
}

/**
 * Yields null when the item has no images.
 */
fun QuadezoItem.getImageUrl(type: ImageType) = images?.toImages()?.getImageUrl(type)
