package com.melvero.mca.gvpclient.model.interfaces

/**
 * An item that has an editorial (wide, promotional) image.
 */
interface EditorialItem : Item {
    val editorialImageUrl: String?
}
