package com.lordalin.video.stv.guidedstep.country

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.lordalin.video.stv.guidedstep.countryselection.CountrySelectionViewModel
import e.a.b.g.a_2

class ViewModelLazyInit(
    private val fragment : Fragment,
    private val qualifier : a_2?,
    private val ownerProducer : Function0<*>,
    private val parameters: Function0<*>?
) : Function0<ViewModel> {

    /**
     * Resolves the ViewModel only when invoked, so as a lazy initializer it runs on first access.
     */
    override fun invoke(): ViewModel {
        return e.a.a.c.b.a.a_2.a(fragment, CountrySelectionViewModel::class, qualifier, ownerProducer, parameters)
    }

}
