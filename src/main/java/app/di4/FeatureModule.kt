/*
 * Declares Koin definitions in two ways: module() registers voucher, text-formatting, pin-dialog
 * view model and purchase use-case bindings, and invoke adds player-related definitions to
 * whatever scope block this object is applied to. Each purchase use case and the voucher validator
 * is built around the purchase repository resolved from the graph. The player definitions in
 * invoke are scoped, so each is built the first time it is resolved in a scope instance and then
 * reused until that scope closes. Qualifiers from PlayerModule let several bindings be told apart
 * at lookup.
 */
package app.di4

import app.purchase.PurchaseDialogItem
import app.purchase.dialogs.PurchasePinDialog
import app.purchase.usecase.CancelProductUseCase
import app.purchase.usecase.CancelProductUseCaseImpl
import app.purchase.usecase.CreatePurchaseWithPinAndVoucherUseCase
import app.purchase.usecase.CreatePurchaseWithPinAndVoucherUseCaseImpl
import app.purchase.usecase.CreatePurchaseWithPinUseCase
import app.purchase.usecase.CreatePurchaseWithPinUseCaseImpl
import app.purchase.usecase.GetPaymentMethodsUseCase
import app.purchase.usecase.GetPaymentMethodsUseCaseImpl
import app.purchase.usecase.GetPricingModelsUseCase
import app.purchase.usecase.GetPricingModelsUseCaseImpl
import app.purchase3.PurchaseTextFormatter
import app.purchase3.PurchaseTextFormatterImpl
import app.voucher.VoucherValidator
import app.voucher.VoucherValidatorImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.ScopeDSL
import player.live.LiveChannelController
import player.control.PlayerControls
import app.player.vod.VodPlayerHost
import app.player.vod.VodPlayerLifecycle
import org.koin.dsl.module
import purchase.dialog.PurchaseDialogViewModel

/**
 * Being a (ScopeDSL) -> Unit lets this object itself be passed as the body of a Koin scope
 * declaration.
 */
object FeatureModule : ModuleProvider, (ScopeDSL) -> Unit {
    override fun module(): Module = module {

        // Factory definitions build a new instance on every resolution, so nothing here keeps
        // state between injections.
        factory<VoucherValidator> { VoucherValidatorImpl(purchaseRepository = get()) }
        factory<PurchaseTextFormatter> { PurchaseTextFormatterImpl() }

        // View model bound to the pin dialog's scope, built with the dialog item passed as parameter
        scope<PurchasePinDialog> {
            // The other three constructor arguments are resolved by type when the view model is
            // created, and creation fails if any has no binding.
            viewModel { (value1: PurchaseDialogItem) ->
                PurchaseDialogViewModel(value1, get(), get(), get())
            }
        }

        // These use cases all share the single purchase repository binding but are themselves
        // recreated for each injection.
        factory<CreatePurchaseWithPinUseCase> { CreatePurchaseWithPinUseCaseImpl(purchaseRepository = get()) }
        factory<CreatePurchaseWithPinAndVoucherUseCase> { CreatePurchaseWithPinAndVoucherUseCaseImpl(purchaseRepository = get()) }
        factory<CancelProductUseCase> { CancelProductUseCaseImpl(purchaseRepository = get()) }
        factory<GetPaymentMethodsUseCase> { GetPaymentMethodsUseCaseImpl(purchaseRepository = get()) }
        factory<GetPricingModelsUseCase> { GetPricingModelsUseCaseImpl(purchaseRepository = get()) }
    }

    /**
     * Only registers definitions; nothing is constructed until something in the scope resolves it.
     */
    override fun invoke(scope: ScopeDSL) {
        scope.apply {
            // A qualified definition is only matched by a lookup with that same qualifier; an
            // unqualified get of its type will not find it.
            scoped(
                qualifier = PlayerModule.liveRemote,
                definition = RemotePlaybackFactory
            )

            scoped(
                qualifier = PlayerModule.liveLocal,
                definition = LocalPlaybackFactory
            )

            // Unqualified, so it is found by type alone and must be the only unqualified
            // LiveChannelController in the scope.
            scoped<LiveChannelController>(
                definition = LiveChannelControllerFactory.instance
            )

            // The liveController qualifier keeps this PlayerControls distinct from other qualified
            // bindings such as vodController.
            scoped<PlayerControls>(
                qualifier = PlayerModule.liveController,
                definition = LivePlayerControlsFactory.instance
            )

            // vodRemote and vodLocal distinguish bindings that VodPlayerCallbacksFactory resolves by
            // qualifier. Renaming one here breaks that lookup.
            scoped<VodPlayerHost>(
                qualifier = PlayerModule.vodRemote,
                definition = VodPlayerHostFactory.instance
            )

            scoped<VodPlayerLifecycle>(
                qualifier = PlayerModule.vodLocal,
                definition = VodPlayerLifecycleFactory.instance
            )

            scoped(
                definition = VodPlayerCallbacksFactory
            )

            scoped(
                qualifier = PlayerModule.vodController,
                definition = VodPlayerControlsFactory
            )

            scoped(
                definition = PlayerAnalyticsFactory
            )

            scoped(
                definition = ErrorAlertViewFactory
            )

            // Scoped, so every definition in one scope instance that asks for playerScope receives
            // the same coroutine scope.
            scoped(
                qualifier = PlayerModule.playerScope,
                definition = CoroutineScopeFactory
            )

            scoped(
                definition = TrackSelectorFactory
            )

            scoped(
                definition = PlayerSessionFactory
            )

            scoped(
                definition = HeartbeatReceiverFactory
            )

            // Declared inside the scope, so its factory can resolve the scoped player definitions
            // above from the same scope instance.
            viewModel(
                definition = PlayerViewModelFactory
            )

            scoped(
                definition = BffContentPidUseCaseFactory
            )
        }
    }
}
