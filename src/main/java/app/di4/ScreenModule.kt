/*
 * Binds two share-service interfaces and the share dialog's view model. The app.share interface is
 * aliased SocialShareService because app.share2 also declares a ShareService.
 */
package app.di4

import android.app.Activity
import app.profile.sharing.SocialSharingDialogViewModel
import app.share.ShareServiceImpl
import app.share.ShareService as SocialShareService
import app.share2.DefaultShareService
import app.share2.ShareService
import app.sharing.ShareDialog
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object ScreenModule : ModuleProvider {
    override fun module(): Module = module {
        // A new instance is built per request, and the calling Activity must be passed as a
        // parameter. Both Boolean flags are resolved by PlayerFeatureKeys qualifiers.
        factory<ShareService> { (activity: Activity) ->
            DefaultShareService(
                activity = activity,
                isContentSharingTrackingEnabled = get(PlayerFeatureKeys.primaryShareProviderKey),
                isSocialSharingEnabled = get(PlayerFeatureKeys.secondaryShareProviderKey),
                analyticsGlobal = get()
            )
        }
        factory<SocialShareService> { ShareServiceImpl(analytics = get()) }
        scope<ShareDialog> {
            // Its four dependencies are resolved by type, within ShareDialog's scope.
            viewModel { SocialSharingDialogViewModel(get(), get(), get(), get()) }
        }
    }
}
