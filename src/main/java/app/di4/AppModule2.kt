/*
 * Registers the PIN use cases, the three PIN dialog view models and the PIN dialog delegate with
 * Koin, all at the root scope and all as factories, so every lookup builds a new instance. The
 * view models take the use cases defined here. UserRepository, GetLocalUserUseCase,
 * PinStateUpdater and the named main CoroutineScope must be registered elsewhere in the same Koin
 * graph. Each get sits inside a definition lambda, so dependencies resolve only when an instance
 * is requested, and the order of the definitions in this block does not matter.
 */
package app.di4

import app.norvaren.PinFirstUseDialogFragment
import app.norvaren.NewPinDialogFragment
import app.norvaren.PinDialogFragment
import app.norvaren.viewmodel.NewPinViewModel
import app.norvaren.viewmodel.PinDialogViewModel
import app.norvaren.viewmodel.PinFirstUseViewModel
import app.pin.ChangePinFirstUseUseCase
import app.pin.ChangePinFirstUseUseCaseImpl
import app.pin.ChangePinUseCase
import app.pin.ChangePinUseCaseImpl
import app.pin.EnablePinUseCase
import app.pin.EnablePinUseCaseImpl
import app.pin.VerifyPinUseCase
import app.pin.VerifyPinUseCaseImpl
import app.pin2.PinDialogDelegate
import app.pin2.PinDialogDelegateImpl
import app.pin5.PinStateUpdater
import app.pinreset.ResetPinByCredentialsUseCase
import app.pinreset.ResetPinByCredentialsUseCaseImpl
import app.SessionFacade
import app.preferences4.CheckPinValidUseCase
import app.preferences4.CheckPinValidUseCaseImpl
import app.user.UserRepository
import app.usecase.user.GetLocalUserUseCase
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

/**
 * Supplies this module through ModuleProvider, so whatever collects providers can load it
 * alongside the others.
 */
object AppModule2 : ModuleProvider {

