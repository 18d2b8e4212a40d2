/*
 * Builds a confirm-style AlertDialog from integer resource ids kept in the fragment arguments,
 * where -1 means the item is left out. Subclasses bind their own views and handle the two buttons.
 * buildArguments fills the bundle, onCreateDialog reads it to set layout, title, message and
 * buttons, and onStart binds views, colors the positive button and sets its enabled state. The
 * listener must be set before the dialog is created, because buttons are only added while it is
 * non-null.
 */
package app.settings.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ar.onvideo.R
import app.extensions.disableDialogAutofill
import app.localization.LocalizedText
import app.view.BaseView
import org.koin.core.KoinComponent

abstract class AbstractConfirmDialog<T : BaseView> : DialogFragment(), KoinComponent {

    companion object {
        private const val VIEW_BUNDLE = "view"
        private const val TITLE_BUNDLE = "title"
        private const val MESSAGE_BUNDLE = "message"
        private const val POSITIVE_BUNDLE = "positiveButton"
        private const val NEGATIVE_BUNDLE = "negativeButton"
        private const val SHOW_KEYBOARD = "showKeyboard"
        private const val ENABLE_POSITIVE = "enablePositiveButton"

        /**
         * Every id is stored even when it is -1, so readers compare against -1 rather than
         * checking whether the key exists; view and title have no default and need an explicit -1
         * to be skipped.
         */
        fun buildArguments(
                view: Int,
                title: Int,
                message: Int = -1,
                positiveButton: Int = -1,
                negativeButton: Int = -1,
                showKeyboard: Boolean,
                enablePositiveButton: Boolean
        ): Bundle = Bundle().apply {
            putInt(VIEW_BUNDLE, view)
            putInt(TITLE_BUNDLE, title)
            putInt(MESSAGE_BUNDLE, message)
            putInt(POSITIVE_BUNDLE, positiveButton)
            putInt(NEGATIVE_BUNDLE, negativeButton)
            putBoolean(SHOW_KEYBOARD, showKeyboard)
            putBoolean(ENABLE_POSITIVE, enablePositiveButton)
        }
    }

    /**
     * Abstract methods to be implemented
     */
    abstract fun bindViews()
    abstract fun onPositiveAction()
    abstract fun onNegativeAction()

    /**
     * Injected listener with the paths to be called to from this dialog
     */
    @get:JvmName("listenerOf")
    protected var listener: T? = null
        private set

    protected fun getListener() = listener

    /**
     * Returns -1 when there are no arguments or the key is missing, the same sentinel
     * buildArguments uses for omitted items.
     */
    fun getIntArgument(argName: String) = arguments?.getInt(argName, -1) ?: -1

    fun setButtonEnabled(dialogButton: Int, enabled: Boolean) {
        dialog?.let {
            (it as AlertDialog).getButton(dialogButton).isEnabled = enabled
        }
    }

    fun setListener(listener: T) {
        this.listener = listener
    }

    /**
     * Dialog creation slot
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")

        val builder = AlertDialog.Builder(activity)
        if (getIntArgument(VIEW_BUNDLE) != -1) {
            builder.setView(getIntArgument(VIEW_BUNDLE))
        }
        if (getIntArgument(TITLE_BUNDLE) != -1) {
            builder.setTitle(LocalizedText.getFormattedString(getIntArgument(TITLE_BUNDLE)))
        }
        if (getIntArgument(MESSAGE_BUNDLE) != -1) {
            builder.setMessage(LocalizedText.getFormattedString(getIntArgument(MESSAGE_BUNDLE)))
        }
        addButtons(builder)

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // super.onStart shows the dialog, so its content and buttons can only be looked up after
        // it; subclasses find their views here.
        bindViews()
        dialog?.disableDialogAutofill()
        applyPositiveButtonColor()
        if (arguments?.getBoolean(SHOW_KEYBOARD, false) == true) {
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        // Runs after bindViews, so this argument, true when absent, sets the initial state of the
        // positive button; the text watchers only change it on later edits.
        setButtonEnabled(DialogInterface.BUTTON_POSITIVE, arguments?.getBoolean(ENABLE_POSITIVE, true) ?: true)
    }

    /**
     * Builds the buttons according to the injected title strings
     */
    private fun addButtons(builder: AlertDialog.Builder) = listener?.let {
        // Labels are upper-cased, e.g. a Cancel string shows as CANCEL, and each click calls the
        // matching abstract action.
        if (getIntArgument(POSITIVE_BUNDLE) != -1) {
            builder.setPositiveButton(LocalizedText.getFormattedString(getIntArgument(POSITIVE_BUNDLE)).uppercase()) { _, _ -> onPositiveAction() }
        }
        if (getIntArgument(NEGATIVE_BUNDLE) != -1) {
            builder.setNegativeButton(LocalizedText.getFormattedString(getIntArgument(NEGATIVE_BUNDLE)).uppercase()) { _, _ -> onNegativeAction() }
        }
        Unit
    }

    /**
     * Gives the positive button the accent color while enabled and the disabled preference color
     * otherwise, so setButtonEnabled also changes its look; colors are resolved from the Context
     * held by Koin.
     */
    private fun applyPositiveButtonColor() = dialog?.let {
        (it as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                        intArrayOf(
                                ContextCompat.getColor(getKoin().get<Context>(Context::class, null, null), R.color.accent),
                                ContextCompat.getColor(getKoin().get<Context>(Context::class, null, null), R.color.textcolor_pref_disabled)
                        )
                )
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A plain commit throws IllegalStateException once the manager has saved its state, which
        // is the case caught below.
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            // The dialog cannot be added in the manager's current state; it is simply not shown
        }
    }
}
