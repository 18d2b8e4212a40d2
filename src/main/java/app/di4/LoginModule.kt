/*
 * Declares the sign-in wiring as a Koin module. Each call to module() builds a new Module holding
 * one single, a set of factories that build a new object per request, and view models, two of
 * which are registered inside activity scopes. Constructor dependencies are mostly resolved by
 * type through get(). Besides those, the arguments include SessionFacade itself or lambdas over
 * it, a Glide loader made from the Android context, and an IO coroutine scope taken by name.
 * Several view models also take values passed at injection, which they read by destructuring the
 * parameters.
 */
package app.di4

import app.SessionFacade
import app.auth3.BuildOidcLogoutUseCase
import app.auth3.BuildOidcLogoutUseCaseImpl
import app.config2.isLiveEnabledSuspend
import app.connectivity2.SessionStateProvider
import app.connectivity2.SessionStateProviderImpl
import app.login.InitNavigator
import app.login.InitNavigatorImpl
import app.login.LoginInAppWebViewModel
import app.login.LoginUserPasswordViewModel
import app.login.SplashViewModel
import app.login.TermsViewModel
import app.panicmode.usecase.GetPanicModeInfoFromPidUseCase
import app.panicmode.usecase.GetPanicModeInfoFromPidUseCaseImpl
import app.panicmode.viewmodel.PanicModeFragmentViewModel
import app.pin5.GetDefaultOBPinsUseCase
import app.pin5.GetDefaultOBPinsUseCaseImpl
import com.melvero.mca.go.login.activities.LoginInAppWebActivity
import com.melvero.mca.go.login.activities.LoginUserPasswordActivity
import image.GlideImageLoader
import login.AuthMethodProbe
import login.AuthMethodProbeImpl
import login.ConfigUseCase
import login.ConfigUseCaseImpl
import login.CredentialLoginUseCase
import login.GetVersionUseCase
import login.GetVersionUseCaseImpl
import login.InitializationAction
import login.InitializationUseCase
import login.InitializationUseCaseImpl
import login.LandingUsecaseImpl
import login.LoginOidcUseCase
import login.LoginOidcUseCaseImpl
import login.LoginUserPasswordUseCaseImpl
import login.oidc.viewmodel.LoginOidcViewModel
import login.oidc.viewmodel.LoginOidcWebViewViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Start-up and sign-in: the navigator that routes after start-up and login, the login use cases and the
 * view models of Splash, user and password login, OIDC login, in-app web registration, legal terms and
 * panic mode. The feature flags are read from SessionFacade when each one is asked.
 */
object LoginModule : ModuleProvider {

    override fun module(): Module =
        module {
            // single: Koin keeps one InitNavigator for the application, whereas every factory
            // below yields a new object on each lookup.
            single<InitNavigator> {
                InitNavigatorImpl(
                    isLoginOidcEnabled = { SessionFacade.isOidcAuth() },
                    isInAppAutologinRegistrationEnabled = { SessionFacade.isAutologinRegistration() },
                    isEnabledLive = { SessionFacade.isLiveEnabledSuspend() },
                    isPanicModeEnabled = { SessionFacade.isPanicButtonActivated }
                )
            }
            // The network or the stored D2P session that start-up and the sign-in use cases go on with.
            factory<SessionStateProvider> { SessionStateProviderImpl(get(), get()) }
            // Six dependencies are resolved by type, then the trailing lambda fills the last
            // constructor parameter with the panic-button check.
            factory<InitializationUseCase> {
                InitializationUseCaseImpl(get(), get(), get(), get(), get(), get()) { SessionFacade.isPanicButtonActivated }
            }
            // The image loader is made here instead of resolved, so each LandingUsecaseImpl gets
            // its own. androidContext() needs Koin to have been started with an Android context.
            factory<InitializationAction> { LandingUsecaseImpl(GlideImageLoader(androidContext())) }
            // SessionFacade itself is passed here, not a lambda over one of its values.
            factory<GetVersionUseCase> { GetVersionUseCaseImpl(SessionFacade, get()) }
            // Same shape as the initialisation use case: five resolved dependencies, then the
            // panic-button lambda.
            factory<CredentialLoginUseCase> {
                LoginUserPasswordUseCaseImpl(get(), get(), get(), get(), get()) { SessionFacade.isPanicButtonActivated }
            }
            factory<AuthMethodProbe> { AuthMethodProbeImpl(get()) }
            factory<ConfigUseCase> { ConfigUseCaseImpl() }
            factory<BuildOidcLogoutUseCase> { BuildOidcLogoutUseCaseImpl(get(), get()) }
            factory<LoginOidcUseCase> { LoginOidcUseCaseImpl(get()) }
            factory<GetDefaultOBPinsUseCase> { GetDefaultOBPinsUseCaseImpl(get()) }
            factory<GetPanicModeInfoFromPidUseCase> { GetPanicModeInfoFromPidUseCaseImpl(get(), get(), get()) }

            // The first injection parameter is destructured as loggedOut, so callers must pass it
            // with parametersOf. The six remaining arguments come from the container.
            viewModel { (loggedOut: Boolean) ->
                SplashViewModel(loggedOut, get(), get(), get(), get(), get(), get())
            }
            // In the activity's scope: LoginUserPasswordActivity asks its lifecycleScope for it.
            scope<LoginUserPasswordActivity> {
                // isPictureLoaded is likewise the first injection parameter; the other three
                // arguments are resolved by type.
                viewModel { (isPictureLoaded: Boolean) ->
                    LoginUserPasswordViewModel(isPictureLoaded, get(), get(), get())
                }
            }
            viewModel {
                LoginOidcViewModel(
                    get(),
                    isSecondPartitionEnabled = { SessionFacade.hasSecondAuthenticator },
                    isWelcomePageEnabled = { SessionFacade.isWelcomePageEnabled() }
                )
            }
            // Both parameters are nullable, and == true maps null to false, so the constructor
            // always gets a plain Boolean. Passing (null, true) yields false and true. Seven
            // resolved arguments and the panic-button lambda follow.
            viewModel { (isResetPinActivity: Boolean?, isSecondPartitionEnabled: Boolean?) ->
                LoginOidcWebViewViewModel(
                    isResetPinActivity == true,
                    isSecondPartitionEnabled == true,
                    get(), get(), get(), get(), get(), get(), get()
                ) { SessionFacade.isPanicButtonActivated }
            }
            // In the activity's scope: LoginInAppWebActivity asks its lifecycleScope for it.
            scope<LoginInAppWebActivity> {
                viewModel {
                    // Eight resolved arguments, then the panic-button check as the trailing
                    // lambda.
                    LoginInAppWebViewModel(get(), get(), get(), get(), get(), get(), get(), get()) {
                        SessionFacade.isPanicButtonActivated
                    }
                }
            }
            viewModel { TermsViewModel(get()) }
            viewModel {
                // Named arguments fix which value goes to which parameter whatever their order.
                // scope is the one argument not looked up by type: it takes the coroutine scope
                // bound under CoroutineModule.ioScopeName.
                PanicModeFragmentViewModel(
                    panicModePid = { SessionFacade.panicButtonPid },
                    isChannelMapsFilterEnabled = { SessionFacade.isChannelMapsFilterEnabled },
                    getPanicModeInfoFromPidUseCase = get(),
                    selectNowLiveScheduleOnChannelUseCase = get(),
                    playLiveUseCase = get(),
                    getLocalUserUseCase = get(),
                    initializationUseCase = get(),
                    scope = get(CoroutineModule.ioScopeName)
                )
            }
        }
}
