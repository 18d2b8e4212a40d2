/*
 * Runs a PIN-protected purchase from a stored PurchaseDialogItem. startPurchase stores the item,
 * and executePurchase loads the user. onUserLoaded then shows the PIN purchase fragment when the
 * purchase-control PIN is enabled and past its first use, a configure-PIN message otherwise, or a
 * generic error for a null user. Dialog outcomes reach the optional DialogCallback through
 * PurchaseDialogListener, whose flag picks onSuccess or onCancel. A subclass can override the
 * protected show methods and reuse executePurchase.
 */
package app.purchase.dialogs2;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleCoroutineScope;

import ar.onvideo.R;

import app.util.ContentRepository;

import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.UserKt;
import com.melvero.mca.gvpclient.model.type.PinType;

import app.purchase.dialogs.PurchasePinDialog;

import kotlinx.coroutines.CoroutineScope;

import app.dialogs2.AlertHelper;

import app.localization.LocalizedText;

import app.log2.PayTvLogger;

import app.callbacks.DialogCallback;

import app.purchase.PurchaseDialogItem;

public class PurchaseFlowController {

    protected Activity activity;
    protected DialogCallback listener;
    /**
     * Passed in by the constructor and kept for subclasses that start use-case requests.
     */
    protected CoroutineScope scope;
    /**
     * Read only by the base showPurchasePopUp, which hands it to the PIN dialog fragment.
     */
    private PurchaseDialogItem purchaseItem;

    public PurchaseFlowController(Activity activity, LifecycleCoroutineScope scope) {
        this.activity = activity;
        this.scope = scope;
    }

    private void onUserLoaded(User user) {
        if (user != null) {
            PayTvLogger.instance.d("[executePurchase.onGetUserSuccess] user[" + user + "]");
            PinType pinType = PinType.PURCHASECONTROL;
            PayTvLogger.instance.v("[executePurchase.onGetUserSuccess] isEnabled - " + UserKt.isEnabled(user, pinType));
            PayTvLogger.instance.v("[executePurchase.onGetUserSuccess] isFirstUse - " + UserKt.isFirstUse(user, pinType));
            if (UserKt.isEnabled(user, pinType) && !UserKt.isFirstUse(user, pinType)) {
                PayTvLogger.instance.v("[executePurchase.onGetUserSuccess] IF");
                showPurchasePopUp();
            } else {
                PayTvLogger.instance.v("[executePurchase.onGetUserSuccess] ELSE");
                showPurchaseDialog(LocalizedText.getString(R.string.dialog_message_configure_pin));
            }
        } else {
            showGenericErrorMessage();
        }
    }

    protected void executePurchase() {
        // Protected so that a subclass can set its own fields and start the same user check
        // without setting purchaseItem.
        ContentRepository.getInstance().loadUser(user -> onUserLoaded(user));
    }

    public void startPurchase(PurchaseDialogItem purchaseItem) {
        PayTvLogger.instance.i("[executePurchase] -> purchaseDialogItem [" + purchaseItem + "]");
        this.purchaseItem = purchaseItem;
        executePurchase();
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    protected void showPurchaseDialog(String message) {
        PurchaseDialogListener purchaseDialogListener = new PurchaseDialogListener(true);
        // Built with true, so dismissing this message reports onSuccess. A null message becomes an
        // empty string.
        AlertHelper.showMessageWithListeners(activity, R.string.dialog_title_purchase, message == null ? "" : message, purchaseDialogListener, true, purchaseDialogListener);
    }

    protected void showGenericError(String message) {
        PurchaseDialogListener purchaseDialogListener = new PurchaseDialogListener(true);
        // The generic error string is used as the title. Dismissal reports onSuccess because the
        // flag is true.
        AlertHelper.showMessageWithListeners(activity, R.string.generic_error_message, message == null ? "" : message, purchaseDialogListener, true, purchaseDialogListener);
    }

    protected void showGenericErrorMessage() {
        if (activity == null) {
            return;
        }

        // The same generic error string serves as both the title and the message.
        showGenericError(LocalizedText.getString(R.string.generic_error_message));
    }

    protected void showPurchasePopUp() {
        // No fragment is shown for a missing, finishing or destroyed activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // The activity must be an AppCompatActivity here, or the cast throws. The listener is
        // handed on to the fragment.
        PurchasePinDialog.FACTORY.show(((AppCompatActivity) activity).getSupportFragmentManager(), purchaseItem, listener);
    }

    /**
     * As an inner class, notifyResult reaches the outer listener. Unlike the cancel controller's
     * listener, it touches no views.
     */
    protected class PurchaseDialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

        private final boolean confirmed;

        public PurchaseDialogListener(boolean confirmed) {
            this.confirmed = confirmed;
        }

        public void notifyResult() {
            boolean result = confirmed;

            if (PurchaseFlowController.this.listener != null) {
                if (result) {
                    PurchaseFlowController.this.listener.onSuccess();
                } else {
                    PurchaseFlowController.this.listener.onCancel();
                }
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            notifyResult();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            notifyResult();
        }
    }
}
