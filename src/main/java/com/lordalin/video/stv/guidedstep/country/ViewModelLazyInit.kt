/*
 * Initializer for lazy that resolves CountrySelectionViewModel through Koin from the owner
 * returned by ownerProducer, passing the optional qualifier and parameters along.
 */
package com.lordalin.video.stv.guidedstep.country

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.lordalin.video.stv.guidedstep.countryselection.CountrySelectionViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelLazyInit(
    private val fragment : Fragment,
    private val qualifier : Qualifier?,
    private val ownerProducer : Function0<ViewModelStoreOwner>,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        // The owner is fetched on every call, so the lazy delegate must first be read after the
        // fragment is attached.
        return ownerProducer().getViewModel(CountrySelectionViewModel::class, qualifier, parameters)
    }

}
