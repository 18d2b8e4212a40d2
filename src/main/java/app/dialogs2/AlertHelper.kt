/*
 * Builds and shows the app's alert dialogs: info, error, confirmation, parental PIN, version
 * update, connection warning, email recovery and track selection. Most public methods fill an
 * AlertDialog.Builder, either directly or through createBuilder (resource ids) or
 * createTextBuilder (plain strings). They then end in showSafely, some first going through show,
 * which creates the dialog in a coroutine on the main context from Koin. showSafely keeps one
 * shared reference, currentDialog, and does not show a new dialog while the stored one is showing.
 * dismissCurrentDialog and dismissIfOwnedBy close that stored dialog and clear the reference.
 */
package app.dialogs2

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import ar.onvideo.R
import app.display.ScreenUtils
import app.error.ApiException
import app.extensions.resolveActivity
import app.extensions.StringFormatter
import app.extensions.disableDialogAutofill
import app.extensions.hideKeyboardFrom
import app.extensions.setDialogMessage
import app.extensions.setImmersiveDialog
import app.extensions.shouldShowEmailPrompt
import app.extensions.startResetPinActivity
import app.di4.CoroutineModule
import app.filter2.BaseActivity
import app.localization.BrandKey
import app.localization.LocalizedText
import app.rating.PlayStoreLauncher
import app.settings3.SessionPreferences
import app.SessionFacade
import com.melvero.mca.go.common.widgets.edittexts.InputType
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout
import com.melvero.mca.gvpclient.model.app.DataRemote
import com.melvero.mca.gvpclient.model.interfaces.SubscriptionItem
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.get
import security.PlayerSecurityCheck
import storage.prefs.PreferenceStore
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * Being a KoinComponent lets the methods call get() for the application Context, and for the main
 * coroutine context and default coroutine scope by their CoroutineModule names.
 */
object AlertHelper : KoinComponent {

    /**
     * The last dialog handed to showSafely, assigned on the UI thread just before show(). Only
     * dismissCurrentDialog clears it, so a dialog that closed through its own button stays
     * referenced with isShowing false, which is exactly what showSafely checks.
     */
    private var currentDialog: AlertDialog? = null

    /**
     * Used by showNeverConfiguredPinDialog: onConfirm on OK, onCancel when the dialog is
     * cancelled.
     */
    interface OkCancelListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Called by showReturnToLiveAlertDialog from its OK button or from its timed auto-dismiss.
     */
    interface ReturnToLiveListener {
        fun onReturnToLive()
    }

    /**
     * Used by showNorvaRenDialog: onConfirm receives the typed PIN, or an empty string when no
     * input view exists; onCancel runs on Cancel and also before the reset-PIN screen is started.
     */
    interface PinInputListener {
        fun onCancel()
        fun onConfirm(pin: String)
    }


    /** Shows a short toast with the localized text of [resId] */
    @JvmStatic
    fun showToast(activity: Activity, resId: Int) {
        // Toasts bypass currentDialog, so this shows even while a tracked dialog is on screen.
        Toast.makeText(activity, LocalizedText.getFormattedString(resId), Toast.LENGTH_SHORT).show()
    }

    /** Shows [message] in an info alert with no title */
    @JvmStatic
    fun showInfoDialog(activity: Activity?, message: String) = showAlert(activity, "", message)

    /** Shows [message] under [title] in an info alert */
    @JvmStatic
    fun showInfoDialog(activity: Activity?, title: String, message: String) = showAlert(activity, title, message)

    /** Creates and shows an alert Dialog box */
    @JvmStatic
    fun showAlert(
        activity: Activity?,
        title: String,
        message: String,
        listener: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = true,
        cancelListener: DialogInterface.OnCancelListener? = null
    ) {
        // Passes -1 and null for the negative button, which createBuilder skips because it only
        // adds buttons for ids above zero, leaving a single Close button. The dialog is created
        // later on the main context, so this returns before it appears.
        show(
            createBuilder(
                activity,
                title,
                message,
                android.R.drawable.ic_dialog_info,
                R.string.dialog_button_close,
                listener,
                -1,
                null,
                cancelable,
                cancelListener
            ), activity
        )
    }

