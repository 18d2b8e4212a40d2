package com.melvero.mca.gvpclient.model.interfaces

import com.melvero.mca.gvpclient.model.Genre

/**
 * An item that the user rented, from its start date until its expiration date.
 */
interface RentedItem : SerieItem, CoverItem, LandscapeCoverItem {
    val serieName: String?
    val expirationDate: Long
    val rentedStartDate: Long
    val duration: Int
    val genres: List<Genre>?
    val providerId: Long
}
