package app.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R

/**
 * A single-choice check-box list of a filter form. A tap checks its row (or unchecks it when it was
 * the checked one) and reports the row's id and new state to the listener; [select] only sets what
 * shows checked, without reporting.
 */
class CheckBoxFilterAdapter(
    private val items: List<FilterItem>,
    private var selectedId: Long,
    private val listener: OnFilterItemChecked
) : RecyclerView.Adapter<CheckBoxFilterAdapter.ViewHolder>() {

    fun interface OnFilterItemChecked {
        fun onChecked(id: Long, isChecked: Boolean)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(R.id.checkbox)
    }

    fun select(id: Long, checked: Boolean) {
        if (checked) {
            selectedId = id
        } else if (selectedId == id) {
            selectedId = NONE
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.checkbox, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.checkBox.text = item.title
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = item.id == selectedId
        holder.checkBox.setOnClickListener {
            val isChecked = selectedId != item.id
            select(item.id, isChecked)
            listener.onChecked(item.id, isChecked)
        }
    }

    private companion object {
        const val NONE = Long.MIN_VALUE
    }
}
