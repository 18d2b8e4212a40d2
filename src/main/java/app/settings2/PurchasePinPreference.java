/*
 * Runs the purchase-control PIN settings flow: creating a PIN when none is active, or verifying
 * the current one before changing it. showPurchasePinDialog fetches the user. On first use, or
 * with the PIN disabled, it goes straight to the new-PIN dialog; otherwise it asks for the current
 * PIN, checks it, and opens the new-PIN dialog carrying that PIN. The new-PIN dialog enables a PIN
 * when it has no old one and sends a change request when it does. Results go to the PositionView
 * callback, and the weakly held host activity supplies the coroutine scope.
 */
package app.settings2;

import ar.onvideo.R;

import app.util.ContentRepository;

import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.UserKt;
import com.melvero.mca.gvpclient.model.type.PinType;

import app.res.ResultCallback2;
import app.res.ResultCallback;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.CoroutineScope;

import app.filter2.BaseActivity;

import app.extensions.ActivityNavigationKt;

import app.settings.dialog.AbstractConfirmDialog;
import app.settings.dialog.ChangePinDialog;
import app.settings.dialog.PinEntryDialog;

import app.view.PositionView;
import app.view.ToastView;

import app.log2.PayTvLogger;

import app.error.ApiException;

import services.ServiceLocator;

public class PurchasePinPreference {

    private final WeakReference<BaseActivity> activityRef;
    private final PositionView callback;
    /**
     * Taken from the activity at construction, so the activity must be non-null then; the change
     * and enable calls run on it.
     */
    private final CoroutineScope scope;

    public PurchasePinPreference(BaseActivity activity, PositionView callback) {
        activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.scope = activity.getLifecycleScope();
    }

