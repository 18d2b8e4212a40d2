/*
 * Drives the purchase-flow dialogs on top of an optional activity. Each override builds an
 * AlertDialog, either directly or through AlertHelper, and turns button presses into the caller's
 * Kotlin callbacks. Small helpers adapt plain lambdas to DialogInterface click and cancel
 * listeners. Both price methods share one single-choice builder, which keeps the selection in a
 * Ref.ObjectRef until the positive button reads it. Several methods do nothing when the activity
 * is null, while others pass it straight to AlertDialog.Builder or AlertHelper. Cancelling the
 * age-rating dialog or the never-configured PIN dialog also closes the player through
 * EventDispatcher.
 */
package app.detail.actions2

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import ar.onvideo.R
import app.dialogs2.AlertHelper
import app.extensions.StringFormatter
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.loader.EventDispatcher
import app.playback3.NorvaRenPrefs
import app.settings3.SessionPreferences
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.interfaces.SubscriptionItem
import app.error.ApiException
import java.util.Objects
import kotlin.jvm.internal.Ref
import org.koin.core.KoinComponent
import org.koin.core.get
import security.PlayerSecurityCheck

class PurchaseDialogs2(private val activity: AppCompatActivity?) : PurchaseDialogs, KoinComponent {

    override fun showProgress() {
        AlertHelper.showErrorSimple(activity)
    }

    override fun hideProgress() {
        AlertDialog.Builder(activity)
            .setTitle(LocalizedText.getFormattedString(R.string.detail_error_dialog_title))
            .setMessage(LocalizedText.getFormattedString(R.string.detail_alert_conflicted))
            .setPositiveButton(LocalizedText.getFormattedString(R.string.dialog_button_ok), null)
            .show()
    }

    override fun showError() {
        // The checkbox dialog appears only while SessionPreferences reports content available on
        // STB. Its OK button has no listener, so pressing it just closes the dialog.
        if (SessionPreferences.isContentAvailableOnStb(activity))
        {
            val dialogView = View.inflate(activity, R.layout.widget_checkbox, null)
            val checkBox = dialogView.findViewById<CheckBox>(R.id.checkbox)
            checkBox.setOnCheckedChangeListener { button, wasChecked ->
                onAutoRenewChanged(button, wasChecked)
            }

            val builder = AlertDialog.Builder(activity)
            builder.setTitle(LocalizedText.getFormattedString(R.string.detail_stb_alert_title))
                .setView(dialogView)
                .setCancelable(true)
                .setPositiveButton(LocalizedText.getFormattedString(R.string.dialog_button_ok), null)
                .show()
        }
    }

    private fun onAutoRenewChanged(button: CompoundButton, wasChecked: Boolean) {
        // Stores the inverse of the checkbox state. Ticking the box saves false, so the next
        // showError call skips the dialog, and unticking it saves true again.
        SessionPreferences.saveContentAvailableOnStb(activity, !wasChecked);
    }

    override fun hideError() {
        // PlayerSecurityCheck is resolved from Koin only when there is an activity to show the
        // dialog in.
        if (activity != null) {
            AlertHelper.showDrmErrorDialog(
                activity,
                R.string.login_error_dialog_title,
                get<PlayerSecurityCheck>()
            )
        }
    }

    override fun showMessage(exception: ApiException?) {
        // A non-null exception gets a message built from it, and a null one falls back to the
        // simple error dialog.
        exception?.let { AlertHelper.showErrorFromException(activity, it) }
            ?: AlertHelper.showErrorSimple(activity)
    }

    override fun dismissAll() {
        if (activity != null) {
            AlertHelper.dismissIfOwnedBy(activity)
        }
    }

