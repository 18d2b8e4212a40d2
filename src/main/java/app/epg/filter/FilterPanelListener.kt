package app.epg.filter

import category.ContentCategory

/**
 * Notifica eventos do painel de filtro para quem o hospeda.
 */
interface FilterPanelListener {
    /** Chamado quando uma view aciona a abertura do painel. */
    fun onFilterOpening()

    /**
     * Fires on every apply tap with the committed category, even when it is unchanged.
     */
    fun onFilterApplied(type: ContentCategory)
}