    /**
     * Builds a new Module with fresh definitions on each call, because module is invoked inside
     * the function body.
     */
    override fun module(): Module {

        return module {

            // Each use-case definition is built first and then passed to rootScope.g on the following
            // line; ChangePinUseCase, EnablePinUseCase and VerifyPinUseCase each need only
            // UserRepository.
            val changePinUseCaseBeanDefinition =
                BeanDefinition(
                    rootScope,
                    ChangePinUseCase::class,
                    null,
                    {
                        // Kind.Factory below makes each resolution construct a new
                        // ChangePinUseCaseImpl. Calling get with a null qualifier and null
                        // parameters takes the unnamed UserRepository.
                        ChangePinUseCaseImpl(
                            userRepository = get(UserRepository::class, null, null)
                        )
                    },
                    Kind.Factory,
                    emptyList(),
                    makeOptions(false)
                )
            // Until save is called, the definition built above is only a local value, and no
            // lookup would find ChangePinUseCase.
            rootScope.save(changePinUseCaseBeanDefinition)

            val changePinFirstUseUseCaseBeanDefinition =
                BeanDefinition(
                    rootScope,
                    ChangePinFirstUseUseCase::class,
                    null,
                    {
                        // Unlike the other PIN use cases, this one also resolves
                        // GetLocalUserUseCase, so both must be registered before a
                        // ChangePinFirstUseUseCase is requested.
                        ChangePinFirstUseUseCaseImpl(
                            userRepository = get(UserRepository::class, null, null),
                            getLocalUserUseCase = get(GetLocalUserUseCase::class, null, null),
                        )
                    },
                    Kind.Factory,
                    emptyList(),
                    makeOptions(false)
                )
            rootScope.save(changePinFirstUseUseCaseBeanDefinition)


            val enablePinUseCaseBeanDefinition =
                BeanDefinition(
                    rootScope,
                    EnablePinUseCase::class,
                    null,
                    {
                        EnablePinUseCaseImpl(
                            userRepository = get(UserRepository::class, null, null)
                        )
                    },
                    Kind.Factory,
                    emptyList(),
                    makeOptions(false)
                )
            rootScope.save(enablePinUseCaseBeanDefinition)

            val verifyPinUseCaseBeanDefinition =
                BeanDefinition(
                    rootScope,
                    VerifyPinUseCase::class,
                    null,
                    {
                        VerifyPinUseCaseImpl(
                            userRepository = get(UserRepository::class, null, null)
                        )
                    },
                    Kind.Factory,
                    emptyList(),
                    makeOptions(false)
                )
            rootScope.save(verifyPinUseCaseBeanDefinition)

            // The PIN checks the dialogs' view models take.
            factory<CheckPinValidUseCase> { CheckPinValidUseCaseImpl(get()) }
            // NewPinViewModel below also resolves this use case, so every new-PIN view model gets
            // its own instance.
            factory<ResetPinByCredentialsUseCase> { ResetPinByCredentialsUseCaseImpl(get()) }

            // The dialogs' view models, at the root: the dialog fragments ask for them with viewModel(),
            // which resolves there.
            run {
                // All three view models are saved to the root scope definition, so none of them is
                // tied to a named scope.
                val scopeDefinition = rootScope
                val pinDialogViewModelBeanDefinition =
                    BeanDefinition(
                        scopeDefinition,
                        PinDialogViewModel::class,
                        null,
                        {
                            // Only the validity check is injected. Being a factory, the definition
                            // builds a new view model each time viewModel() finds none already
                            // stored for the fragment.
                            PinDialogViewModel(
                                get(CheckPinValidUseCase::class, null, null)
                            )
                        },
                        Kind.Factory,
                        emptyList(),
                        Options(false, false)
                    )
                scopeDefinition.save(pinDialogViewModelBeanDefinition)
                // Marks the saved definition as a view model, which the fragments' viewModel()
                // lookup depends on.
                pinDialogViewModelBeanDefinition.setIsViewModel()
            }
            run {
                val scopeDefinition = rootScope
                val newPinViewModelBeanDefinition =
                    BeanDefinition(
                        scopeDefinition,
                        NewPinViewModel::class,
                        null,
                        {
                            NewPinViewModel(
                                { SessionFacade.global?.featureToggles?.parentalControlPinStrengthValidationEnabled ?: false },
                                get(EnablePinUseCase::class, null, null),
                                get(VerifyPinUseCase::class, null, null),
                                get(ChangePinUseCase::class, null, null),
                                get(PinStateUpdater::class, null, null),
                                get(ResetPinByCredentialsUseCase::class, null, null)
                            )
                        },
                        Kind.Factory,
                        emptyList(),
                        Options(false, false)
                    )
                scopeDefinition.save(newPinViewModelBeanDefinition)
                newPinViewModelBeanDefinition.setIsViewModel()
            }

            run {
                val scopeDefinition = rootScope
                val pinFirstUseViewModelBeanDefinition =
                    BeanDefinition(
                        scopeDefinition,
                        PinFirstUseViewModel::class,
                        null,
                        {
                            PinFirstUseViewModel(
                                get(ChangePinFirstUseUseCase::class, null, null),
                                get(CoroutineScope::class, CoroutineModule.mainScopeName, null)
                            )
                        },
                        Kind.Factory,
                        emptyList(),
                        Options(false, false)
                    )
                scopeDefinition.save(pinFirstUseViewModelBeanDefinition)
                pinFirstUseViewModelBeanDefinition.setIsViewModel()
            }



            // A caller must pass its CoroutineScope when resolving, e.g. get<PinDialogDelegate> {
            // parametersOf(scope) }. Resolving with no parameters fails at component1.
            val pinDialogDelegatBeanDefinition =
                BeanDefinition(
                    rootScope,
                    PinDialogDelegate::class,
                    null,
                    { parameters ->
                        // the first injection parameter is the caller's CoroutineScope
                        val coroutineScope: CoroutineScope = parameters.component1()
                        // Each resolution gives a new delegate bound to the scope that caller
                        // passed, so two callers never share one delegate.
                        PinDialogDelegateImpl(
                            getLocalUserUseCase = get(GetLocalUserUseCase::class, null, null),
                            scope = coroutineScope
                        )
                    },
                    Kind.Factory,
                    emptyList(),
                    makeOptions(false)
                )

            // The delegate is saved at the root like the rest, with no qualifier, so it resolves
            // by its type alone.
            rootScope.save(pinDialogDelegatBeanDefinition)
        }
    }
}
