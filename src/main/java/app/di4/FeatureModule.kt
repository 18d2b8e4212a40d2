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
import org.koin.dsl.module
import purchase.dialog.PurchaseDialogViewModel

object FeatureModule : ModuleProvider {
    override fun module(): Module = module {

        // Factories build a new instance on every resolution, so no instance is shared between
        // callers.
        factory<VoucherValidator> { VoucherValidatorImpl(repo = get()) }
        factory<PurchaseTextFormatter> { PurchaseTextFormatterImpl() }

        // View model bound to the pin dialog's scope, built with the dialog item passed as parameter
        scope<PurchasePinDialog> {
            // The dialog item is taken from the injection parameters, so callers must pass a
            // PurchaseDialogItem first when requesting this view model. The other three arguments
            // are resolved by type.
            viewModel { (value1: PurchaseDialogItem) ->
                PurchaseDialogViewModel(value1, get(), get(), get())
            }
        }

        // Each repository is resolved by type, so a matching binding must be loaded alongside this
        // module.
        factory<CreatePurchaseWithPinUseCase> { CreatePurchaseWithPinUseCaseImpl(repo = get()) }
        factory<CreatePurchaseWithPinAndVoucherUseCase> { CreatePurchaseWithPinAndVoucherUseCaseImpl(repo = get()) }
        factory<CancelProductUseCase> { CancelProductUseCaseImpl(repo = get()) }
        factory<GetPaymentMethodsUseCase> { GetPaymentMethodsUseCaseImpl(repo = get()) }
        factory<GetPricingModelsUseCase> { GetPricingModelsUseCaseImpl(repo = get()) }
    }
}
