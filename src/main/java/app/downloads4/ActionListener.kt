/*
 * Callback that receives the text label of a chosen action.
 */
package app.downloads4

interface ActionListener {
    fun onActionSelected(option: String)
}
