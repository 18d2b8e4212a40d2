package com.melvero.mca.gvpclient.model.interfaces

/**
 * Anything the app lists or opens: it has an id.
 */
interface Item {
    val id: Long
}
