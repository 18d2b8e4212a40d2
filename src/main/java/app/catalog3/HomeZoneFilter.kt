/*
 * Declares an extension that returns a BFFItem adjusted for a given HomeZoneResult.
 */
package app.catalog3

import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.type.HomeZoneResult

interface HomeZoneFilter {
    fun BFFItem.applyHomeZone(homeZoneResult: HomeZoneResult): BFFItem
}
