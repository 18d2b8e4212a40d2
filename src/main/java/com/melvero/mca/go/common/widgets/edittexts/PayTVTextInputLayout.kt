/*
 * Wraps a Material TextInputLayout around an edit text inflated from a view binding, and sets it
 * up from one XML styleable integer. During construction, that integer is read, mapped to an
 * InputType and passed to setType. setType sets the edit text's input type and, for some types, a
 * length filter. Text, watchers and filters all go to that same inner edit text, while hint and
 * error calls act on this layout. On Android 8.1 only, a custom insertion action-mode callback is
 * also installed.
 */
package com.melvero.mca.go.common.widgets.edittexts

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.text.InputFilter
import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
import android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
import android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import app.attrs.StyleableAttrs
import ar.onvideo.R
import app.extensions.getThemeDimensionPixelSize
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.ui.binding.WidgetPaytvInputtextBinding
import com.google.android.material.textfield.TextInputLayout

class PayTVTextInputLayout @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0) :
        TextInputLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * This is declared before the init block, so it is created before setType and
     * installActionModeCallback use binding.inputEditText.
     */
    private val binding = WidgetPaytvInputtextBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Only index 0 of this array is read. The array is recycled right after reading, before
        // setType runs.
        val attributeArray = context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.PayTVTextInputLayout,
                0,
                0)
        val type: InputType = readType(attributeArray)
        attributeArray.recycle()
        setType(type)

        installActionModeCallback()
    }

    /*
    Applies the theme's dialog padding on the left and right sides.
     */
    fun applyDialogPadding() {
        val dialogPreferredPadding = context.getThemeDimensionPixelSize(R.attr.dialogPreferredPadding)
        setPadding(dialogPreferredPadding,
                0,
                dialogPreferredPadding,
                0)
    }

    // Attribute reader
    private fun readType(attrsArray: TypedArray?): InputType {
        // A missing array or unset attribute gives 0, which fromType maps to Plain; an XML value
        // of 1 gives Pin.
        val typeValue = if (attrsArray != null) attrsArray.getInt(0, 0) else 0
        return InputType.fromType(typeValue)
    }

    fun clearError() {
        // Error stays enabled so its space remains reserved
        error = null
        isErrorEnabled = true
    }

    override fun setHint(resid: Int) {
        setHint(LocalizedText.getString(resid))
    }

    private fun setHint(hint: String) {
        // The cast selects the inherited CharSequence overload. Without it, this call would
        // resolve to this same String method.
        setHint(hint as CharSequence?)
    }

    /**
     * The getter converts the edit text's content to a String, so each read is a snapshot of the
     * current text.
     */
    var text: String
        get() = binding.inputEditText.text.toString()
        set(text) {
            binding.inputEditText.setText(text)
        }

    fun showError(message: String) {
        error = message
        isErrorEnabled = true
    }

    fun setType(type: InputType) {
        when (type) {
            is InputType.Pin -> {
                // Pin uses a numeric keyboard with masked digits, and the filter caps it at 4
                // characters.
                setInputType(TYPE_CLASS_NUMBER or TYPE_NUMBER_VARIATION_PASSWORD)
                setFilters(arrayOf(InputFilter.LengthFilter(4)))
            }
            is InputType.Email -> {
                setInputType(TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            }
            is InputType.Password -> {
                setInputType(TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD)
            }
            is InputType.Phone -> {
                // Phone uses the text class, not a phone class, so only the 10-character filter
                // limits it.
                setInputType(TYPE_CLASS_TEXT)
                setFilters(arrayOf(InputFilter.LengthFilter(10)))
            }
            is InputType.Name -> {
                setInputType(TYPE_CLASS_TEXT)
                setFilters(arrayOf(InputFilter.LengthFilter(30)))
            }
            else -> {
                PayTvLogger.e("[PayTVTextInputLayout], setType", "Unknown type $type")
            }
        }
    }

    private fun setInputType(type: Int) {
        binding.inputEditText.inputType = type
    }

    fun addTextWatcher(watcher: TextWatcher) {
        binding.inputEditText.addTextChangedListener(watcher)
    }

    private fun setFilters(filters: Array<InputFilter>) {
        binding.inputEditText.filters = filters
    }

    private fun installActionModeCallback() {
        // This is true only on API level 27 exactly; every other version keeps the default
        // insertion callback.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            binding.inputEditText.customInsertionActionModeCallback = ActionModeCallback()
        }
    }

    /*
    Hides the autofill menu item of the insertion action mode on Android 8.1.
     */
    class ActionModeCallback : ActionMode.Callback {

        /**
         * findItem returns null when the menu has no autofill entry, hence the safe call.
         * Returning true keeps the prepared mode.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Disabling Android 8.1 bug ActionMode
            val OS_AUTO_FILL_ITEM = menu.findItem(android.R.id.autofill)
            OS_AUTO_FILL_ITEM?.isVisible = false
            return true
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return true
        }

        /**
         * Returning false reports the click as not handled here, so the standard menu item
         * invocation continues.
         */
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {
        }
    }
}