    /**
     * Builds but does not show a cancelable dialog with one radio button per subscription in the
     * inflated radio group. Each button's view id is the subscription id as Int, so the holder of
     * the dialog can map the group's checked id back to a subscription. The dialog never passes
     * through showSafely, so currentDialog does not track it.
     */
    @JvmStatic
    fun createSubscriptionsDialog(
        context: Context,
        subscriptions: List<SubscriptionItem>
    ): AlertDialog {
        val layout = View.inflate(context, R.layout.dialog_subscriptions_choice, null)
        val radioGroup: RadioGroup =
            layout.requireViewById(R.id.radiogroup_dialog_subscriptions_choice_options)
        val builder = AlertDialog.Builder(context).apply {
            setCancelable(true)
            setView(layout)
        }

        val alertDialog = builder.create()

        for (sub in subscriptions) {
            // Both dimensions are read in pixels, and the text size is applied with
            // COMPLEX_UNIT_PX so it is not scaled a second time; the padding goes only below each
            // button.
            val padding = context.resources.getDimensionPixelOffset(R.dimen.spacing_mid)
            val textSize = context.resources.getDimensionPixelSize(R.dimen.textsize)
            RadioButton(context).apply {
                id = sub.id.toInt()
                text = sub.title
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                setPadding(0, 0, 0, padding)
            }.also {
                radioGroup.addView(it)
            }
        }

        val buttonText =
            LocalizedText.getFormattedString(R.string.dialog_subscriptions_choice_select)
        // The positive button is set on the created dialog, not the builder, through the
        // deprecated setButton overload that takes a lambda; its label is uppercased after
        // localization and the click only dismisses.
        @Suppress("DEPRECATION")
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText.uppercase()) { _, _ ->
            alertDialog.dismiss()
        }

