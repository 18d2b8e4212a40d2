/*
 * Answers two suspend queries by invoking one injected use case each: whether the home zone must
 * be checked, and the local user, which may be null. It also implements PinDialogDelegate by
 * forwarding every member of that interface to the delegate passed in, and hands the coroutine
 * scope to BaseViewModel.
 */
package account

import app.pin2.PinDialogDelegate
import app.usecase.user.GetLocalUserUseCase
import com.melvero.mca.gvpclient.model.User
import home.zone2.HasHomeZoneUseCase
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent
import viewmodel.BaseViewModel

class ParentalControlViewModel(
    private val getLocalUserUseCase: GetLocalUserUseCase,
    private val getHomeZoneMustBeCheckedUseCase: HasHomeZoneUseCase,
    pinDialogFragmentParentViewModelDelegate: PinDialogDelegate,
    scope: CoroutineScope
    ): BaseViewModel(scope = scope),
    KoinComponent,
    PinDialogDelegate by pinDialogFragmentParentViewModelDelegate {

    suspend fun isHomeZoneMustBeChecked(): Boolean =
        getHomeZoneMustBeCheckedUseCase.invoke()

    suspend fun getLocalUser(): User? =
        getLocalUserUseCase.invoke()
}
