/*
 * Declares a cache of Link lists keyed by media id, readable as one map.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.Link

internal interface LinkLocalDataSource {
    fun setLinks(mediaId: Long, links: List<Link>)

    fun getLinksMap(): Map<Long, List<Link>>

    fun reset()
}
