@file:JvmName("QuadezoLinkKt")

package com.melvero.mca.gvpclient.model.quadezo

import app.util.catalogItemTypeOf
import app.util.parsePid

/**
 * baseCompact runs first, so these catalogItemPid values overwrite its type. A null link is a
 * no-op.
 */
fun QuadezoLink?.compact() {
    this?.let {
        it.baseCompact()
        it.type = catalogItemTypeOf(it.catalogItemPid)
        it.catalogItemId = it.catalogItemPid.parsePid()
    }
}

fun List<QuadezoLink>?.compact() {
    this?.forEach {
        it.compact()
    }
}
