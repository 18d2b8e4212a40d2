/*
 * Specializes the purchase flow for buying a subscription at a chosen price.
 * startPurchase(Subscription, PriceItem) stores both values and reuses the inherited user check,
 * whose PIN branch here opens an AlertDialog instead of the fragment. The PIN typed there goes to
 * the create-purchase use case with the BILLING payment type and SUBSCRIPTION product type. The
 * result shows a confirmation, a retry dialog or a generic error. Analytics events mark the
 * payment step and the OK or KO result, and each carries the stored subscription and price.
 */
package app.purchase.dialogs2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout;
import com.melvero.mca.gvpclient.model.PurchaseResponse;
import com.melvero.mca.gvpclient.model.app.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import app.res.ResultCallback2;

import app.pin4.ResetPinHelper;

import app.extensions.ViewExtensionsKt;

import app.dialogs2.AlertHelper;

import app.localization.LocalizedText;

import app.log2.PayTvLogger;

import app.error.ApiException;

import app.analytics3.AnalyticsEventBuilder;

import app.analytics3.AnalyticsEvent2;

import services.ServiceLocator;

import app.detail.actions2.PriceFormatter;

public class SubscriptionPurchaseController extends PurchaseFlowController {

    /**
     * The fixed payment type used for every purchase started from the PIN dialog.
     */
    private static final PaymentType billingPaymentType = PaymentType.BILLING;
    private Subscription subscription;
    /**
     * Set together with subscription by startPurchase. Both feed the dialog text, the request and
     * all analytics events.
     */
    private PriceItem priceItem;

    public SubscriptionPurchaseController(Activity activity, LifecycleCoroutineScope scope) {
        super(activity, scope);
    }

    /**
     * The ProductType parameter named subscription hides the Subscription field inside this
     * method, so the name means the product type here.
     */
    private void createPurchase(String pin, long contentId, long priceRateId, PaymentType paymentType, ProductType subscription) {
        ServiceLocator.getCreatePurchaseUseCase().createPurchaseWithPin(contentId, priceRateId, paymentType, subscription, pin, new ResultCallback2<PurchaseResponse>() {

            @Override
            public void onResult(PurchaseResponse purchaseResponse) {
                PayTvLogger.instance.d("[createPurchaseSuccess]: purchaseResponse:[" + purchaseResponse + "]");

                // onSuccess is reported as soon as the purchase succeeds, before the confirmation
                // alert appears.
                if (listener != null) {
                    listener.onSuccess();
                }

                String message = LocalizedText.getString(R.string.dialog_message_confirm_subscription_purchase);
                String title = LocalizedText.getString(R.string.dialog_title_confirm_purchase);
                // Built with false, so dismissing the confirmation alert calls onCancel on the
                // listener.
                PurchaseDialogListener purchaseDialogListener = new PurchaseDialogListener(false);
                AlertHelper.showAlert(activity, title, message, purchaseDialogListener, true, purchaseDialogListener);
                // The transaction id from the response is logged with the OK event after the alert
                // is shown.
                logPurchaseSuccess(purchaseResponse.getTransactionID());
            }

            @Override
            public void onError(ApiException t) {
                int errorCode = t.getThrowableCode();
                PayTvLogger.instance.w("[createPurchase]: onGvpRequestFailure: errorCode[" + errorCode + "]" + t);
                // The KO event is sent before any dialog, whichever branch follows.
                logPurchaseFailure(errorCode, t.getLocalizedMessage());
                // For SIA payments, codes 255 and 270 show the server message, and any other code
                // shows a fixed SIA error. For other payment types, codes 128, 85, 62 and 87 open
                // the retry dialog, and the rest show the server message as a generic error.
                if (paymentType == PaymentType.SIA) {
                    if (errorCode == 255 || errorCode == 270) {
                        showGenericError(t.getLocalizedMessage());
                    } else {
                        showGenericError(LocalizedText.getString(R.string.dialog_message_sia_error_purchase));
                    }
                } else if (errorCode == 128 || errorCode == 85 || errorCode == 62 || errorCode == 87) {
                    showPurchaseErrorDialog(t.getLocalizedMessage());
                } else {
                    showGenericError(t.getLocalizedMessage());
                }
            }
        }, scope);
    }

    private void onPinConfirmed(AlertDialog.Builder builder, PayTVTextInputLayout textInputLayout, DialogInterface dialogInterface, int i) {
        builder.setCancelable(false);
        // The PAYMENT event is logged before the request starts, so it is recorded even when the
        // purchase fails.
        logPurchasePayment();
        createPurchase(textInputLayout.getText(), subscription.getId(), priceItem.getId(), billingPaymentType, ProductType.SUBSCRIPTION);
    }

