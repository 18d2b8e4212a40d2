/*
 * Declares a versioned home-section store with a freshness flag, a mutable live section and a
 * reset.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.CategorySection

interface HomeSectionsStore {

    fun putHomeSections(version: Long, homeSections: List<CategorySection>)

    fun getHomeSections(): List<CategorySection>

    val version: Long

    var liveSection: CategorySection?

    val isFresh: Boolean

    fun reset()
}
