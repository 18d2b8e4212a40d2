/*
 * Builds the Koin module for the profile screens: one scope each for ProfileActivity,
 * ProfileAvatarSelectorFragment and ProfileSelectorFragment, plus definitions at the root. Each
 * view model takes runtime values through destructured parameters, which callers must pass to
 * parametersOf in the declared order. Each view model forwards the activity to its ProfilePopups
 * lookup. Use cases and popups declared inside a scope resolve only from that scope. The selector
 * and edit view models share one main coroutine scope with their PIN dialog delegate.
 */
package app.di4

import com.melvero.mca.go.profile.activities.ProfileActivity
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import profile.CheckProfileNameUseCase
import profile.CheckProfileNameUseCaseImpl
import profile.CreateProfileUseCase
import profile.CreateProfileUseCaseImpl
import profile.DeleteProfileUseCase
import profile.DeleteProfileUseCaseImpl
import profile.EditProfileBlockedUseCase
import profile.EditProfileBlockedUseCaseImpl
import profile.EditProfileUseCase
import profile.EditProfileUseCaseImpl
import profile.GetAvatarsUseCase
import profile.GetAvatarsUseCaseImpl
import profile.GetCurrentProfileUseCase
import profile.GetCurrentProfileUseCaseImpl
import profile.GetProfileFriendshipsUseCase
import profile.GetProfileFriendshipsUseCaseImpl
import profile.GetProfileSelectorUseCase
import profile.GetProfileSelectorUseCaseImpl
import profile.GetProfileUseCase
import profile.GetProfileUseCaseImpl
import profile.SwitchProfileUseCase
import profile.SwitchProfileUseCaseImpl
import profile.edit.ProfileEditViewModel
import profile.selector.ProfileSelectorViewModel
import profile.ui.ProfileAnalytics
import profile.ui.ProfileAnalyticsTracker
import profile.ui.ProfilePopups
import profile.ui.ProfilePopupsImpl
import app.ui.ProfileViewModel
import app.profile.avatar.AvatarSelectorViewModel
import app.profile.avatar2.ProfileAvatarSelectorFragment
import app.profile.avatar2.ProfileSelectorFragment
import app.profile.avatar2.ProfileEditFragment

/** The main coroutine scope (CoroutineModule) that the profile view models and their PIN dialog share. */
private val MAIN_COROUTINE = CoroutineModule.mainScopeName

/**
 * module() runs the module builder on every call, so each call returns a new Module with fresh
 * definitions.
 */
