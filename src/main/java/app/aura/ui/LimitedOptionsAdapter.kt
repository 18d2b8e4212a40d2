/*
 * Shows a leading slice of a fixed array of strings, with each row inflated from item_aura_option
 * and labelled through DecoratorTextBinding. setMaxOptions chooses how many of the first options
 * stay visible, and getCount and getView read only that slice.
 */
package app.aura.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import ar.onvideo.R
import app.ui.binding.DecoratorTextBinding

class LimitedOptionsAdapter(context: Context, values: Array<String>) :
    ArrayAdapter<String>(context, 0, values) {
    private val allOptions = values
    private var visibleOptions = allOptions

    fun setMaxOptions(maxOptions: Int? = null) {
        // maxOptions must lie between 0 and the array size, or copyOfRange throws. For example,
        // with 5 values and a maximum of 2, the first two show. Null restores all of them.
        visibleOptions = maxOptions?.let { allOptions.copyOfRange(0, maxOptions) } ?: allOptions
        notifyDataSetChanged()
    }

    override fun getCount(): Int = visibleOptions.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val text = visibleOptions[position]
        // Reuses the recycled row when there is one and inflates a new one only otherwise.
        val view = convertView ?: LayoutInflater.from(context).inflate(
            R.layout.item_aura_option,
            parent,
            false,
        )
        DecoratorTextBinding.bind(view).apply {
            label.text = text
        }
        return view
    }
}
