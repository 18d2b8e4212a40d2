/*
 * Drives the settings flow for changing the account password through a chain of dialogs and
 * asynchronous use-case callbacks. For in-app accounts, a click loads the registration fields to
 * learn the password regex, then asks for the current password and fetches the user. It validates
 * that password against the user's email, then asks for a new password and submits the change.
 * With external authentication it instead shows an alert that either reports an invalid change URL
 * or offers to post that URL to EventDispatcher. Results go to the PositionView callback, and the
 * activity is held weakly so dialogs are skipped once it is gone or finishing.
 */
package app.settings2;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Patterns;

import androidx.appcompat.app.AppCompatActivity;

import ar.onvideo.R;

import app.util.ContentRepository;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.Field;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.FieldType;

import app.res.ResultCallback2;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Pattern;

import kotlinx.coroutines.CoroutineScope;

import app.dialogs2.AlertHelper;

import app.localization.LocalizedText;

import app.settings.dialog.AbstractConfirmDialog;
import app.settings.dialog.NewPasswordDialog;
import app.settings.dialog.PasswordDialog;

import app.view.DialogView;
import app.view.PositionView;
import app.view.ToastView;

import app.SessionFacade;

import app.display.ScreenUtils;

import app.log2.PayTvLogger;

import app.loader.EventDispatcher;

import app.error.ApiException;

import services.ServiceLocator;

public class PasswordPreference {

    /**
     * Set from the last PASSWORD field that loadPasswordRules receives. If none comes back, it
     * stays null or keeps an earlier value, and a null value reaches the new-password dialog as an
     * empty string.
     */
    private String passwordRegex;
    private final WeakReference<Activity> activityRef;
    private final PositionView callback;

    /**
     * Scope for the rules and change-password calls; password validation runs on
     * ContentRepository's default scope instead.
     */
    private final CoroutineScope scope;

    public PasswordPreference(Activity hostActivity, CoroutineScope scope, PositionView callback) {
        this.activityRef = new WeakReference<>(hostActivity);
        this.callback = callback;
        this.scope = scope;
    }

