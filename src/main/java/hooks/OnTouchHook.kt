package hooks

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import core.AdapterItem
import core.AdapterListener

/**
 * Called when a hooked view of a row is touched; true consumes the touch event.
 */
interface OnTouchHook<Item : AdapterItem<out RecyclerView.ViewHolder>> : ClickEventHook<Item> {
    fun onTouch(v: View, event: MotionEvent, position: Int, adapter: AdapterListener<Item>, item: Item): Boolean
}
