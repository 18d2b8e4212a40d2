package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

fun <T : ViewModel> Fragment.sharedViewModel(
    clazz: KClass<T>,
    qualifier: tz.a_2?,
    parameters: (() -> sz.a_2)?
): T {
    // requireActivity() throws IllegalStateException when this fragment is not attached, so call
    // this only while attached.
    val viewModelKoinScope = dz.a_2.a(this)
    val activity = requireActivity()
    return jz.a_2.a(
        viewModelKoinScope,
        activity,
        clazz,
        qualifier,
        parameters
    )
}
