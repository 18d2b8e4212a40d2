@file:JvmName("QuadezoItemKt")

package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.type.ImageType
import app.util.catalogItemTypeOf
import app.util.parsePid

/**
 * These -1 sentinels mark absent numeric values.
 */
const val UNDEFINED = -1
const val UNDEFINED_LONG = -1L

/**
 * Every "_ANCHOR" is removed before deriving id and type, so an anchor pid maps to its base item.
 */
fun QuadezoItem.baseCompact() {
    var pid = this.pid
    if (pid.contains("_ANCHOR")) {
        pid = Regex("_ANCHOR").replace(pid, "")
    }
    id = pid.parsePid()
    type = catalogItemTypeOf(pid)
    deviceTypes = attributes?.getDeviceTypesAsString().orEmpty()
    images = _images?.toImages()
}

fun List<QuadezoItem>?.baseCompact() {
    this?.forEach {
        it.baseCompact()
    }
}

fun QuadezoItem.getImageUrl(type: ImageType) = images?.getImageUrl(type)