    override fun showPurchaseOptions(
        seriesName: String,
        episodeNumber: Int,
        seasonNumber: Int,
        onEpisode: () -> Unit,
        onSeason: () -> Unit,
        onCancel: () -> Unit,
        canBuyEpisode: Boolean,
        canBuySeason: Boolean
    ) {
        // Without an activity nothing is shown and no callback runs, including onCancel.
        if (activity == null) {
            return
        }

        val title = StringFormatter.format(LocalizedText.getFormattedString(R.string.rent_series), seriesName)

        val summary = LocalizedText.getFormattedString(R.string.purchase_episode_or_season)

        // An option the caller cannot buy keeps empty text and a null listener, and both are
        // handed to showCustomConfirm as they are.
        var episodeText = ""
        var episodeAction: DialogInterface.OnClickListener? = null
        if (canBuyEpisode) {
            episodeText = StringFormatter.format(
                LocalizedText.getFormattedString(R.string.purchase_episode),
                episodeNumber.toString(),
                seasonNumber.toString())
            episodeAction = clickListener(onEpisode)
        }

        var seasonText = ""
        var seasonAction: DialogInterface.OnClickListener? = null
        if (canBuySeason) {
            seasonText = StringFormatter.format(
                LocalizedText.getFormattedString(R.string.purchase_season),
                seasonNumber.toString())
            seasonAction = clickListener(onSeason)
        }
        // Wraps onCancel as an OnCancelListener for the confirm dialog, so backing out reaches the
        // caller as well.
        val cancelAction = cancelListener(onCancel)

        AlertHelper.showCustomConfirm(
            activity,
            title,
            summary,
            episodeText, episodeAction,
            seasonText, seasonAction,
            true, cancelAction)
    }

    override fun showSubscriptionChoice(
        compatibleSubscriptions: List<SubscriptionItem>,
        onSelectedSubscription: (Long) -> Unit
    ) {
        PayTvLogger
        Objects.toString(compatibleSubscriptions)
        // A single compatible subscription is chosen without asking. Its id goes straight to the
        // callback, even when activity is null. An empty list falls through to the dialog.
        if (compatibleSubscriptions.size == 1) {
            onSelectedSubscription(compatibleSubscriptions[0].id)
            return
        }

        if (activity == null) {
            return
        }

        val radioDialog = AlertHelper.createSubscriptionsDialog(
            activity, compatibleSubscriptions
        )
        // create() must run before getButton, which returns null until the dialog exists. Setting
        // the button's own click listener also replaces the automatic dismiss, so
        // onSubscriptionConfirmed closes the dialog itself.
        radioDialog.create()

        radioDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { view ->
            onSubscriptionConfirmed(
                radioDialog,
                onSelectedSubscription,
                view
            )
        }

        radioDialog.show()
    }

    private fun onSubscriptionConfirmed(
        radioDialog: AlertDialog,
        onSelectedSubscription: (Long) -> Unit,
        view: View?
    ) {
        val radioGroup: RadioGroup =
            radioDialog.findViewById(R.id.radiogroup_dialog_subscriptions_choice_options)
        // The checked radio button's view id is passed on as the subscription id, and RadioGroup
        // reports -1 when nothing is checked.
        val id: Long = radioGroup.getCheckedRadioButtonId().toLong()

        // With no selection the dialog still closes but the callback is skipped. For example, a
        // checked id of 42 invokes onSelectedSubscription(42).
        if (-1L != id) {
            onSelectedSubscription.invoke(id)
        }

        radioDialog.dismiss()
    }

    override fun showPriceChoice(
        seriesName: String,
        episodeNumber: Int,
        seasonNumber: Int,
        options: List<PriceItem>?,
        onPositive: (PriceItem?) -> Unit
    ) {
        val episodeString = StringFormatter.format(
            LocalizedText.getFormattedString(R.string.purchase_episode),
            seasonNumber.toString(),
            episodeNumber.toString())

        // The title is the series name, a space, then the formatted episode text.
        showPriceItemDialog(
            "$seriesName $episodeString",
            options,
            onPositive
        )
    }

    override fun showPriceSelector(
        seriesName: String,
        seasonNumber: Int,
        options: List<PriceItem>?,
        onPositive: (PriceItem?) -> Unit
    ) {
        val seasonString = StringFormatter.format(
            LocalizedText.getFormattedString(R.string.purchase_season),
            seasonNumber.toString())

        // Same layout as the episode title, but using the season text, for example the series name
        // followed by the formatted season 3 string.
        showPriceItemDialog(
            "$seriesName $seasonString",
            options,
            onPositive
        )
    }

