/*
 * Shows a fixed list of emissions, one row each, displaying only the emission date text. The list
 * is given at construction and the adapter never changes it, so no update or notify calls exist.
 */
package ui.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.Emission
import com.melvero.mca.gvpclient.model.app.emissionDate

class EmissionAdapter(private val emissions: List<Emission>) : RecyclerView.Adapter<EmissionAdapter.EmissionViewHolder>() {
    override fun getItemCount(): Int {
        return emissions.size
    }

    override fun onBindViewHolder(holder: EmissionViewHolder, position: Int) {
        val program = emissions[position]
        holder.dateText.text = program.emissionDate
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmissionViewHolder {
        // Inflates with the parent for layout params but unattached, because RecyclerView attaches
        // rows itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_detail_emission, parent, false)
        return EmissionViewHolder(view)
    }

    class EmissionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per inflated row and reused on every rebind; the private setter keeps
         * outside code from replacing it.
         */
        var dateText: DecoratorTextView = view.findViewById(R.id.text_emission)
            private set
    }
}
