/*
 * Suspends while the view model's country repository loads its countries.
 */
package com.lordalin.video.stv.guidedstep.countryselection

internal suspend fun CountrySelectionViewModel.loadRepositoryCountries() {
    getCountryRepository().loadCountries()
}