    /**
     * Public, so a titled single-choice list of prices can be shown with any title, not only
     * through the two price methods.
     */
    fun showPriceItemDialog(title: String, options: List<PriceItem>?, onPositive: (PriceItem?) -> Unit) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(title)

        // Shared by the row listener, which writes it, and the positive button, which reads it
        // later. It starts as null.
        val selectedItem = Ref.ObjectRef<PriceItem?>()
        // The -1 preselects no row, so pressing select before tapping one passes null to
        // onPositive. A null options list gives no rows.
        builder.setSingleChoiceItems(
            options?.map { PriceFormatter.describePriceItem(it) }?.toTypedArray(),
            -1,
            onPriceItemSelected(selectedItem, options)
        )

        // The positive button reports whatever row was tapped last. Tapping rows 0 then 2 passes
        // options[2].
        builder.setPositiveButton(
            LocalizedText.getFormattedString(R.string.purchase_select_button),
            clickListener { onPositive(selectedItem.element) }
        )
        builder.setNegativeButton(
            LocalizedText.getFormattedString(R.string.purchase_cancel_button),
            clickListener(NoOpClickAction))
        builder.setCancelable(true)
        // Cancelling by back press or an outside tap, like the negative button, runs a no-op
        // action, so onPositive is never called.
        builder.setOnCancelListener(cancelListener(NoOpCancelAction))

        builder.create().show()
    }

    /**
     * The which value is the tapped row index. Rows were built from options in the same order, so
     * index 2 maps to options[2].
     */
    private fun onPriceItemSelected(selectedItem: Ref.ObjectRef<PriceItem?>, options: List<PriceItem>?) =
        DialogInterface.OnClickListener { _, which ->
            selectedItem.element = options?.get(which)
        }

    override fun showConfirmation(onPositive: () -> Unit, onCancel: () -> Unit) {
        AlertHelper.showNeverConfiguredPinDialog(
            activity,
            object : AlertHelper.OkCancelListener {
                override fun onConfirm() {
                    // The asked flag is saved before onPositive runs, so it is already set even if
                    // the callback throws.
                    NorvaRenPrefs.setNorvaRenNeverConfiguredAsked(activity, true)
                    onPositive.invoke()
                }
                override fun onCancel() {
                    onCancel.invoke()

                    // The player is closed only after the caller's onCancel has run.
                    EventDispatcher.closePlayer()
                }
            })
    }

    override fun hideConfirmation() {
        if (activity != null) {
            AlertHelper.dismissIfOwnedBy(activity)
        }
    }

    override fun showInput(
        ageRatingId: Int,
        ageRatingName: String,
        onPositive: (String) -> Unit,
        onCancel: () -> Unit
    ) {
        AlertHelper.showNorvaRenDialog(
            activity,
            ageRatingId,
            ageRatingName,
            object : AlertHelper.PinInputListener {
                override fun onConfirm(input: String) {
                    // The entered string is passed to onPositive unchanged. Checking it is left to
                    // the caller.
                    onPositive.invoke(input)
                }
                override fun onCancel() {
                    onCancel.invoke()

                    // As with the confirmation dialog, cancelling the input closes the player
                    // after onCancel.
                    EventDispatcher.closePlayer()
                }
            })
    }

    /**
     * Ignores the dialog and the button index, so the same wrapper serves any button.
     */
    private fun clickListener(onClick: () -> Unit): DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { _, _ ->
            onClick()
        }

    private fun cancelListener(onCancel: () -> Unit): DialogInterface.OnCancelListener =
        DialogInterface.OnCancelListener {
            onCancel()
        }

    /**
     * Used as the cancel action of the price dialog, where backing out needs no caller callback.
     */
    private object NoOpCancelAction : () -> Unit {
        override fun invoke() {
            PayTvLogger
        }
    }

    /**
     * Used by the price dialog's negative button, so pressing cancel only closes the dialog.
     */
    private object NoOpClickAction : () -> Unit {
        override fun invoke() {
            PayTvLogger
        }
    }
}
