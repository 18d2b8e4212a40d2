/*
 * Backs the country selection step by mapping the repository's country list into leanback
 * GuidedActions through LiveData. Selecting a country loads its assets, local strings and
 * configuration concurrently, then refreshes remote strings and reports success through a
 * callback. All loading runs in GlobalScope on CoroutineExecutor's scheduler, so results reach
 * callers only through LiveData or the callback.
 */
package com.lordalin.video.stv.guidedstep.countryselection

import android.app.Application
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.MutableLiveData
import app.gvp.GvpClientHelper
import app.gvp.GvpConfigAccessor
import com.lordalin.video.stv.assets.AssetResourceLoader
import com.lordalin.video.stv.common.model.Country
import com.lordalin.video.stv.configuration.ConfigurationLoader
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.guidedstep.country.repository.CountryRepository
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.strings.holder.StringsFacade
import java.util.LinkedList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The application context from AndroidViewModel is used for building GuidedActions and for the
 * asset and string loaders.
 */
internal class CountrySelectionViewModel(application: Application, private val countryRepository: CountryRepository, private val configurationRepository: ConfigurationLoader) : AndroidViewModel(application), CountrySelectionContract {

    companion object {
        private const val TAG = "CountrySelectionViewModel"
    }

    /**
     * getSelectedCountry returns this object with its mutable type, so any holder of either
     * reference can post to it.
     */
    internal val selectedCountry: MutableLiveData<Country?> = MutableLiveData()

    internal fun getCountryRepository() = countryRepository

    private fun getCountries(): LiveData<List<Country>> {
        return countryRepository.countriesLiveData
    }

    /**
     * Returns at once; the work runs later in GlobalScope, so it is not cancelled when this
     * ViewModel is cleared.
     */
    override fun clearConfiguration() {
        GlobalScope.launch(CoroutineExecutor.getScheduler()) {
            loadSelectedCountry()
        }
    }

    override fun loadCountries() {

        Logger.log(TAG, "[loadCountries] load countries from repository")

        GlobalScope.launch(CoroutineExecutor.getScheduler()) {
            loadRepositoryCountries()
        }
    }

    /**
     * Recomputes the action list on each emission of the repository's countries LiveData, and only
     * while this LiveData has an active observer.
     */
    private val guidedActions: LiveData<List<GuidedAction>> = Transformations.map(getCountries(), ::convertToGuidedAction)
    override fun getGuidedActions() = guidedActions

    override fun getSelectedCountry(): MutableLiveData<Country?> {
        return selectedCountry
    }

    /**
     * The three loads run concurrently as children of the launched coroutine. Awaiting all three
     * holds back the remote refresh and the callback until every load has finished.
     */
    override fun selectCountry(countryName: String, then: (result: Boolean) -> Unit) {
        GlobalScope.launch(CoroutineExecutor.getScheduler()) {

            val selectedCountry = findCountryByName(countryName)

            var isLoadedOK = true

            Logger.log(TAG, "[loadConfigurationForCountry] Init assets for ${selectedCountry.name}...")
            val assetsAsync = async {
                AssetResourceLoader.loadAssetsForCountry(getApplication(), selectedCountry.id)
            }

            Logger.log(TAG, "[loadConfigurationForCountry] Init strings local for ${selectedCountry.name}...")
            val stringsAsync = async {
                val isStringsOK = StringsFacade.loadStrings(getApplication(), selectedCountry.id)
                Logger.log(TAG, "[loadConfigurationForCountry] Loaded local strings? ${isStringsOK}")
                isStringsOK
            }

            Logger.log(TAG, "[loadConfigurationForCountry] Init configuration async...")
            val confAsync = async {
                val isAsyncLoadConfOK = configurationRepository.initConfiguration(selectedCountry)
                Logger.log(TAG, "[loadConfigurationForCountry] Init configuration? ${isAsyncLoadConfOK}")
                isAsyncLoadConfOK
            }

            // wait for results
            val isStringsLoadedOK = stringsAsync.await()
            val isConfLoadedOK = confAsync.await()
            assetsAsync.await()
            // Only strings and configuration decide the result: strings true and configuration
            // false gives false. The asset load is awaited, but its outcome is not counted.
            isLoadedOK = isStringsLoadedOK && isConfLoadedOK

            // Remote strings are refreshed whatever the local result was.
            Logger.log(TAG, "[loadConfigurationForCountry] Load remote strings...")
            StringsFacade.refreshStrings(getApplication(), GvpClientHelper.getStringResourcesEndpoint(),
                GvpConfigAccessor.getInstanceLanguage(), true)

            // The callback is handed to CoroutineExecutor.launch rather than invoked inside this
            // coroutine.
            CoroutineExecutor.launch {
                then(isLoadedOK)
            }

        }

    }

    /**
     * Actions keep the list order. Each one uses the country's instanceid as its Long id and the
     * country name as a non-editable title.
     */
    private fun convertToGuidedAction(countries: List<Country>): List<GuidedAction> {
        Logger.log(TAG, "[convertToGuidedAction] Parsing countries to actions...")
        val model = LinkedList<GuidedAction>()
        for (country in countries) {
            val idx: Long = country.instanceid.toLong()
            val builder = GuidedAction.Builder(getApplication())
            builder.id(idx)
            builder.title(country.name)
            builder.editable(false)
            model.add(builder.build())
        }
        return model
    }

    /**
     * Called from selectCountry's coroutine. The result is used without a null check, so the
     * repository lookup must return a Country.
     */
    private suspend fun findCountryByName(countryName: String): Country {
        Logger.log(TAG, "[findCountryByNameInRepo] Find country in repository..")
        return countryRepository.getCountryByName(countryName)
    }

}
