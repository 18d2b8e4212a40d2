package app.viewmodel

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

/**
 * The cast throws ClassCastException when the receiver is not also a ComponentCallbacks.
 */
private val ViewModelStoreOwner.toOwnerScope get() = dz.a_2.a(this as ComponentCallbacks)

fun <T: ViewModel> ViewModelStoreOwner
        .getViewModel(
    clazz: KClass<T>,
    qualifier: tz.a_2?,
    parameters: (() -> sz.a_2)?
): T = jz.a_2.a(
    toOwnerScope,
    this,
    clazz,
    qualifier,
    parameters
)
