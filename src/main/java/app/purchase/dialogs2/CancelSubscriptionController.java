/*
 * Runs the cancellation of a subscription through a chain of dialogs while a shadow overlay covers
 * the given container. startCancellation stores the subscription and loads the user. The user's
 * purchase-control PIN state then selects either a PIN confirmation dialog or a message asking the
 * user to configure the PIN. The typed PIN goes to the cancel-product use case, and its result
 * shows a confirmation alert, a retry dialog or an error dialog, and sends an analytics event. The
 * outcome reaches the optional DialogCallback as onSuccess or onCancel, and the
 * CancelDialogListener instances remove the shadow view when they fire.
 */
package app.purchase.dialogs2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ar.onvideo.R;

import app.util.ContentRepository;

import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout;
import com.melvero.mca.gvpclient.model.CancelProduct;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.UserKt;
import com.melvero.mca.gvpclient.model.app.Subscription;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import app.res.ResultCallback2;

import kotlinx.coroutines.CoroutineScope;

import app.filter2.BaseActivity;

import app.pin4.ResetPinHelper;

import app.dialogs2.AlertHelper;

import app.localization.LocalizedText;

import app.log2.PayTvLogger;

import app.error.ApiException;

import app.analytics3.AnalyticsEventBuilder;

import app.analytics3.AnalyticsEvent2;

import services.ServiceLocator;

import app.callbacks.DialogCallback;

import app.extensions.ViewExtensionsKt;

public class CancelSubscriptionController {

    protected Activity activity;
    /**
     * Optional, and every notification checks it for null first. It is protected so that
     * CancelSubscriptionDialogListener, in the same package, can call onCancel on it.
     */
    protected DialogCallback listener;
    /**
     * Set by startCancellation and read by the confirm dialog and the use-case callbacks, so it
     * must be set before any of them run.
     */
    private Subscription subscription;
    /**
     * Inflated once in the constructor and added to the container. It is removed when a
     * CancelDialogListener notifies, or by the success alert's override.
     */
    private View shadowView;
    private FrameLayout container;
    /**
     * The activity's lifecycle scope, handed to the cancel use case as the scope for its request.
     */
    private CoroutineScope scope;

    public CancelSubscriptionController(BaseActivity activity, FrameLayout container) {
        this.activity = activity;
        shadowView = LayoutInflater.from(activity).inflate(R.layout.widget_shadow, null);
        this.container = container;
        scope = activity.getLifecycleScope();

        // The shadow is added at construction, so it covers the container before any dialog is
        // shown and stays there until a listener removes it.
        this.container.addView(shadowView);
    }

    private void cancelSubscription(String pin) {
        // The subscription's id, the SUBSCRIPTION product type and the typed PIN are sent
        // together, and the outcome comes back through the ResultCallback2.
        ServiceLocator.getCancelProductUseCase().cancelProduct(subscription.getId(), ProductType.SUBSCRIPTION, pin, new ResultCallback2<CancelProduct>() {
            @Override
            public void onResult(CancelProduct cancelProductResult) {
                PayTvLogger.instance.d("[cancelProductUseCase.Success]: purchaseResponse[" + cancelProductResult + "]");

                // onSuccess fires here. Closing the confirmation alert below only removes the
                // shadow view.
                if (listener != null) {
                    listener.onSuccess();
                }
                ServiceLocator.getAnalyticsTracker().track(new AnalyticsEventBuilder()
                        .setEvent(AnalyticsEvent2.PURCHASE_SVOD_CANCEL_OK)
                        .setSubscription(subscription)
                        .setTransactionId(String.valueOf(cancelProductResult.getId()))
                        .build()
                );

                String title = LocalizedText.getString(R.string.dialog_title_confirm_subscription_cancellation);
                String message = LocalizedText.getString(R.string.dialog_message_confirm_subscription_cancellation);
                CancelDialogListener dialogListener = new CancelDialogListener(true) {
                    @Override
                    public void notifyResult() {
                        container.removeView(shadowView);
                    }
                };
                AlertHelper.showAlert(activity, title, message, dialogListener, true, dialogListener);
            }

            @Override
            public void onError(ApiException t) {
                // Codes 128 and 62 open the retry dialog with the server's localized message, and
                // any other code gets the fixed cancellation error dialog. In both cases the KO
                // analytics event is sent after the dialog, with a null price.
                int errorCode = t.getThrowableCode();
                PayTvLogger.instance.w("[cancelProductUseCase.Error]: errorCode[" + errorCode + "]" + t);

                if (errorCode == 128 || errorCode == 62) {
                    showRetryDialog(t.getLocalizedMessage());
                } else {
                    showCancelErrorDialog();
                }

                ServiceLocator.getAnalyticsTracker().track(new AnalyticsEventBuilder()
                        .setEvent(AnalyticsEvent2.PURCHASE_SVOD_CANCEL_KO)
                        .setSubscriptionWithError(subscription,null, errorCode, t.getLocalizedMessage())
                        .build()
                );
            }
        }, scope);
    }

    private void loadUserForCancellation() {
        // onCancellationUserLoaded also handles a null user.
        ContentRepository.getInstance().loadUser(user -> onCancellationUserLoaded(user));
    }