object ProfileModule : ModuleProvider {
    override fun module(): Module = module {
        // --- SELECTOR VIEWMODEL ---
        scope<ProfileActivity> {
            // Koin destructures parameters by position, so callers must pass the activity, the
            // selector and then the two Booleans in that order. Both trailing values are Boolean,
            // so swapping them still compiles but changes behaviour.
            viewModel { (activity: ProfileActivity, selector: ProfileSelector, flag: Boolean, disableToolbar: Boolean) ->
                ProfileViewModel(
                    flag,
                    disableToolbar,
                    get(parameters = { parametersOf(activity) }),
                    get(),
                    selector,
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get<CoroutineScope>(MAIN_COROUTINE)
                )
            }

            // There is one tracker per ProfileActivity scope instance, built with the globally
            // registered analytics dependency.
            scoped<ProfileAnalytics> { ProfileAnalyticsTracker(analyticsGlobal = get()) }
            // Because the definition is scoped, the activity parameter is used only the first time
            // it is resolved in a scope instance. Later lookups in that scope get the same
            // instance back, whatever activity they pass.
            scoped<ProfilePopups> { (activity: ProfileActivity) -> ProfilePopupsImpl(activity = activity) }

            // These three use cases are declared only in the ProfileActivity scope, so they
            // resolve only from that scope and each scope instance keeps one of each.
            scoped<CreateProfileUseCase> { CreateProfileUseCaseImpl(repository = get()) }
            scoped<EditProfileUseCase> { EditProfileUseCaseImpl(repository = get()) }
            scoped<DeleteProfileUseCase> { DeleteProfileUseCaseImpl(repository = get()) }
        }

        // --- AVATAR SELECTOR VIEWMODEL ---
        scope<ProfileAvatarSelectorFragment> {
            // The disableToolbar parameter becomes the view model's isFTU flag.
            viewModel { (activity: ProfileActivity, disableToolbar: Boolean) ->
                AvatarSelectorViewModel(
                    profilePopups = get(parameters = { parametersOf(activity) }),
                    getAvatarsUseCase = get(),
                    isFTU = disableToolbar
                )
            }
            scoped<GetAvatarsUseCase> { GetAvatarsUseCaseImpl(repository = get()) }
            // This is a separate definition from the activity-scope one, so the avatar fragment
            // scope gets its own popups instance.
            scoped<ProfilePopups> { (activity: ProfileActivity) -> ProfilePopupsImpl(activity) }
        }

        // --- PROFILE SELECTOR VIEWMODEL ---
        scope<ProfileSelectorFragment> {
            // Only the activity is passed as a parameter. Every other dependency comes from this
            // fragment scope or the root.
            viewModel { (activity: ProfileActivity) ->
                // the same coroutine scope goes to the pin dialog and to the view model
                val scope = get<CoroutineScope>(MAIN_COROUTINE)
                ProfileSelectorViewModel(
                    switchProfileUseCase = get(),
                    setDefaultProfileUseCase = get(),
                    getCurrentProfileUseCase = get(),
                    profilePopups = get(parameters = { parametersOf(activity) }),
                    pinDialogFragmentParentViewModelDelegate = get(parameters = { parametersOf(scope) }),
                    scope = scope
                )
            }

            // The switch and current-profile use cases are scoped to the selector fragment, so
            // they exist once per fragment scope instance.
            scoped<SwitchProfileUseCase> { SwitchProfileUseCaseImpl(repository = get()) }
            scoped<GetCurrentProfileUseCase> { GetCurrentProfileUseCaseImpl(repository = get()) }
            scoped<ProfilePopups> { (activity: ProfileActivity) -> ProfilePopupsImpl(activity = activity) }
        }

        // --- PROFILE EDIT VIEWMODEL ---
        // At the root: ProfileEditFragment asks for its view model with viewModel(), which resolves there.
            // The profile may be null and is passed to the view model as is.
            viewModel { (activity: ProfileActivity, profile: Profile?) ->
                // the same coroutine scope goes to the pin dialog and to the view model
                val scope = get<CoroutineScope>(MAIN_COROUTINE)
                ProfileEditViewModel(
                    profile = profile,
                    profilePopups = get(parameters = { parametersOf(activity) }),
                    isValidProfileNameUseCase = get(),
                    pinDialogFragmentParentViewModelDelegate = get(parameters = { parametersOf(scope) }),
                    scope = scope
                )
            }

            // As factories at the root, these give a new instance on every lookup and need no
            // owning scope.
            factory<CheckProfileNameUseCase> { CheckProfileNameUseCaseImpl(repository = get()) }
            factory<ProfilePopups> { (activity: ProfileActivity) -> ProfilePopupsImpl(activity = activity) }

        // These root factories can be resolved from any scope, and each lookup builds a new use
        // case on the repository.
        factory<GetProfileUseCase> { GetProfileUseCaseImpl(repository = get()) }
        factory<EditProfileBlockedUseCase> { EditProfileBlockedUseCaseImpl(repository = get()) }
        factory<GetProfileSelectorUseCase> { GetProfileSelectorUseCaseImpl(repository = get()) }
        factory<GetProfileFriendshipsUseCase> { GetProfileFriendshipsUseCaseImpl(repository = get()) }
    }
}