    private void onRetryClicked(DialogInterface dialog, int which) {
        // Retry reopens the PIN dialog with the same subscription and price.
        showPurchasePopUp();
    }

    private void logPurchaseFailure(int errorCode, String error) {
        ServiceLocator.getAnalyticsTracker().track(new AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.PURCHASE_SVOD_RESULT_KO)
                .setSubscriptionWithError(subscription, priceItem, errorCode, error)
                .build()
        );
    }

    private void logPurchasePayment() {
        ServiceLocator.getAnalyticsTracker().track(new AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.PURCHASE_SVOD_PAYMENT)
                .setSubscriptionWithPrice(subscription, priceItem)
                .build()
        );
    }

    private void logPurchaseSuccess(String transactionID) {
        ServiceLocator.getAnalyticsTracker().track(new AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.PURCHASE_SVOD_RESULT_OK)
                .setSubscriptionWithPrice(subscription, priceItem)
                .setTransactionId(transactionID)
                .build()
        );
    }

    private void showPurchaseErrorDialog(String message) {
        if (activity == null) {
            return;
        }

        String title = LocalizedText.getString(R.string.generic_error_message);
        PurchaseDialogListener purchaseDialogListener = new PurchaseDialogListener(false);
        // Retry reopens the PIN popup, while cancel and dismissal report onCancel through a
        // false-flag listener. With a null activity, this returns without showing a dialog.
        AlertHelper.showAlertWithTitle(activity, title, message == null ? "" : message, R.string.dialog_button_retry, (dialog, which) -> onRetryClicked(dialog, which), R.string.dialog_button_cancel, purchaseDialogListener, true, purchaseDialogListener);
    }

    @Override
    protected void showPurchaseDialog(String message) {
        // Unlike the base version, this listener is built with false, so dismissing the
        // configure-PIN message reports onCancel.
        PurchaseDialogListener purchaseDialogListener = new PurchaseDialogListener(false);
        AlertHelper.showMessageWithListeners(activity, R.string.dialog_title_purchase, message == null ? "" : message, purchaseDialogListener, true, purchaseDialogListener);
    }

    @Override
    protected void showPurchasePopUp() {
        // Replaces the base fragment with an AlertDialog and has no check on the activity's state.
        // Both subscription and priceItem must be set before this runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LocalizedText.getString(R.string.dialog_title_purchase));
        String contentTitle = subscription.getTitle();
        String price = PriceFormatter.formatItemPrice(priceItem);
        String recurrence = PriceFormatter.getRecurrenceLabel(priceItem);
        String taxes = LocalizedText.getString(R.string.taxes);
        PayTvLogger.instance.d("[showPurchasePopUp] contentTitle[" + contentTitle + "]");
        // The format string receives four arguments in order: the title, the formatted price, the
        // recurrence label and the taxes text.
        String message = String.format(LocalizedText.getString(R.string.dialog_message_create_subscription_purchase), contentTitle, price, recurrence, taxes);
        String positiveText = LocalizedText.getString(R.string.dialog_button_subscription_purchase);
        builder.setMessage(message);

        View view = activity.getLayoutInflater().inflate(R.layout.pref_dialog_edittext, null);
        builder.setView(view);
        final PayTVTextInputLayout textInputLayout = view.findViewById(R.id.input_text);

        builder.setPositiveButton(positiveText, (dialog, which) -> SubscriptionPurchaseController.this.onPinConfirmed(builder, textInputLayout, dialog, which));

        // The cancel button, back press and outside touch share this listener. The base
        // notifyResult reports onCancel for the false flag, and then the subclass also calls
        // onCancel. The cast on the next line holds because PurchaseDialogListener implements
        // DialogInterface.OnClickListener.
        DialogInterface.OnCancelListener cancelListener = new PurchaseDialogCancelListener(this, false);
        builder.setNegativeButton(LocalizedText.getString(R.string.dialog_button_cancel), (DialogInterface.OnClickListener) cancelListener);
        builder.setCancelable(true);
        builder.setOnCancelListener(cancelListener);
        Dialog dialog = builder.create();

        TextView textView = view.findViewById(R.id.reset_pin_text);
        // The reset PIN text view is wired to the built dialog before the dialog is shown.
        ResetPinHelper.setupResetPinText(activity, dialog, textView);
        ViewExtensionsKt.disableDialogAutofill(dialog);
        dialog.show();
    }

    public void startPurchase(Subscription subscription, PriceItem priceItem) {
        PayTvLogger.instance.i("[executePurchase] -> item [" + subscription + "] pricingModel [" + priceItem + "]");
        this.subscription = subscription;
        this.priceItem = priceItem;
        // This path uses the inherited user check, and the base class's purchaseItem stays unset.
        executePurchase();
    }
}
