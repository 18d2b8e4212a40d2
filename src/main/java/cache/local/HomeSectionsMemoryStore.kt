/*
 * Holds the home category sections with their version and fetch time, plus a live section managed
 * on its own. putHomeSections replaces the list and version and stamps the time that isFresh
 * measures against maxAgeMillis. clearData drops the list, version and time but keeps liveSection;
 * reset clears both.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.CategorySection

class HomeSectionsMemoryStore : HomeSectionsStore {

    private var homeSections: List<CategorySection> = emptyList()
    override var liveSection: CategorySection? = null

    override var version: Long = -1L
    var fetchedAt = -1L

    // 3 hours
    val maxAgeMillis = 10_800_000L

    /**
     * Just after putHomeSections the elapsed time is near 0, under maxAgeMillis, so fresh; with
     * fetchedAt at -1 the elapsed time is now plus 1 ms, so not fresh.
     */
    override val isFresh: Boolean
        get() = (System.currentTimeMillis() - fetchedAt) < maxAgeMillis

    override fun putHomeSections(version: Long, homeSections: List<CategorySection>) {
        this.homeSections = homeSections
        this.version = version
        fetchedAt = System.currentTimeMillis()
    }

    override fun getHomeSections(): List<CategorySection> = homeSections

    fun clearData() {
        homeSections = emptyList()
        version = -1L
        fetchedAt = -1L
    }

    override fun reset() {
        liveSection = null
        clearData()
    }
}
