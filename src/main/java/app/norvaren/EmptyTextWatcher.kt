package app.norvaren

import android.text.Editable
import android.text.TextWatcher

/*
 * Implementation of TextWatcher without any code for the following:
 * afterTextChanged(s:Editable?)
 * beforeTextChanged(s:CharSequence?, start:Int, count:Int, after:Int)
 */
open class EmptyTextWatcher : TextWatcher {
    /**
     * Subclasses override only the callback they need. The other two stay as no-ops.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // do nothing, override this method to implement functionality
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing, override this method to implement functionality
    }
}
