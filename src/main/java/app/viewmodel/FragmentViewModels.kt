/*
 * Resolves a view model through Koin, scoped to the fragment's host activity, so fragments of the
 * same activity share one instance.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

fun <T : ViewModel> Fragment.sharedViewModel(
    clazz: KClass<T>,
    qualifier: Qualifier?,
    parameters: (() -> DefinitionParameters)?
): T {
    val viewModelKoinScope = getKoin()
    // requireActivity throws IllegalStateException if the fragment is not attached to an activity.
    val activity = requireActivity()
    return viewModelKoinScope.getViewModel(
        activity,
        clazz,
        qualifier,
        parameters
    )
}
