/*
 * Shows a list of AlfredElement items in a RecyclerView, one inflated AuraHelpItemBinding row per
 * element, with the row's text view set to the element's display_text. The adapter starts with an
 * empty list and reports zero rows until setElements is called.
 */
package app.results

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AuraHelpItemBinding
import com.melvero.mca.aura.model.AlfredElement

class ElementAdapter : RecyclerView.Adapter<ElementAdapter.ElementViewHolder>() {

    private var elements: List<AlfredElement> = ArrayList()

    override fun getItemCount(): Int = elements.size

    override fun onBindViewHolder(holder: ElementViewHolder, position: Int) {
        val item = elements[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElementViewHolder {
        val binding = AuraHelpItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ElementViewHolder(binding)
    }

    /**
     * Replaces the whole list reference rather than diffing it, so every visible row is rebound
     * after the update.
     */
    fun setElements(elements: List<AlfredElement>) {
        this.elements = elements
        notifyDataSetChanged()
    }

    class ElementViewHolder(private val binding: AuraHelpItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AlfredElement) = with(binding) {
            text.text = item.display_text
        }
    }
}
