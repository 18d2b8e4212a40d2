/*
 * Packs a view-model lookup into a function object, so the lookup runs only when invoked, against
 * the owner's view-model store.
 */
package com.lordalin.video.stv.guidedstep

import androidx.lifecycle.ViewModelStoreOwner
import com.lordalin.video.stv.guidedstep.countryselection.CountrySelectionViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Obtains the [CountrySelectionViewModel] through Koin for the given lifecycle owner. */
internal class ViewModelLazyLambda(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CountrySelectionViewModel {
    override fun invoke(): CountrySelectionViewModel {
        // The owner's store keeps any view model it already holds, so repeated calls for the same
        // owner get that instance.
        return owner.getViewModel(CountrySelectionViewModel::class, qualifier, parameters)
    }
}
