/*
 * Lets any ViewModelStoreOwner get a Koin-built view model kept in its own store, passing the
 * class, optional qualifier and lazily built parameters through.
 */
package app.viewmodel

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * The owner must also implement ComponentCallbacks, or this cast throws ClassCastException.
 */
private val ViewModelStoreOwner.toOwnerScope get() = (this as ComponentCallbacks).getKoin()

fun <T: ViewModel> ViewModelStoreOwner
        .getViewModel(
    clazz: KClass<T>,
    qualifier: Qualifier?,
    parameters: (() -> DefinitionParameters)?
): T = toOwnerScope.getViewModel(
    this,
    clazz,
    qualifier,
    parameters
)
