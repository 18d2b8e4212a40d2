package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The view holder of a [BaseItem] row; subclasses look up the row's views.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
