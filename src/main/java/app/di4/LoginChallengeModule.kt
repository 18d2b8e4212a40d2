package app.di4

import account2.AccountService
import app.login.challengecode.LoginChallengeCodeViewModel
import com.melvero.mca.go.login.challengecode.activities.LoginChallengeCodeActivity
import app.login.InitNavigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import app.registration.DeviceRegistrar
import app.registration.DeviceRegistrarImpl
import app.validation.DefaultInputValidator
import app.validation.InputValidator

object LoginChallengeModule : ModuleProvider {

    override fun module(): Module =
        module {
            factory<InputValidator> {
                DefaultInputValidator()
            }
            // A factory, so each view model gets its own registrar.
            factory<DeviceRegistrar> {
                DeviceRegistrarImpl(registrationRepository = get<AccountService>())
            }
            // At the root, where LoginChallengeCodeActivity's viewModel() resolves. Parameters are
            // matched by position, the code first and then the device name.
            run {
                // The challenge code and the device name are passed in as definition parameters
                viewModel { (code: String?, friendlyName: String?) ->
                    LoginChallengeCodeViewModel(
                        code = code,
                        friendlyName = friendlyName,
                        loginChallengeCodeValidateUseCase = get<DeviceRegistrar>(),
                        navigator = get<InitNavigator>()
                    )
                }
            }
        }
}
