package core

import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a list adapter, shown by a [VH].
 */
interface AdapterItem<VH : RecyclerView.ViewHolder> : IdentifiableItem
