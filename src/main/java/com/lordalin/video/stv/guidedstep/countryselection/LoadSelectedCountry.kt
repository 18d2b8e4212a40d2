/*
 * Reads the repository's country and posts it into selectedCountry asynchronously.
 */
package com.lordalin.video.stv.guidedstep.countryselection

internal suspend fun CountrySelectionViewModel.loadSelectedCountry() {
    selectedCountry.postValue(getCountryRepository().getCountry())
}
