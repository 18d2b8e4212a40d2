/*
 * Events reported by SwipeCallback: favorite or remove a line-up item, or a move between
 * positions.
 */
package app.channels.swipe

import com.melvero.mca.gvpclient.model.app.LineUpItem

interface DragAction {
    class Favorite(val lineUpItem: LineUpItem) : DragAction
    class Remove(val lineUpItem: LineUpItem) : DragAction
    class Move(val fromPosition: Int, val toPosition: Int) : DragAction
}
