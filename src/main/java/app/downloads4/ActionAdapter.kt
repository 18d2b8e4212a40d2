/*
 * Shows a list of action labels in a RecyclerView, one row per string, and reports the tapped
 * row's label to the ActionListener given at construction. submitItems swaps in a whole new list
 * and redraws every row. Each bind reads its label from the current list by position.
 */
package app.downloads4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.D2pCoverItemBinding

class ActionAdapter(
    private val listener: ActionListener
) : RecyclerView.Adapter<ActionAdapter.ActionViewHolder>() {

    private var options: List<String> = emptyList()

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val actionName = options[position]

        holder.bindName(actionName)
        // The listener is set again on every bind, so a recycled row reports the label it now
        // shows.
        holder.itemView.setOnClickListener {
            listener.onActionSelected(actionName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = D2pCoverItemBinding.inflate(inflater, parent, false)

        return ActionViewHolder(binding)
    }

    fun submitItems(items: List<String>) {
        options = items
        // No diff is computed, so a full redraw is what keeps the rows in step with the new list.
        notifyDataSetChanged()
    }

    class ActionViewHolder(
        private val itemBinding: D2pCoverItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bindName(name: String) {
            itemBinding.coverTitle.text = name
        }
    }
}
