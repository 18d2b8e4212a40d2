/*
 * Registers the PIN flow's dependencies with Koin: a login validator, an auth use case, a PIN
 * interactor and presenter, PIN reset and login use cases, and the reset PIN view model. Every
 * definition here is a factory, so each lookup builds a new object and resolves its dependencies
 * from the root scope at that moment, not when the module loads. The view model is the only
 * definition with a qualifier and runtime parameters. Its caller supplies an Int, and it shares
 * its coroutine scope with the PIN dialog delegate it receives.
 */
package app.di4

import usecase.LoginUseCase
import usecase.LoginUseCaseImpl
import usecase.PinResetUseCase
import usecase.PinResetUseCaseImpl
import account2.AccountService
import app.SessionFacade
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
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

//
// PIN module.
//
object PinModule : ModuleProvider {

    /**
     * Typed on the view model class. Code that asks for ResetPinViewModel2 must pass this
     * qualifier, or an equal one, to match the definition saved below.
     */
    @JvmField
    val PIN_QUALIFIER = TypeQualifier(ResetPinViewModel2::class)

    /** ResetPinActivity's name for the same qualifier. */
    @JvmField
    val resetPinQualifier = PIN_QUALIFIER

    /**
     * Each call builds a new Module. The lambda registers its definitions in the order written,
     * but lookups only happen later, so that order does not constrain dependencies.
     */
    override fun module(): Module = module(false, false, { val module = this
        // Shared by the four hand-built definitions below, so each get() of them returns a fresh
        // instance.
        val factoryKind = Kind.Factory

        // LoginValidatorImpl needs nothing from the container, so this entry resolves even before
        // other modules are loaded.
        val validatorScope = module.rootScope
        val validatorOptions = module.makeOptions(false)
        validatorScope.save(
            BeanDefinition<LoginValidator>(
                validatorScope, LoginValidator::class, null,
                { _: DefinitionParameters -> LoginValidatorImpl() },
                factoryKind, emptyList(), validatorOptions
            ),
            false
        )

        val authScope = module.rootScope
        val authOptions = module.makeOptions(false)
        // AuthRepository is looked up every time an AuthUseCase is requested, so it must be
        // registered in some loaded module by then.
        authScope.save(
            BeanDefinition<AuthUseCase>(
                authScope, AuthUseCase::class, null,
                { _: DefinitionParameters -> val scope = this; AuthUseCaseImpl(scope.get(AuthRepository::class, null, null)) },
                factoryKind, emptyList(), authOptions
            ),
            false
        )

        val interactorScope = module.rootScope
        val interactorOptions = module.makeOptions(false)
        interactorScope.save(
            BeanDefinition<PinInteractor>(
                interactorScope, PinInteractor::class, null,
                { _: DefinitionParameters -> val scope = this;
                    // Unqualified lookup, so it matches whatever UserRepository definition has no
                    // qualifier.
                    val userRepository: UserRepository = scope.get(UserRepository::class, null, null)
                    // Resolved by CoroutineModule.ioContextName, unlike the other lookups, which pass null in
                    // that slot.
                    val ioDispatcher: kotlin.coroutines.CoroutineContext = scope.get(kotlin.coroutines.CoroutineContext::class, CoroutineModule.ioContextName, null)
                    // Both dependencies are fresh lookups on each creation, so the interactor
                    // holds whatever instances those definitions hand out at that time.
                    PinInteractorImpl(userRepository, ioDispatcher)
                },
                factoryKind, emptyList(), interactorOptions
            ),
            false
        )

        val presenterScope = module.rootScope
        val presenterOptions = module.makeOptions(false)
        // The presenter only receives AccountService. It gets no interactor from here.
        presenterScope.save(
            BeanDefinition<PinPresenter>(
                presenterScope, PinPresenter::class, null,
                { _: DefinitionParameters -> val scope = this; PinPresenterImpl(scope.get(AccountService::class, null, null)) },
                factoryKind, emptyList(), presenterOptions
            ),
            false
        )

        // What ResetPinViewModel2 takes from Koin: the new PIN and the sign-in again with e-mail and password.
        module.factory<PinResetUseCase> { PinResetUseCaseImpl(get()) }
        // The two get() calls take their types from LoginUseCaseImpl's constructor parameters, so
        // adding a parameter there needs another get().
        module.factory<LoginUseCase> { LoginUseCaseImpl(get(), get()) }

        // The reset PIN view model, at the root: ResetPinActivity asks for it with viewModel(), which
        // resolves there.
        run {
            // The root scope, despite the variable name.
            val activityScope = module.rootScope
            // Kept in a variable because it is both registered in the activity scope and passed on
            // to setIsViewModel.
            val viewModelDefinition = BeanDefinition<ResetPinViewModel2>(
                activityScope, ResetPinViewModel2::class, PIN_QUALIFIER,
                { params: DefinitionParameters -> val scope = this;
                    // The first runtime parameter is read as an Int, so callers of viewModel()
                    // must pass it first.
                    val userId: Int = params.component1()
                    // Picked out by CoroutineModule.mainScopeName, so a qualifier-less
                    // CoroutineScope definition would not be used here.
                    val mainScope: CoroutineScope = scope.get(CoroutineScope::class, CoroutineModule.mainScopeName, null)
                    val pinDialogDelegate: PinDialogDelegate =
                        scope.get(PinDialogDelegate::class, null) { parametersOf(mainScope) }
                    // isLogicOidcAuth is a lambda, so SessionFacade is asked again each time the
                    // view model calls it, not once at creation.
                    ResetPinViewModel2(
                        pinType = userId,
                        isLogicOidcAuth = { SessionFacade.isOidcAuth() },
                        pinDialogFragmentParentViewModelDelegate = pinDialogDelegate,
                        scope = mainScope
                    )
                },
                Kind.Factory, emptyList(), Options(false, false)
            )
            // Saved and then marked through the same object, so the view model flag lands on the
            // registered entry.
            activityScope.save(viewModelDefinition, false)
            viewModelDefinition.setIsViewModel()
        }
    })
}
