/*
 * Null-tolerant wrappers that pass one link, or each list element, to QuadezoLink.compact.
 */
@file:JvmName("QuadezoLinkKt")

package com.melvero.mca.gvpclient.model.quadezo


fun QuadezoLink?.compact() {
    this?.let { QuadezoLink.compact(it) }
}

fun List<QuadezoLink>?.compact() {
    this?.forEach {
        QuadezoLink.compact(it)
    }
}
