/*
 * Shows a nullable list of languages as radio buttons in a RecyclerView and reports taps through
 * the supplied callback. The checked state lives on each LanguageBean itself, so
 * setSelectedLanguage changes the list items in place and then redraws, while binding only reads
 * that flag. A null list gives an empty adapter.
 */
package app.language2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.language.LanguageBean
import app.predicate.anyMatch
import app.ui.binding.PreferenceLanguageBinding

class LanguageAdapter(
    private val languages: List<LanguageBean>?,
    private val onClickListener: (item: LanguageBean) -> Unit
): RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {

    class ViewHolder(binding: PreferenceLanguageBinding) : RecyclerView.ViewHolder(binding.root){
        val radioButton: RadioButton = binding.languageRadioButton
    }

    /**
     * Checks every item whose iso639_2 equals id and clears all the others. If none ends up
     * checked, the item with code "auto" is checked instead, so an unknown id such as "xyz" falls
     * back to auto when that item exists.
     */
    fun setSelectedLanguage(id: String?) {
        languages?.apply {
            forEach {
                it.isChecked = id == it.iso639_2
            }
            if (!this.anyMatch { it.isChecked }){
                find {
                    it.iso639_2 == "auto"
                }?.isChecked = true
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return languages?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = languages?.get(position)
        holder.radioButton.text = currentItem?.displayLanguage?.capitalize() ?: ""
        holder.radioButton.isChecked = currentItem?.isChecked ?: false
        holder.radioButton.setOnClickListener { onLanguageClicked(currentItem, this, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewItem =  PreferenceLanguageBinding.inflate(inflater, parent, false)
        return ViewHolder(viewItem)
    }

    private fun onLanguageClicked(
        item: LanguageBean?,
        adapter: LanguageAdapter,
        v: View
    ){
        item?.let {
            adapter.onClickListener.invoke(it)
        }
    }
}
