package app.aura.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A cover holder of the catalogue rails: recycle clears the previous cover and applies the cover
 * size before the holder is bound again.
 */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun recycle(size: Int)
}
