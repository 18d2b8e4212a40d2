/*
 * Binds each lineup row with its position, item, the adapter's drag and edit flags and the
 * holder's click action.
 */
package app.lineup

import app.log2.PayTvLogger
import com.melvero.mca.go.common.widgets.layouts.LineUpEntry
import com.melvero.mca.gvpclient.model.app.log

class DraggableLineUpAdapter(onClickAction: (LineUpEntry) -> Unit):
    LineUpAdapter(onClickAction) {

    override fun onBindViewHolder(holder: LineUpViewHolder, position: Int) {
        // Holders are recycled, so reset before binding the new item.
        holder.reset()

        val item = items[position]
        PayTvLogger.i { "LUP DraggableLineUpAdapter -> bindViewHolder -> item=${item.log()}" }
        holder.draggableLayout.bind(position, item, isDragEnabled, isEditEnabled, holder.onAction)
    }
}