    /**
     * A true result reports success; a false result or an ApiException reports the change error.
     */
    private void sendPinChangeRequest(final String oldPin, String newPin) {
        PayTvLogger.INSTANCE.debug("[changePurchasePin]");

        ServiceLocator.getChangePinUseCase().invoke(oldPin, PinType.PURCHASECONTROL, newPin, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                PayTvLogger.INSTANCE.debug("[changePurchasePin.onGvpRequestSuccess]: " + result);

                if (result) {
                    showError(R.string.pref_pin_change_success, true);

                } else {
                    showError(R.string.pref_pin_change_error, false);
                }
            }

            @Override
            public void onError(ApiException throwable) {
                PayTvLogger.INSTANCE.warn("[changePurchasePin.onGvpRequestFailure]");

                showError(R.string.pref_pin_change_error, false);
            }
        }, scope);
    }

    /**
     * Uses the lifecycle scope of the host activity as found at call time, not the stored scope.
     */
    private void checkPin(final String pin) {
        PayTvLogger.INSTANCE.debug("[checkPin]");

        ServiceLocator.getCheckPinUseCase().checkPinAsync(pin, PinType.PURCHASECONTROL, getHostActivity().getLifecycleScope(), new ResultCallback2<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                PayTvLogger.INSTANCE.debug("[checkPin.success]");

                // A false result is not treated as a wrong PIN: it ends the flow with the generic
                // error instead of prompting again.
                if (result) {
                    // Create new Purchase PIN
                    showNewPurchasePinDialog(pin);
                } else {
                    showError(R.string.pref_generic_error, false);
                }
            }

            @Override
            public void onError(ApiException throwable) {
                PayTvLogger.INSTANCE.warn("[checkPin.error] message: " + throwable.getMessage());

                // Code 62 reopens the PIN prompt flagged as incorrect; any other code ends the
                // flow with the generic error.
                if (throwable.getThrowableCode() == 62) {
                    showPinEntryDialog(true);
                } else {
                    showError(R.string.pref_generic_error, false);
                }
            }
        });
    }

    private void enablePurchasePin(String pin) {
        ServiceLocator.getEnablePinUseCase().invoke(pin, PinType.PURCHASECONTROL, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean enabled) {
                PayTvLogger.INSTANCE.debug("[enablePurchasePin.success]: " + enabled);

                // The local PIN state changes only after the use case reports true, so a failed
                // enable leaves it untouched.
                if (enabled) {
                    // Updating facades
                    ServiceLocator.getPinStateRepository().setPinEnabled(enabled, PinType.PURCHASECONTROL);
                    showError(R.string.pref_pin_create_success, true);
                } else {
                    showError(R.string.pref_pin_create_error, false);
                }
            }

            @Override
            public void onError(ApiException throwable) {
                PayTvLogger.INSTANCE.warn("[enablePurchasePin.error]");

                showError(R.string.pref_pin_create_error, false);
            }
        }, scope);
    }

    /**
     * Returns null once the activity has been garbage-collected.
     */
    private BaseActivity getHostActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    private void onGetUserSuccess(final User user) {
        PayTvLogger.INSTANCE.debug("[showPurchasePinDialog.onGetUserSuccess]");

        if (user != null) {
            // Either condition means there is no PIN to verify, so the new-PIN dialog opens with a
            // null old PIN, which leads to enabling rather than changing.
            if (UserKt.isFirstUse(user, PinType.PURCHASECONTROL) || !UserKt.isEnabled(user, PinType.PURCHASECONTROL)) {
                PayTvLogger.INSTANCE.debug("[showPurchasePinDialog.onGetUserSuccess] First use or PIN not enabled...");

                showNewPurchasePinDialog(null); //First use or PIN not enabled
            } else {
                PayTvLogger.INSTANCE.debug("[showPurchasePinDialog.onGetUserSuccess] let's check Purchase PIN...");
                showPinEntryDialog(false); //Let's check if its OK
            }
        } else {
            showError(R.string.pref_generic_error, false);
        }
    }

    /**
     * Hands off to the reset screen for the purchase-control PIN; no result is read back here.
     */
    private void onResetPinClick() {
        PayTvLogger.INSTANCE.debug("[showPurchasePinDialog.onResetPinClick]");
        ActivityNavigationKt.startResetPinActivity(getHostActivity(), PinType.PURCHASECONTROL);
    }

    /**
     * Also used for success messages: isSuccess sends the string to onDurationChanged, otherwise
     * to onPositionChanged, and nothing happens without a callback.
     */
    private void showError(int stringId, boolean isSuccess) {
        if (callback != null) {
            if (isSuccess) {
                callback.onDurationChanged(stringId);
            } else {
                callback.onPositionChanged(stringId);
            }
        }
    }

    private void showNewPurchasePinDialog(final String oldPin) {
        PayTvLogger.INSTANCE.debug("[showNewPurchasePinDialog]");

        ToastView listener = new ToastView() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onCancel() {
                // Noop
                PayTvLogger.INSTANCE.debug("[showNewPurchasePinDialog.onNegativeClick]");
            }

            @Override
            public void showToast(String message) {
                // With an old PIN the PIN is changed, otherwise a new one is enabled.
                PayTvLogger.INSTANCE.debug("[showNewPurchasePinDialog.onPositiveClick]");

                if (oldPin == null || oldPin.isEmpty()) {
                    enablePurchasePin(message);
                } else {
                    sendPinChangeRequest(oldPin, message);
                }
            }
        };

        // With no host activity the dialog is never shown and the flow ends silently.
        if (getHostActivity() != null) {
            AbstractConfirmDialog dialog = ChangePinDialog.newInstance(
                    R.string.pref_purchase_pin,
                    R.string.pref_new_purchase_pin_message,
                    R.string.pref_new_purchase_pin_hint,
                    R.string.confirm_pin_subtitle);

            dialog.setListener(listener);
            dialog.show(getHostActivity().getSupportFragmentManager(), "");
        }
    }

    public void showPurchasePinDialog() {
        PayTvLogger.INSTANCE.debug("[showPurchasePinDialog]");
        ContentRepository.getUserProvider().requestUser((User user) -> onGetUserSuccess(user));
    }

    /**
     * Also called by checkPin with incorrectPin set to true after error code 62. The entered text
     * goes to checkPin, and the dialog's reset link opens the reset-PIN screen.
     */
    public void showPinEntryDialog(final boolean incorrectPin) {
        PayTvLogger.INSTANCE.debug("[showPurchasePinDialog]");

        ToastView listener = new ToastView() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onCancel() {
                // Noop
                PayTvLogger.INSTANCE.debug("[showPurchasePinDialog.onNegativeClick]");

            }

            @Override
            public void showToast(String message) {
                PayTvLogger.INSTANCE.debug("[showPurchasePinDialog.onPositiveClick]");

                checkPin(message);
            }
        };

        PinEntryDialog pinDialog = PinEntryDialog.newInstance(
                R.string.pref_purchase_pin,
                R.string.pref_purchase_pin_message,
                R.string.pref_purchase_pin_hint,
                R.string.pref_reset_purchase_pin_text,
                incorrectPin);

        pinDialog.setListener(listener);
        pinDialog.setOnResetPinClickListener(() -> onResetPinClick());


        // The dialog is built and wired even when the activity is gone, but it is shown only while
        // the activity is still available.
        if (getHostActivity() != null) {
            pinDialog.show(getHostActivity().getSupportFragmentManager(), "");
        }
    }
}
