package core

import androidx.recyclerview.widget.RecyclerView

/**
 * What creates the [VH] of one view type; kept per type by a [TypeRegistry].
 */
interface ViewHolderFactory<VH : RecyclerView.ViewHolder>
