/*
 * Binds lineup rows through the row layout's hidden view, without passing the drag and edit flags
 * or the click action.
 */
package app.lineup

import app.log2.PayTvLogger
import com.melvero.mca.go.common.widgets.layouts.LineUpEntry
import com.melvero.mca.gvpclient.model.app.log

class HiddenLineUpAdapter(onClickAction: (LineUpEntry) -> Unit):
    LineUpAdapter(onClickAction) {

    override fun onBindViewHolder(holder: LineUpViewHolder, position: Int) {
        // Reset first, since holders are recycled.
        holder.reset()

        val item = items[position]
        PayTvLogger.i { "LUP HiddenLineUpAdapter -> bindViewHolder -> item=${item.log()}" }
        holder.draggableLayout.setHiddenView(item)
    }
}
