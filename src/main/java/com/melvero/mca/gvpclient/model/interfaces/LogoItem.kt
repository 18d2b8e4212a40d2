package com.melvero.mca.gvpclient.model.interfaces

/**
 * An item shown by its logo (a channel, a producer).
 */
interface LogoItem : Item {
    val logoImageUrl: String?
}
