package app.epg.filter

import category.ContentCategory

/**
 * The EPG screen's genre filter panel, as EPGActivity drives it. FilterPanel implements it; the
 * activity scope creates one per EPGActivity (app/di/AppModule).
 */
interface EpgInteractor {
    /** The category last applied. */
    fun getSelectedType(): ContentCategory

    fun showFilterButton()

    fun showToolbarIcon()

    /** Closes the panel; false when it was not open. */
    fun closeFilter(): Boolean

    fun hideToolbar()

    fun showToolbar()

    fun isToolbarVisible(): Boolean

    fun hideFilterButton()

    /** Inflates the panel into the activity and reports its events to [listener]. */
    fun setup(listener: FilterPanelListener)

    /** Whether a category was picked since the panel last opened. */
    fun hasPendingChange(): Boolean
}
