/*
 * Requires implementers to expose their seasons as a List of Season.
 */
package com.melvero.mca.gvpclient.model.interfaces

import com.melvero.mca.gvpclient.model.Season

interface AuraSeasonItem {
    fun getSeasons(): List<Season>
}