    private void onCancellationUserLoaded(User user) {
        if (user != null) {
            PayTvLogger.instance.d("[executeCancellation.onGetUserSuccess] user[" + user + "]");
            PinType pinType = PinType.PURCHASECONTROL;
            PayTvLogger.instance.v("[executeCancellation.onGetUserSuccess] isEnabled - " + UserKt.isEnabled(user, pinType));
            PayTvLogger.instance.v("[executeCancellation.onGetUserSuccess] isFirstUse - " + UserKt.isFirstUse(user, pinType));
            // The PIN dialog is shown only when the purchase-control PIN is enabled and past its
            // first use. Otherwise the user is asked to configure the PIN, and dismissing that
            // message reports onSuccess because its listener is built with true.
            if (UserKt.isEnabled(user, pinType) && !UserKt.isFirstUse(user, pinType)) {
                PayTvLogger.instance.v("[executeCancellation.onGetUserSuccess] IF");
                showCancelConfirmDialog();
            } else {
                PayTvLogger.instance.v("[executeCancellation.onGetUserSuccess] ELSE");
                showConfigurePinDialog(LocalizedText.getString(R.string.dialog_message_configure_pin_subscription_cancellation));
            }
        } else {
            // A null user ends the flow with the error dialog.
            showCancelErrorDialog();
        }
    }

    private void onPinConfirmed(AlertDialog.Builder builder, PayTVTextInputLayout textInputLayout, DialogInterface dialogInterface, int which) {
        // The builder is marked non-cancelable before the request starts, and the PIN text goes to
        // cancelSubscription as typed.
        builder.setCancelable(false);
        cancelSubscription(textInputLayout.getText());
    }

    private void onRetryClicked(DialogInterface dialog, int which) {
        // Retry starts over at the PIN confirmation dialog, and the shadow view stays in place.
        showCancelConfirmDialog();
    }

    private void showConfigurePinDialog(String message) {
        CancelDialogListener cancelDialogListener = new CancelDialogListener(true);
        // A null message becomes an empty string.
        AlertHelper.showMessageWithListeners(activity, R.string.dialog_title_subscription_cancellation, message == null ? "" : message, cancelDialogListener, true, cancelDialogListener);
    }

    private void showCancelConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_subscription_cancellation);
        // The format string receives one argument, the subscription title, so subscription must
        // already be set.
        String message = String.format(LocalizedText.getString(R.string.dialog_message_subscription_cancellation), subscription.getTitle());
        builder.setMessage(message);

        View view = activity.getLayoutInflater().inflate(R.layout.pref_dialog_edittext, null);
        builder.setView(view);
        final PayTVTextInputLayout textInputLayout = view.findViewById(R.id.input_text);

        String positiveText = LocalizedText.getString(R.string.dialog_button_confirm_subscription_cancelation);
        // The positive button passes the builder and the PIN input on to onPinConfirmed.
        builder.setPositiveButton(positiveText, (dialog, which) -> CancelSubscriptionController.this.onPinConfirmed(builder, textInputLayout, dialog, which));

        // The cancel button, back press and outside touch all use this listener with a false flag,
        // which reports onCancel and removes the shadow. The cast on the next line holds because
        // CancelDialogListener also implements DialogInterface.OnClickListener.
        AlertDialog.OnCancelListener cancelListener = new CancelSubscriptionDialogListener(this, false);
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

    private void showCancelErrorDialog() {
        // With no activity, this returns without any dialog or listener call, and the shadow view
        // stays in the container.
        if (activity == null) {
            return;
        }

        String message = LocalizedText.getString(R.string.dialog_error_message_subscription_cancellation);

        // Built with true, so dismissing the error dialog reports onSuccess and removes the
        // shadow.
        CancelDialogListener cancelDialogListener = new CancelDialogListener(true);
        AlertHelper.showMessageWithListeners(activity, R.string.dialog_error_title_subscription_cancellation, message, cancelDialogListener, true, cancelDialogListener);
    }

    public void startCancellation(Subscription subscription) {
        PayTvLogger.instance.i("[executeCancellation] -> item [" + subscription + "]");
        // The subscription is stored before the user is loaded, since every later step reads this
        // field.
        this.subscription = subscription;
        loadUserForCancellation();
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    protected void showRetryDialog(String message) {
        if (activity == null) {
            return;
        }

        String title = LocalizedText.getString(R.string.dialog_error_title_subscription_cancellation);
        CancelDialogListener cancelDialogListener = new CancelDialogListener(false);
        // Retry reopens the confirm dialog. The cancel button and cancellation use a false-flag
        // listener that reports onCancel and removes the shadow.
        AlertHelper.showAlertWithTitle(activity, title, message == null ? "" : message, R.string.dialog_button_retry, (dialog, which) -> onRetryClicked(dialog, which), R.string.dialog_button_cancel, cancelDialogListener, true, cancelDialogListener);
    }

    /**
     * As an inner class, it reads the outer listener, container and shadowView. The constructor
     * flag decides which callback notifyResult reports, and both button clicks and dialog
     * cancellation end in notifyResult.
     */
    class CancelDialogListener implements AlertDialog.OnCancelListener, DialogInterface.OnClickListener {

        private boolean confirmed;

        public CancelDialogListener(boolean confirmed) {
            this.confirmed = confirmed;
        }

        public void notifyResult() {
            boolean result = confirmed;

            if (listener != null) {
                if (result) {
                    listener.onSuccess();
                } else {
                    listener.onCancel();
                }
            }
            // The shadow is removed whether or not a listener is set.
            container.removeView(shadowView);
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            notifyResult();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            notifyResult();
        }
    }
}
