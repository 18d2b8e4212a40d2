package com.melvero.mca.gvpclient.model.interfaces

/**
 * An item shown by its portrait cover.
 */
interface CoverItem : Item {
    val coverImageUrl: String?
}
