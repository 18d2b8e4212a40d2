package com.melvero.mca.gvpclient.model.interfaces

/**
 * An item that the user rented, until its expiration date.
 */
interface RentedItem {
    val expirationDate: Long
}
