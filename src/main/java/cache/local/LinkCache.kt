/*
 * Maps a link id to its list of links in memory, in first-insertion order; setLinks replaces any
 * list already held for that id.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.Link

class LinkCache : LinkLocalDataSource {

    private val linksById = LinkedHashMap<Long, List<Link>>()

    override fun setLinks(linkId: Long, linkItem: List<Link>) {
        linksById[linkId] = linkItem
    }

    /**
     * Returns the backing map itself, so reset also empties what callers hold.
     */
    override fun getLinksMap(): Map<Long, List<Link>> = linksById

    override fun reset() {
        linksById.clear()
    }
}