        return alertDialog
    }

    /**
     * Creates an Alert Dialog Builder
     */
    private fun createBuilder(
        activity: Activity?, title: String            , message: String, icon: Int        ,
        positiveButtonText: Int        , positiveListener: DialogInterface.OnClickListener?,
        negativeButtonText: Int        , negativeListener: DialogInterface.OnClickListener?,
        cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?
    ): AlertDialog.Builder {
        // Every optional part is left out by a sentinel: an empty title or message, or an icon or
        // button id not above zero. Callers pass -1 to drop a part; for example showAlertWithFlags
        // with addNegativeButton false passes -1, so no Cancel button is added. Button labels are
        // localized through LocalizedText rather than loaded by the builder.
        val builder = AlertDialog.Builder(resolveActivity(activity))

        if (title.isNotEmpty()) {
            builder.setTitle(title)
        }

        if (message.isNotEmpty()) {
            builder.setMessage(message)
        }

        if (icon > 0) {
            builder.setIcon(icon)
        }

        if (positiveButtonText > 0) {
            builder.setPositiveButton(
                LocalizedText.getFormattedString(positiveButtonText),
                positiveListener
            )
        }

        if (negativeButtonText > 0) {
            builder.setNegativeButton(
                LocalizedText.getFormattedString(negativeButtonText),
                negativeListener
            )
        }

        // With cancelable true the cancel listener fires on back or an outside touch; with false
        // it runs only when the dialog is cancelled in code.
        builder.setCancelable(cancelable)
        builder.setOnCancelListener(cancelListener)

        return builder
    }

    private fun createTextBuilder(
        activity: Activity?, title: String, message: String, icon: Int,
        positiveButtonText: String, positiveListener: DialogInterface.OnClickListener?,
        negativeButtonText: String, negativeListener: DialogInterface.OnClickListener?,
        cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?
    ): AlertDialog.Builder {
        // Same rules as createBuilder but with ready-made button strings: an empty label leaves
        // that button out, and an icon id not above zero, such as the -1 from showCustomConfirm,
        // leaves out the icon.
        val builder = AlertDialog.Builder(resolveActivity(activity))

        if (title.isNotEmpty()) {
            builder.setTitle(title)
        }

        if (message.isNotEmpty()) {
            builder.setMessage(message)
        }

        if (icon > 0 && icon != -1) {
            builder.setIcon(icon)
        }

        if (positiveButtonText.isNotEmpty()) {
            builder.setPositiveButton(positiveButtonText, positiveListener)
        }

        if (negativeButtonText.isNotEmpty()) {
            builder.setNegativeButton(negativeButtonText, negativeListener)
        }

        builder.setCancelable(cancelable)
        builder.setOnCancelListener(cancelListener)

        return builder
    }

    /**
     * Dismiss the current dialog  and null the static reference
     */
    @JvmStatic
    fun dismissCurrentDialog() {
        // The reference is cleared even when dismiss throws, so showSafely no longer sees that
        // dialog and later requests are not held back by it.
        currentDialog?.let {
            try {
                it.dismiss()
            } catch (ex: Exception) {
                // a failing dismiss is ignored
            }
            currentDialog = null
        }
    }

    /**
     * Dismisses current alert only if it's owned by the given activity
     */
    @JvmStatic
    fun dismissIfOwnedBy(activity: Activity) {
        // ownerActivity is the one showSafely set; with no tracked dialog the right side is null
        // and never equals the non-null activity, so nothing happens.
        if (activity == currentDialog?.ownerActivity) {
            dismissCurrentDialog()
        }
    }

    /**
     * The three outcomes of showMobileConnectionDialog: OK, the Cancel button, and cancellation of
     * the dialog.
     */
    interface ConnectionChoiceListener {
        fun onConfirm()

        fun onDecline()

        fun onCancel()
    }

    @JvmStatic
    fun showMobileConnectionDialog(activity: Activity?, listener: ConnectionChoiceListener): AlertDialog? {

        // The checkbox stores the inverse of its state: checking it saves false under
        // key_quality_show_alert, unchecking saves true. The save uses the application Context
        // from Koin, not the activity.
        val view = View.inflate(activity, R.layout.checkbox, null)
        val checkBox = view.requireViewById<CheckBox>(R.id.checkbox)
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            val context: Context = get()
            PreferenceStore.saveBoolean(context, "key_quality_show_alert", !isChecked)
        }
        checkBox.text = LocalizedText.getFormattedString(R.string.dialog_message_player_mobile_connection_checkbox)
        // setCancelable(false) means back and outside touches do not cancel, so the cancel
        // listener below runs only on a cancel made in code.
        val builder = AlertDialog.Builder(resolveActivity(activity)).setMessage(
            LocalizedText.getFormattedString(R.string.dialog_message_player_mobile_connection_warning)
        ).setView(view).setPositiveButton(
            LocalizedText.getFormattedString(R.string.dialog_button_ok)

        ) { _, _ ->
            listener.onConfirm()
        }.setCancelable(false)
            .setNegativeButton(LocalizedText.getFormattedString(R.string.dialog_button_cancel)) { _, _ ->
                listener.onDecline()
            }
        builder.setOnCancelListener {
            listener.onCancel()
        }
        val safeToShowDialog = builder.create()
        // Returns currentDialog rather than the new dialog: if another tracked dialog was already
        // showing, the caller gets that one and this dialog is never shown.
        showSafely(safeToShowDialog, activity, true)
        return currentDialog
    }


    private fun showSafely(
        alertDialog: AlertDialog, activityNullable: Activity?, hasToFixSdk27Crash: Boolean = false
    ): AlertDialog? {
        // Dialogs are not stacked: while the stored dialog is showing, the new one is dropped and
        // the stored one returned. A dialog that closed without dismissCurrentDialog does not
        // block, as its isShowing is false.
        if (currentDialog?.isShowing == true) return currentDialog
        // If resolveActivity yields null there is nothing to attach the dialog to, so null is
        // returned and currentDialog is left unchanged.
        val activity = resolveActivity(activityNullable) ?: return null
        try {
            // An activity that is finishing or being recreated for a configuration change gets no
            // dialog; the request is dropped silently and the return value is whatever
            // currentDialog already held.
            if (!activity.isFinishing && !activity.isChangingConfigurations) {
                // runOnUiThread runs the block at once when already on the UI thread and otherwise
                // posts it, so a call from a background thread can return the previous
                // currentDialog before this one is stored.
                activity.runOnUiThread {
                    currentDialog = alertDialog
                    alertDialog.apply {
                        // Only callers passing hasToFixSdk27Crash true get disableDialogAutofill
                        // applied before show.
                        if (hasToFixSdk27Crash) alertDialog.disableDialogAutofill()
                        // Over a BaseActivity whose player is reported as shown, the dialog gets
                        // setImmersiveDialog before it appears.
                        if (activity is BaseActivity) {
                            if (activity.isBasePlayerShown()) {
                                setImmersiveDialog(alertDialog)
                            }
                        }
                        // The owner set here is what dismissIfOwnedBy compares against.
                        setOwnerActivity(activity)
                        show()
                    }
                }
            }
        } catch (e: Exception) {
            // errors while showing are ignored
        }
        return currentDialog
    }

    @JvmStatic
    fun showAlertWithMessage(
        activity: Activity?,
        iconResource: Int,
        titleResource: Int,
        message: String,
        buttonTitle: Int,
        listener: DialogInterface.OnClickListener?,
        cancelable: Boolean
    ) {
        // The title comes from a resource id and is localized; the message is used as given, and
        // an empty message leaves the body out. Only a positive button is added, since the
        // negative id is -1.
        val dialog = createBuilder(
            activity,
            LocalizedText.getFormattedString(titleResource),
            message,
            iconResource,
            buttonTitle,
            listener,
            -1,
            null,
            cancelable,
            null
        )
        show(dialog, activity)
    }

    private fun show(builder: AlertDialog.Builder, activity: Activity?, hasToFixSdk27Crash: Boolean = false) {
        // Builder.create runs inside a GlobalScope coroutine on the main context from Koin, so
        // every caller of show returns before the dialog exists and cannot receive it. The
        // coroutine is tied to no lifecycle; the finishing check in showSafely is what keeps it
        // off a closing activity.
        val uiContext = get<CoroutineContext>(CoroutineModule.mainContextName)
        GlobalScope.launch(uiContext) {
            val dialog = builder.create()
            showSafely(dialog, activity, hasToFixSdk27Crash)
        }
    }

    /* No connection dialog */
    @JvmStatic
    fun showNoConnectionError(activity: Activity) {
        // Built and shown on the calling thread without the coroutine hop in show, and left
        // cancelable by the builder default; OK goes through dismissCurrentDialog so the shared
        // reference is cleared.
        val alertDialog = AlertDialog.Builder(activity).apply {
            setMessage(
                LocalizedText.getFormattedString(
                    R.string.downloads_error_no_connection
                )
            )
            setPositiveButton(
                LocalizedText.getFormattedString(
                    R.string.dialog_button_ok
                )
            ) { _, _ ->
                dismissCurrentDialog()
            }
        }.create()
        showSafely(alertDialog, activity)
    }

    @JvmStatic
    fun showErrorDialog(activity: Activity?, errorRes: Int) {
        // Chain: showErrorDialogWithTitle, showErrorDialogWithText, showErrorMessage,
        // showWithListener, showMessageDialog, showAlertWithMessage, then show. The result is a
        // non-cancelable dialog with the detail error title, the app icon and a single OK button.
        showErrorDialogWithTitle(activity, errorRes)
    }

    fun showErrorDialogWithText(activity: Activity?, errorRes: Int, errorText: Int,
                                brandKey: BrandKey? = null) {
        // errorRes is used as the title resource and errorText as the message resource; brandKey
        // goes with the message resource to LocalizedText.getFormattedString.
        showErrorMessage(activity, errorRes,
            LocalizedText.getFormattedString(errorText, brandKey))
    }

    fun showDialogWithResources(
        activity: Activity?,
        titleRes: Int,
        messageRes: Int,
        positiveRes: Int,
        listener: DialogInterface.OnClickListener?,
        cancelable: Boolean
    ) {
        // Title and button stay resource ids here; only the message is localized before
        // showMessageDialog adds the app icon.
        showMessageDialog(
            activity,
            titleRes,
            LocalizedText.getFormattedString(messageRes),
            positiveRes,
            listener,
            cancelable
        )
    }

    @JvmStatic
    fun showErrorDialogWithTitle(
        activity: Activity?,
        detailRes: Int,
        errorId: BrandKey? = null
    ) {
        // The errorId BrandKey is forwarded as the message's brandKey, not used for the title.
        showErrorDialogWithText(
            activity,
            R.string.detail_error_dialog_title,
            detailRes,
            errorId
        )
    }

    /**
     * Show a generic error message (no details)
     */
    @JvmStatic
    fun showErrorSimple(activity: Activity?) {
        // Uses the login error title with the generic error text and no listener, so OK only
        // closes the dialog.
        showGenericError(activity, null)
    }


    /** Shows the message of the given exception (the name the live detail screen calls). */
    @JvmStatic
    fun showError(activity: Activity?, apiException: ApiException?) = showErrorFromException(activity, apiException)

    /**
     * Shows the message of the given exception
     */
    @JvmStatic
    fun showErrorFromException(
        activity: Activity?,
        apiException: ApiException?
    ) {
        // A null exception or a null message gives an empty string, which createBuilder skips,
        // leaving a titled dialog with only OK. It is not cancelable, so OK is the only way to
        // close it.
        showWithListener(
            activity,
            R.string.detail_error_dialog_title,
            apiException?.message ?: "",
            R.string.dialog_button_ok,
            false,
            null
        )
    }

    fun showLoginConnectionError(activity: Activity?) {
        // Shares the login error title with showGenericError; only the message text differs.
        showWithListener(
            activity,
            R.string.login_error_dialog_title,
            LocalizedText.getFormattedString(R.string.dialog_connection_text),
            R.string.dialog_button_ok, false, null
        )
    }

    fun showGenericError(
        activity: Activity?,
        listener: (() -> Unit)?
    ) {
        showWithListener(
            activity,
            R.string.login_error_dialog_title,
            LocalizedText.getFormattedString(R.string.generic_error_message),
            R.string.dialog_button_ok, false, listener
        )
    }

    fun showErrorMessage(activity: Activity?, title: Int, message: String, listener: (() -> Unit)? = null) {
        // Error dialogs built here are never cancelable; the optional listener runs when OK is
        // tapped.
        showWithListener(activity, title, message, R.string.dialog_button_ok, false, listener)
    }

    fun showErrorMessageWithAction(activity: Activity, message: String, action: (() -> Unit)? = null) {
        // Same as showErrorMessage with the detail error title fixed.
        showErrorMessage(activity, R.string.detail_error_dialog_title, message, action)
    }

    @JvmStatic
    fun showMessageDialog(
        activity: Activity?, titleResource: Int,
        message: String, buttonTextResource: Int,
        listener: DialogInterface.OnClickListener?, isCancellable: Boolean
    ) {
        // The icon id comes from ScreenUtils using the application Context from Koin, so no
        // activity is needed to look it up.
        val icon = ScreenUtils.getAppIcon(get<Context>())
        showAlertWithMessage(
            activity, icon, titleResource, message,
            buttonTextResource, listener, isCancellable
        )
    }

    private fun showWithListener(
        activity: Activity?,
        title: Int,
        text: String,
        buttonResId: Int,
        isCancellable: Boolean,
        listener: (() -> Unit)? = null
    ) {
        // The Kotlin callback is wrapped in a click listener for the positive button, so a null
        // listener still gives an OK button that only dismisses.
        showMessageDialog(activity, title, text, buttonResId, { _, _ -> listener?.invoke() }, isCancellable)
    }

    @JvmStatic
    fun showMessageWithListeners(
        activity: Activity?,
        titleId: Int,
        message: String,
        positiveListener: DialogInterface.OnClickListener?,
        dismissable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) {
        // Passes dismissable false to showConfirmMessage, so there is never a Cancel button; the
        // dismissable flag received here becomes the cancelable argument.
        showConfirmMessage(activity, titleId, message, false, positiveListener, dismissable, cancelListener)
    }

    @JvmStatic
    fun showDrmErrorDialog(activity: Activity?, activityTitle: Int, drmStatus: PlayerSecurityCheck?) {
        // Only INSECURE and ROOTED have their own texts; any other status, including null, falls
        // back to the personalisation text.
        val drmTextResource = when (drmStatus) {
            PlayerSecurityCheck.INSECURE -> {
                R.string.player_incompatible_drm_insecure
            }
            PlayerSecurityCheck.ROOTED -> {
                R.string.player_incompatible_drm_rooted
            }
            else -> {
                R.string.player_incompatible_drm_personalisation
            }
        }

        showErrorMessage(
            activity,
            activityTitle,
            LocalizedText.getFormattedString(drmTextResource),
            null
        )
    }

    @JvmStatic
    fun showAlertWithTitle(
        activity: Activity?,
        title: String,
        message: String,
        positiveButtonText: Int,
        positiveListener: DialogInterface.OnClickListener?,
        negativeButtonText: Int,
        negativeListener: DialogInterface.OnClickListener?,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) {
        val builder = createBuilder(
            activity,
            title,
            message,
            ScreenUtils.getAppIcon(get<Context>()),
            positiveButtonText,
            positiveListener,
            negativeButtonText,
            negativeListener,
            cancelable,
            cancelListener
        )
        show(builder, activity)
    }

    fun showIncompatibleDeviceDialog(activity: Activity, onIncompatibleDevice: () -> Unit) {
        // The dialog has no buttons and is not cancelable; its only reaction to input is calling
        // onIncompatibleDevice on BACK, so closing it is left to that callback or to
        // dismissCurrentDialog.
        val layout = View.inflate(activity, R.layout.dialog_version_incompatible_device, null)

        val builder = AlertDialog.Builder(activity).apply {
            // Returning true for BACK consumes the key so the dialog stays open. The callback runs
            // once per BACK press, on key release. Other keys fall through.
            setOnKeyListener { _, keyCode, event ->
                if (KeyEvent.KEYCODE_BACK == keyCode && event.action == KeyEvent.ACTION_UP) {
                    onIncompatibleDevice()
                }
                KeyEvent.KEYCODE_BACK == keyCode
            }
            setCancelable(false)
            setView(layout)
        }

        val alertDialog = builder.create()
        showSafely(alertDialog, activity, true)
    }

    fun showMandatoryUpdateDialog(activity: Activity, onIncompatibleDevice: () -> Unit) {
        val layout = View.inflate(activity, R.layout.dialog_version_mandatory_update, null)
        val text: View = layout.requireViewById(R.id.text_dialog_version_mandatory_update_action)

        val builder = AlertDialog.Builder(activity).apply {
            // Same BACK handling as showIncompatibleDeviceDialog: the callback runs on BACK
            // release, BACK is consumed and other keys pass through.
            setOnKeyListener { _, keyCode, event ->
                if (KeyEvent.KEYCODE_BACK == keyCode && event.action == KeyEvent.ACTION_UP) {
                    onIncompatibleDevice()
                }
                KeyEvent.KEYCODE_BACK == keyCode
            }
            setCancelable(false)
            setView(layout)
        }
        // The action text in the layout calls PlayStoreLauncher.rateApp but does not dismiss the
        // dialog, which stays up when the user returns.
        text.setOnClickListener {
            PlayStoreLauncher.rateApp(activity)
        }

        val alertDialog = builder.create()
        showSafely(alertDialog, activity, true)
    }

    fun showUpdateAvailableDialog(activity: Activity) {
        // Returns without showing once the don't-ask checkbox was ticked on an earlier dismissal.
        if (SessionPreferences.isDontAskMeAgain(activity)) return;

        val layout = View.inflate(activity, R.layout.dialog_version_update_available, null)
        val checkbox: CheckBox =
            layout.requireViewById(R.id.checkbox_dialog_update_available_dont_ask_me_again)

        val builder = AlertDialog.Builder(activity).apply {
            setCancelable(false)
            setPositiveButton(
                LocalizedText.getFormattedString(R.string.dialog_version_update_button)
            ) { _, _ ->
                PlayStoreLauncher.rateApp(activity)
                // Both buttons go through dismissCurrentDialog, which dismisses the tracked dialog
                // and so fires the dismiss listener below.
                dismissCurrentDialog()
            }
            setNegativeButton(
                LocalizedText.getFormattedString(R.string.dialog_button_cancel)
            ) { _, _ ->
                dismissCurrentDialog()
            }
            // The checkbox is read at dismissal, so its final state decides whether the preference
            // is stored, whichever button closed the dialog.
            setOnDismissListener {
                if (checkbox.isChecked) {
                    SessionPreferences.setDontAskMeAgain(activity)
                }
            }
            setView(layout)
        }

        val alertDialog = builder.create()
        showSafely(alertDialog, activity, true)
    }


    fun showNoLicenceDialog(activity: Activity, positiveListener: (dialog: DialogInterface, whichButton: Int) -> Unit) {
        val alertDialog = AlertDialog.Builder(activity).apply {
            setMessage(LocalizedText.getFormattedString(R.string.downloads_error_no_licence))
            // Cancel's label is passed as a resource id and loaded by the builder, unlike the
            // Delete label, which goes through LocalizedText.
            setNegativeButton(
                R.string.dialog_button_cancel
            ) { _, _ ->
                dismissCurrentDialog()
            }
            // Delete hands the dialog and button id to the caller; the dialog is not dismissed
            // here, but AlertDialog closes itself after a button click.
            setPositiveButton(LocalizedText.getFormattedString(R.string.dialog_button_delete)) { dialog, whichButton ->
                positiveListener(dialog, whichButton)
            }
        }.create()
        showSafely(alertDialog, activity)
    }

    fun showNoSpaceError(activity: Activity) {
        // A single OK button that clears the tracked dialog; the dialog stays cancelable by the
        // builder default.
        val alertDialog = AlertDialog.Builder(activity).apply {
            setMessage(LocalizedText.getFormattedString(R.string.downloads_error_no_space))
            setPositiveButton(LocalizedText.getFormattedString(R.string.dialog_button_ok)) { _, _ ->
                dismissCurrentDialog()
            }
        }.create()
        showSafely(alertDialog, activity)
    }


    fun showNorvaRenDialog(
        activity: Activity?,
        level: Int,
        ageRatingName: String,
        listener: PinInputListener
    ) {

        // The message is the parental PIN prompt formatted with ageRatingName, plus a retry line
        // chosen by level.
        var content = StringFormatter.format(
            LocalizedText.getFormattedString(R.string.dialog_parental_pin_message), ageRatingName
        )

        // level 1 or 2 appends the retry text, level 3 and above the second retry text, and 0 or
        // below keeps the prompt alone. For level 2 the result is the prompt, a newline, then the
        // retry text; trimIndent drops the raw string's blank first and last lines and its
        // indentation.
        when {
            level in 1..2 -> {
                content = """
            $content
            ${LocalizedText.getFormattedString(R.string.dialog_message_player_parental_pin_retry)}
            """.trimIndent()
            }
            level >= 3 -> {
                content = """
            $content
            ${LocalizedText.getFormattedString(R.string.dialog_message_player_parental_pin_retry_again)}
            """.trimIndent()
            }
        }

        // With a null activity no layout is inflated; the dialog then has no view, no message or
        // reset line is filled, and OK reports an empty PIN.
        val dialogLayout: View? =
            activity?.layoutInflater?.inflate(R.layout.pref_dialog_parental_pin, null)
        val builder = AlertDialog.Builder(resolveActivity(activity)).setCancelable(false)
            .setTitle(LocalizedText.getFormattedString(R.string.dialog_parental_pin_title))
            .setPositiveButton(
                LocalizedText.getFormattedString(R.string.dialog_button_ok)
            ) { dialog, _ ->
                dialog.dismiss()
                // The PIN is read when OK is tapped, right after dismiss; the inflated views still
                // hold their text at that point.
                val inputText = dialogLayout?.findViewById<PayTVTextInputLayout>(R.id.input_text)
                listener.onConfirm(inputText?.text ?: "")
            }.setNegativeButton(R.string.dialog_button_cancel) { dialog, _ ->
                dialog.dismiss()
                listener.onCancel()
            }.setView(dialogLayout)
        val dialog = builder.create()

        // The message and reset-PIN line are filled after create() but before show, through the
        // same inflated layout the dialog displays.
        val tvMessage =
            dialogLayout?.findViewById<TextView?>(R.id.pref_dialog_parental_pin_tv_message)
        tvMessage?.text = content
        val tvLockCode = dialogLayout?.findViewById<TextView>(R.id.pref_dialog_parental_pin_reset_pin_text)
        // In call-center mode the reset line shows the phone text in a fixed color and gets no
        // click handler; otherwise it is underlined and a tap closes the dialog, reports onCancel
        // and starts the parental-control reset screen.
        if (SessionFacade.isCallCenterResetPin()) {
            tvLockCode?.text =
                LocalizedText.getFormattedString(R.string.reset_pin_call_center_message_remember_param,
                    BrandKey.BRAND_CALL_CENTER_PHONE)
            tvLockCode?.setTextColor(ContextCompat.getColor(tvLockCode.context, R.color.reset_pin_by_call_center_text_color))
        } else {
            tvLockCode?.apply {
                paintFlags = Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener {
                    dialog.dismiss()
                    listener.onCancel()
                    startResetPinActivity(activity, PinType.PARENTALCONTROL)
                }
            }
        }

        showSafely(dialog, activity, true)
    }

    fun showAlertWithFlags(
        activity: Activity,
        titleId: Int,
        message: String,
        positiveTextId: Int,
        addNegativeButton: Boolean,
        positiveListener: DialogInterface.OnClickListener?,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
        addIcon: Boolean = true
    ) {
        // addIcon false and addNegativeButton false each pass -1, which is below one, so
        // createBuilder drops the icon or the Cancel button. The Cancel button gets no listener
        // and only dismisses.
        val builder = createBuilder(
            activity,
            LocalizedText.getFormattedString(titleId),
            message,
            if (addIcon) {
                ScreenUtils.getAppIcon(activity.applicationContext)
            } else {
                -1
            },
            positiveTextId,
            positiveListener,
            if (addNegativeButton) {
                R.string.dialog_button_cancel
            } else {
                -1
            },
            null,
            cancelable,
            cancelListener
        )
        show(builder, activity)
    }


    fun showNeverConfiguredPinDialog(activity: Activity?, listener: OkCancelListener) {
        // Not cancelable, so onCancel is reached only by a cancel made in code; OK calls onConfirm
        // and AlertDialog then closes itself.
        val builder = AlertDialog.Builder(resolveActivity(activity)).setTitle(
            LocalizedText.getFormattedString(R.string.dialog_title_player_parental_pin_never_configured)
        ).setCancelable(false)

        builder.setDialogMessage(R.string.dialog_message_player_parental_pin_never_configured)

        builder.setPositiveButton(
            LocalizedText.getFormattedString(R.string.dialog_button_ok)
        ) { _, _ ->
            listener.onConfirm()
        }
        builder.setOnCancelListener {
            listener.onCancel()
        }

        val dialog = builder.create()
        showSafely(dialog, activity, true)
    }


    fun showConfirmMessage(
        activity: Activity?,
        titleId: Int,
        message: String,
        dismissable: Boolean,
        positiveListener: DialogInterface.OnClickListener?,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
    ) {
        // dismissable decides whether a Cancel button is added (-1 otherwise), while cancelable
        // decides back and outside-touch cancellation; the two flags are independent and OK always
        // appears.
        val builder = createBuilder(
            activity,
            LocalizedText.getFormattedString(titleId),
            message,
            ScreenUtils.getAppIcon(get<Context>()),
            R.string.dialog_button_ok,
            positiveListener,
            if (dismissable) {
                R.string.dialog_button_cancel
            } else {
                -1
            },
            null,
            cancelable,
            cancelListener
        )

        show(builder, activity)
    }


    fun showCustomConfirm(
        activity: Activity?,
        title: String,
        message: String,
        positiveButton: String,
        positiveListener: DialogInterface.OnClickListener?,
        negativeButton: String,
        negativeListener: DialogInterface.OnClickListener?,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener,
    ) {
        // The -1 icon and empty button strings leave those parts out, so one call can yield zero,
        // one or two buttons.
        val builder = createTextBuilder(
            activity,
            title,
            message,
            -1,
            positiveButton,
            positiveListener,
            negativeButton,
            negativeListener,
            cancelable,
            cancelListener
        )
        show(builder, activity)
    }


    fun showWithButton(activity: Activity, text: Int, onPositiveButtonClick: () -> Unit) {
        AlertDialog.Builder(activity).apply {
            // setMessage gets the raw resource id, so the builder loads the string itself instead
            // of going through LocalizedText.
            setMessage(text)
            setPositiveButton(
                LocalizedText.getFormattedString(
                    R.string.dialog_button_ok
                ),
            ) { _, _ ->
                onPositiveButtonClick.invoke()
            }
            // Not cancelable, so OK is the only way to close the dialog; it goes through show with
            // the autofill step applied.
            setCancelable(false)
        }.also { show(it, activity, hasToFixSdk27Crash = true) }
    }


    fun showEmailRecoveryDialog(
        activity: Activity,
        isXmppServer: Boolean,
        onValidEmail: (email: String) -> Unit
    ) {
        val messageResId = when (isXmppServer) {
            false -> R.string.login_recover_pass_username
            true -> R.string.login_recover_link_pass_username
        }

        // The input field is created in code and is the dialog's only view.
        val et = PayTVTextInputLayout(activity).apply {
            setType(InputType.Email)
            applyDialogPadding()
        }

        // The positive button is registered with a null listener and its click handler is replaced
        // in the show listener, because getButton returns the button only once the dialog is
        // shown. The replaced handler does not dismiss on its own, so an invalid address keeps the
        // dialog open with an error.
        AlertDialog.Builder(activity)
            .setTitle(
                LocalizedText.getFormattedString(
                    R.string.login_recover_pass_dialog_title
                )
            )
            .setMessage(
                LocalizedText.getFormattedString(messageResId)
            )
            .setView(et)
            .setPositiveButton(
                LocalizedText.getFormattedString(
                    R.string.dialog_button_ok
                ), null
            )
            .create()
            .also { dialog ->
                dialog.setOnShowListener { _ ->
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        // shouldShowEmailPrompt returning true means the text is rejected; the
                        // error is shown on the field and the dialog stays open.
                        if (et.text.shouldShowEmailPrompt()) {
                            et.showError(
                                LocalizedText.getFormattedString(
                                    R.string.login_not_valid_email_message
                                )
                            )
                        } else {
                            // On valid input the dialog closes, the keyboard is hidden from the
                            // field and the text is passed to onValidEmail.
                            dialog.dismiss()
                            activity.hideKeyboardFrom(et)
                            onValidEmail(et.text)
                        }
                    }
                }
            }
            .also { showSafely(it, activity, true) }
    }

    fun showReturnToLiveAlertDialog(activity: Activity, listener: ReturnToLiveListener) {
        val alertDialog = AlertDialog.Builder(activity).apply {
            setMessage(
                LocalizedText.getFormattedString(
                    R.string.dialog_return_to_live_message
                )
            )
            setCancelable(false)
            setPositiveButton(
                LocalizedText.getFormattedString(
                    R.string.dialog_button_ok
                )
            ) { dialog, _ ->
                dialog.dismiss()
                listener.onReturnToLive()
            }
        }.create()
        // If another tracked dialog was already showing, this one is never shown; its isShowing
        // stays false and the timer below then does nothing.
        val dialog = showSafely(alertDialog, activity, true)
        // The timer runs on the default scope from Koin, tied to no lifecycle, and switches to the
        // main context before touching the dialog and calling the listener.
        val scope = get<CoroutineScope>(CoroutineModule.defaultScopeName)
        // After 10 s (10 * 1000 = 10000 ms) the dialog is dismissed and onReturnToLive is invoked,
        // but only if this dialog is still showing, so a press of OK is not followed by a second
        // call.
        scope.launch {
            // dismisses the dialog on its own after 10 seconds
            delay(TimeUnit.SECONDS.toMillis(10L))
            val dispatcher = get<CoroutineContext>(CoroutineModule.mainContextName)
            withContext(dispatcher) {
                if (alertDialog.isShowing) {
                    alertDialog.dismiss()
                    listener.onReturnToLive()
                }
            }
        }
    }

    /** Creates and shows an alert Dialog box */
    fun showTwoButtonAlert(
        activity: Activity,
        title: String,
        message: String,
        positiveButton: String,
        positiveListener: DialogInterface.OnClickListener?,
        negativeButton: String,
        negativeListener: DialogInterface.OnClickListener?,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) {
        // Unlike showCustomConfirm this passes the app icon, so the icon is shown; empty button
        // strings still drop their buttons.
        val builder = createTextBuilder(
                activity,
                title,
                message,
                ScreenUtils.getAppIcon(activity.applicationContext),
                positiveButton,
                positiveListener,
                negativeButton,
                negativeListener,
                cancelable,
                cancelListener
        )
        show(builder, activity)
    }

    fun showAudioSubtitleDialog(activity: Activity, title: String,
                                subtitles: List<DataRemote.LanguageDataRemote>,
                                audios: List<DataRemote.LanguageDataRemote>,
                                positiveListener: (subtitle: DataRemote.LanguageDataRemote?, audio: DataRemote.LanguageDataRemote?) -> Unit,
                                negativeListener: () -> Unit): AlertDialog? {
        // TrackSelectionDialog builds its own AlertDialog; the returned value is the tracked
        // dialog, which is the earlier one if a tracked dialog was already showing.
        val alertDialog = TrackSelectionDialog(activity, title, subtitles, audios,
            positiveListener, negativeListener)
            .create()
        return showSafely(alertDialog, activity)
    }

    fun showSubtitleDialog(activity: Activity, title: String,
                                subtitles: List<DataRemote.LanguageDataRemote>,
                                positiveListener: (subtitle: DataRemote.LanguageDataRemote?) -> Unit,
                                negativeListener: () -> Unit): AlertDialog? {
        // Single-list form of showAudioSubtitleDialog, with the same return rules.
        val alertDialog = SingleTrackDialog(activity, title, subtitles,
            positiveListener, negativeListener)
            .create()
        return showSafely(alertDialog, activity)
    }

    fun showConfirmDialog(activity: Activity, title: String, message: String, onPositiveButtonClick: () -> Unit) {
        // OK runs the callback and AlertDialog then closes itself; Cancel goes through
        // dismissCurrentDialog. Going through show, the dialog appears after the hop to the main
        // context, with the autofill step applied.
        AlertDialog.Builder(activity).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(LocalizedText.getFormattedString(R.string.dialog_button_ok)) { _, _ ->
                onPositiveButtonClick.invoke()
            }
            setNegativeButton(LocalizedText.getFormattedString(R.string.dialog_button_cancel)) { _, _ ->
                dismissCurrentDialog()
            }
        }.also { show(it, activity, hasToFixSdk27Crash = true) }
    }

}
