/*
 * Holds the label view of one timeline slot, looked up once when the view is inflated.
 */
package app.epg

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R

class TimelineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textView: TextView = view.findViewById(R.id.text_timeline)
}
