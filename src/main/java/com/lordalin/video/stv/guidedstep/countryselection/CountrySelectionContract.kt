/*
 * Defines the country selection step's operations: load countries, observe actions and the
 * selected country, select by name with a success callback, and clear configuration.
 */
package com.lordalin.video.stv.guidedstep.countryselection

import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.LiveData
import com.lordalin.video.stv.common.model.Country

internal interface CountrySelectionContract {
    fun loadCountries()
    fun getGuidedActions(): LiveData<List<GuidedAction>>
    fun getSelectedCountry(): LiveData<Country?>
    fun selectCountry(countryName: String, then: (result: Boolean) -> Unit)
    fun clearConfiguration()
}
