/*
 * Serializable id and title pair; id defaults to 0 and title to null.
 */
package com.melvero.mca.gvpclient.model.app

import java.io.Serializable

data class Distributor(
    var id: Long = 0,
    var title: String? = null
) : Serializable {
}
