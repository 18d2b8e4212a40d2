package com.melvero.mca.gvpclient.model.interfaces

/**
 * An item shown by its landscape cover.
 */
interface LandscapeCoverItem : Item {
    val landscapeCoverImageUrl: String?
}