    /**
     * Last step of the flow: a true result reports success, while a false result or an
     * ApiException both report the change error.
     */
    private void changePassword(String currentPassword, String newPassword) {
        ServiceLocator.getChangePasswordUseCase().changePassword(currentPassword, newPassword, new ResultCallback2<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                PayTvLogger.INSTANCE.debug("[changePassword.success]");

                if (result) {
                    showMessage(R.string.pref_new_password_change_success, true);
                } else {
                    showMessage(R.string.pref_new_password_change_error, false);
                }
            }

            @Override
            public void onError(ApiException throwable) {
                PayTvLogger.INSTANCE.warn("[changePassword.error]");

                showMessage(R.string.pref_new_password_change_error, false);
            }
        }, scope);
    }

    private Activity getActivity() {
        return activityRef.get();
    }

    /**
     * The password dialog opens whether or not the fields load, so a failed request only means the
     * new-password dialog gets no regex.
     */
    private void loadPasswordRules() {
        ServiceLocator.getRegistrationFieldsUseCase().getRegistrationFields(new ResultCallback2<List<Field>>() {
            @Override
            public void onResult(final List<Field> result) {
                PayTvLogger.INSTANCE.debug("[getRegistrationFieldsRequest.success]");

                // We get and store the regex
                if (result != null && result.size() > 0) {
                    for (Field field : result) {
                        // There is no break, so if several fields have the PASSWORD type, the
                        // regex of the last one is kept.
                        if (field.getFieldType() == FieldType.PASSWORD.value()) {
                            passwordRegex = field.getValidationRegex();
                        }
                    }
                }

                // We show password edit dialog
                showPasswordDialog(false);
            }

            @Override
            public void onError(ApiException throwable) {
                PayTvLogger.INSTANCE.warn("[getRegistrationFieldsRequest.error]");

                // We show password edit dialog
                showPasswordDialog(false);
            }
        }, scope);
    }

    /**
     * Has the DialogInterface.OnClickListener shape so it can back the alert's submit button;
     * dialog and which are ignored and only the URL is posted.
     */
    private static void openDelegatedUrl(String url, DialogInterface dialog, int which) {
        EventDispatcher.postMessage(url);
    }

    /**
     * The user's email is the name the password is validated against; a null user ends the flow
     * with the generic error.
     */
    private void onUserFetched(final String verifiedPassword, final User user) {
        if (user != null) {
            verifyPassword(verifiedPassword, user.email);
        } else {
            showMessage(R.string.pref_generic_error, false);
        }
    }

    /**
     * isSuccess picks the callback method, onDurationChanged for success and onPositionChanged for
     * failure; with no callback the result is dropped.
     */
    private void showMessage(int stringId, boolean isSuccess) {
        if (callback != null) {
            if (isSuccess) {
                callback.onDurationChanged(stringId);
            } else {
                callback.onPositionChanged(stringId);
            }
        }
    }

    private void showNewPasswordDialog(final String verifiedPassword) {
        PayTvLogger.INSTANCE.debug("[showNewPasswordDialog]");

        DialogView listener = new DialogView() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onCancel() {
                // Noop
                PayTvLogger.INSTANCE.debug("[showNewPasswordDialog.onNegativeClick]");
            }

            // Only the first of the two entered passwords is sent, together with the current
            // password validated earlier.
            @Override
            public void showDialog(String firstPassword, String theSamePassword) {
                PayTvLogger.INSTANCE.debug("[showNewPasswordDialog.onPositiveClick]");

                changePassword(verifiedPassword, firstPassword);
            }
        };

        Activity activity = getActivity();
        // Checked before building the dialog so nothing is created for an activity that is gone or
        // closing; the host must be an AppCompatActivity for the cast below.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AbstractConfirmDialog dialog = NewPasswordDialog.newInstance(passwordRegex != null ? passwordRegex : "");
        dialog.setListener(listener);
        dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "");
    }

    /**
     * incorrectPassword is forwarded to PasswordDialog; it is false on the first prompt, and
     * verifyPassword passes true when validation fails with code 9.
     */
    private void showPasswordDialog(final boolean incorrectPassword) {
        PayTvLogger.INSTANCE.debug("[showPasswordDialog]");

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        ToastView listener = new ToastView() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onCancel() {
                // Noop
                PayTvLogger.INSTANCE.debug("[showPasswordDialog.onNegativeClick]");
            }

            @Override
            public void showToast(String message) {
                PayTvLogger.INSTANCE.debug("[showPasswordDialog" +
                        ".onPositiveClick]");

                // The entered text is the current password, and it must pass validation before a
                // new one is requested.
                fetchUserAndVerify(message);
            }
        };

        AbstractConfirmDialog dialog = PasswordDialog.newInstance(incorrectPassword);
        dialog.setListener(listener);
        dialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "");
    }

    private void fetchUserAndVerify(final String verifiedPassword) {
        ContentRepository.getUserProvider().requestUser((User user) -> onUserFetched(verifiedPassword, user));
    }

    private void verifyPassword(final String verifiedPassword, String currentUserName) {
        // Any successful result counts as a match and opens the new-password dialog; the returned
        // AccessToken itself is not used.
        ServiceLocator.getValidatePasswordUseCase().validate(currentUserName, verifiedPassword, new ResultCallback2<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                PayTvLogger.INSTANCE.debug("[validatePasswordWithUserName.success]");
                // Password verified, let's change the password!
                showNewPasswordDialog(verifiedPassword);
            }

            @Override
            public void onError(ApiException throwable) {
                PayTvLogger.INSTANCE.warn("[validatePasswordWithUserName" +
                        ".error] code: " + throwable.getThrowableCode());
                // Code 9 reopens the current-password prompt flagged as incorrect so the user can
                // retry; every other code ends the flow with the generic error.
                if (throwable.getThrowableCode() == 9) {
                    showPasswordDialog(true);
                } else {
                    showMessage(R.string.pref_generic_error, false);
                }
            }
        }, ContentRepository.getDefaultCoroutineScope());
    }

    public void onPasswordPreferenceClick() {
        // password change is not allowed here with delegated authentication

        SessionFacade w = SessionFacade.INSTANCE;
        // The in-app flow runs unless external auth is on. It also runs when the activity is gone,
        // and its dialog step then returns early without showing anything.
        if (!w.isExternalAuth() || getActivity() == null || getActivity().isFinishing()) {
            loadPasswordRules();
            return;
        }
        final String delegatedAuthUrl = w.getPasswordChangeUrl();

        final Pattern urlPattern = Patterns.WEB_URL;

        // The URL must be non-empty and fully match Patterns.WEB_URL. Otherwise the alert only
        // explains the error, and its close button has no action.
        if (ScreenUtils.isNullOrEmpty(delegatedAuthUrl) || !urlPattern.matcher(delegatedAuthUrl).matches()) {
            String message = LocalizedText.getString2(R.string.pref_password_delegated_authentication_error);

            AlertHelper.showAlertWithMessage(
                    getActivity(),
                    -1,
                    R.string.pref_password,
                    message,
                    R.string.pref_password_close_button,
                    null,
                    true);

            return;
        }

        String message = LocalizedText.getString2(R.string.pref_password_delegated_authentication_message);

        // The submit button posts the delegated URL through openDelegatedUrl.
        AlertHelper.showAlertWithMessage(
                getActivity(),
                -1,
                R.string.pref_password,
                message,
                R.string.pref_password_submit_button,
                (dialog, which) -> openDelegatedUrl(delegatedAuthUrl, dialog, which),
                true);
    }
}
