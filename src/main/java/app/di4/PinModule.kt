package app.di4

import account2.AccountService
import app.auth.AuthRepository
import app.login2.LoginValidator
import app.login2.LoginValidatorImpl
import app.pin2.PinDialogDelegate
import app.pinflow.AuthUseCase
import app.pinflow.AuthUseCaseImpl
import app.pinflow.PinInteractor
import app.pinflow.PinInteractorImpl
import app.pinflow.PinPresenter
import app.pinflow.PinPresenterImpl
import app.user.UserRepository
import com.melvero.mca.go.pin.activities.ResetPinActivity
import kotlinx.coroutines.CoroutineScope
import pin.reset.ResetPinViewModel2

//
// PIN module.
//
object PinModule : ModuleProvider {

    @JvmField
    val PIN_QUALIFIER = tz.d_2(ResetPinViewModel2::class)

    override fun module(): rz.a_2 = xz.a_2.b(false, false, { module: rz.a_2 ->
        val factoryKind = nz.e_2.Factory

        // Every binding in this module uses the Factory kind, while the session, device and
        // language bindings in TelephonyModule use Single.
        val validatorScope = module.b()
        val validatorOptions = rz.a_2.e(module, false, false, 2, null)
        vz.c_2.g(
            validatorScope,
            nz.a_2<LoginValidator>(
                validatorScope, LoginValidator::class, null,
                { _: vz.a_2, _: sz.a_2 -> LoginValidatorImpl() },
                factoryKind, emptyList(), validatorOptions, null, null, 384, null
            ),
            false, 2, null
        )

        val authScope = module.b()
        val authOptions = rz.a_2.e(module, false, false, 2, null)
        vz.c_2.g(
            authScope,
            nz.a_2<AuthUseCase>(
                authScope, AuthUseCase::class, null,
                { scope: vz.a_2, _: sz.a_2 -> AuthUseCaseImpl(scope.g(AuthRepository::class, null, null)) },
                factoryKind, emptyList(), authOptions, null, null, 384, null
            ),
            false, 2, null
        )

        val interactorScope = module.b()
        val interactorOptions = rz.a_2.e(module, false, false, 2, null)
        vz.c_2.g(
            interactorScope,
            nz.a_2<PinInteractor>(
                interactorScope, PinInteractor::class, null,
                { scope: vz.a_2, _: sz.a_2 ->
                    val userRepository: UserRepository = scope.g(UserRepository::class, null, null)
                    // Resolved by ioDispatcherName, unlike the other lookups, which pass null in
                    // that slot.
                    val ioDispatcher: kotlin.coroutines.CoroutineContext = scope.g(kotlin.coroutines.CoroutineContext::class, ioDispatcherName, null)
                    PinInteractorImpl(userRepository, ioDispatcher)
                },
                factoryKind, emptyList(), interactorOptions, null, null, 384, null
            ),
            false, 2, null
        )

        val presenterScope = module.b()
        val presenterOptions = rz.a_2.e(module, false, false, 2, null)
        vz.c_2.g(
            presenterScope,
            nz.a_2<PinPresenter>(
                presenterScope, PinPresenter::class, null,
                { scope: vz.a_2, _: sz.a_2 -> PinPresenterImpl(scope.g(AccountService::class, null, null)) },
                factoryKind, emptyList(), presenterOptions, null, null, 384, null
            ),
            false, 2, null
        )

        // Per-activity PIN ViewModels.
        module.f(tz.d_2(ResetPinActivity::class)) { scopeBuilder: xz.b_2 ->
            val activityScope = scopeBuilder.a()
            // Kept in a variable because it is both registered in the activity scope and passed on
            // to hz.a_2.a.
            val viewModelDefinition = nz.a_2<ResetPinViewModel2>(
                activityScope, ResetPinViewModel2::class, PIN_QUALIFIER,
                { scope: vz.a_2, params: sz.a_2 ->
                    val userId: Int = params.a()
                    // Resolved before the delegate because the same instance goes to
                    // ResetPinViewModel2 and is also passed as the parameter for the
                    // PinDialogDelegate lookup below.
                    val mainScope: CoroutineScope = scope.g(CoroutineScope::class, mainScopeName, null)
                    val viewModelScopeProvider: Function0<*> = scope.g(Function0::class, viewModelQualifier, null)
                    val pinDialogDelegate: PinDialogDelegate =
                        scope.g(PinDialogDelegate::class, null) { sz.b_2.b(mainScope) }
                    ResetPinViewModel2(
                        userId = userId,
                        viewModelScopeProvider = viewModelScopeProvider,
                        pinDialogDelegate = pinDialogDelegate,
                        mainScope = mainScope
                    )
                },
                nz.e_2.Factory, emptyList(), nz.f_2(false, false), null, null, 384, null
            )
            vz.c_2.g(activityScope, viewModelDefinition, false, 2, null)
            hz.a_2.a(viewModelDefinition)
        }
    }, 3, null)
}
