/*
 * Lists languages as radio buttons with one selected at a time. Checking a button stores its
 * position and rebinds every row, so the previously checked button becomes unchecked.
 * selectedLanguage returns the entry at the stored position.
 */
package ui.channel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AlertStringItemBinding
import com.melvero.mca.gvpclient.model.app.DataRemote

class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    private var languages: List<DataRemote.LanguageDataRemote> = ArrayList()
    /**
     * Starts at the first entry, so selectedLanguage throws while the list is empty.
     */
    private var selectedPosition = 0
    private fun onLanguageCheckedChanged(
        position: Int,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Unchecking is ignored; only the button being checked changes the selection.
        if (isChecked) {
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    val selectedLanguage: DataRemote.LanguageDataRemote
        get() = languages[selectedPosition]

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // The old listener is removed first, so setChecked during bind does not fire a recycled
        // holder's previous listener and change the selection.
        holder.radioButton.setOnCheckedChangeListener(null)
        holder.bind(languages[position], selectedPosition == position)
        // The listener captures this bind's position, which stays in use until the row is bound
        // again.
        holder.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            this.onLanguageCheckedChanged(
                position, buttonView,
                isChecked
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding: AlertStringItemBinding = AlertStringItemBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent,
            false
        )
        return LanguageViewHolder(binding)
    }

    fun setLanguages(list: List<DataRemote.LanguageDataRemote>) {
        // The list is replaced as given, and selectedPosition is kept.
        this.languages = list
        notifyDataSetChanged()
    }

    class LanguageViewHolder(binding: AlertStringItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {

        val radioButton: RadioButton = binding.languageRadioButton

        fun bind(name: DataRemote.LanguageDataRemote, isSelected: Boolean) {
            radioButton.setText(name.language)
            radioButton.setChecked(isSelected)
        }
    }

}
