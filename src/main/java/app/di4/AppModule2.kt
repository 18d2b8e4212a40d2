package app.di4

import app.norvaren.FirstUsePinDialogFragment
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
import app.pinpolicy.PinPolicy
import app.preferences4.CheckPinValidUseCase
import app.user.UserRepository
import app.usecase.user.GetLocalUserUseCase
import kotlinx.coroutines.CoroutineScope

/**
 * Declares the PIN use cases, the view models for the three PIN dialog fragments, and the PIN
 * dialog delegate.
 */
object AppModule2 : ModuleProvider {

    override fun module(): rz.a_2 {

        return xz.b {

            // Each use-case definition is built first and then passed to b().g on the following
            // line; ChangePinUseCase, EnablePinUseCase and VerifyPinUseCase each need only
            // UserRepository.
            val changePinUseCaseBeanDefinition =
                nz.a_2(
                    b(),
                    ChangePinUseCase::class,
                    null,
                    {
                        ChangePinUseCaseImpl(
                            userRepository = g(UserRepository::class, null, null)
                        )
                    },
                    nz.e_2.Factory,
                    emptyList(),
                    e(false)
                )
            b().g(changePinUseCaseBeanDefinition)

            val changePinFirstUseUseCaseBeanDefinition =
                nz.a_2(
                    b(),
                    ChangePinFirstUseUseCase::class,
                    null,
                    {
                        ChangePinFirstUseUseCaseImpl(
                            userRepository = g(UserRepository::class, null, null),
                            getLocalUseUseCases = g(GetLocalUserUseCase::class, null, null),
                        )
                    },
                    nz.e_2.Factory,
                    emptyList(),
                    e(false)
                )
            b().g(changePinFirstUseUseCaseBeanDefinition)


            val enablePinUseCaseBeanDefinition =
                nz.a_2(
                    b(),
                    EnablePinUseCase::class,
                    null,
                    {
                        EnablePinUseCaseImpl(
                            userRepository = g(UserRepository::class, null, null)
                        )
                    },
                    nz.e_2.Factory,
                    emptyList(),
                    e(false)
                )
            b().g(enablePinUseCaseBeanDefinition)

            val verifyPinUseCaseBeanDefinition =
                nz.a_2(
                    b(),
                    VerifyPinUseCase::class,
                    null,
                    {
                        VerifyPinUseCaseImpl(
                            userRepository = g(UserRepository::class, null, null)
                        )
                    },
                    nz.e_2.Factory,
                    emptyList(),
                    e(false)
                )
            b().g(verifyPinUseCaseBeanDefinition)

            // view models scoped to their dialog fragments
            f(tz.d_2(PinDialogFragment::class)) {
                // The view-model definition is created against this block's own definition object
                // and registered on it, not on b().
                val scopeDefinition = a()
                val pinDialogViewModelBeanDefinition =
                    nz.a_2(
                        scopeDefinition,
                        PinDialogViewModel::class,
                        null,
                        {
                            PinDialogViewModel(
                                g(CheckPinValidUseCase::class, null, null)
                            )
                        },
                        nz.e_2.Factory,
                        emptyList(),
                        nz.f_2(false, false)
                    )
                scopeDefinition.g(pinDialogViewModelBeanDefinition)
                hz.a(pinDialogViewModelBeanDefinition)
            }
            f(tz.d_2(NewPinDialogFragment::class)) {
                val scopeDefinition = a()
                val newPinViewModelBeanDefinition =
                    nz.a_2(
                        scopeDefinition,
                        NewPinViewModel::class,
                        null,
                        {
                            NewPinViewModel(
                                g(Function0::class, DiQualifiers.functionQualifier(), null),
                                g(EnablePinUseCase::class, null, null),
                                g(VerifyPinUseCase::class, null, null),
                                g(ChangePinUseCase::class, null, null),
                                g(PinStateUpdater::class, null, null),
                                g(PinPolicy::class, null, null)
                            )
                        },
                        nz.e_2.Factory,
                        emptyList(),
                        nz.f_2(false, false)
                    )
                scopeDefinition.g(newPinViewModelBeanDefinition)
                hz.a(newPinViewModelBeanDefinition)
            }

            f(tz.d_2(FirstUsePinDialogFragment::class)) {
                val scopeDefinition = a()
                val pinFirstUseViewModelBeanDefinition =
                    nz.a_2(
                        scopeDefinition,
                        PinFirstUseViewModel::class,
                        null,
                        {
                            PinFirstUseViewModel(
                                g(ChangePinFirstUseUseCase::class, null, null),
                                g(CoroutineScope::class, coroutinesQualifier, null)
                            )
                        },
                        nz.e_2.Factory,
                        emptyList(),
                        nz.f_2(false, false)
                    )
                scopeDefinition.g(pinFirstUseViewModelBeanDefinition)
                hz.a(pinFirstUseViewModelBeanDefinition)
            }



            val pinDialogDelegatBeanDefinition =
                nz.a_2(
                    b(),
                    PinDialogDelegate::class,
                    null,
                    { parameters ->
                        // the first injection parameter is the caller's CoroutineScope
                        val coroutineScope: CoroutineScope = parameters.a()
                        PinDialogDelegateImpl(
                            getLocalUserUseCase = g(GetLocalUserUseCase::class, null, null),
                            coroutineScope = coroutineScope
                        )
                    },
                    nz.e_2.Factory,
                    emptyList(),
                    e(false)
                )

            b().g(pinDialogDelegatBeanDefinition)
        }
    }
}
