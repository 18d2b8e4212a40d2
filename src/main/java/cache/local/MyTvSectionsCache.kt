package cache.local

import com.melvero.mca.gvpclient.model.app.MyTVSection

/**
 * Holds the last assigned section list, which is empty until set and again after reset.
 */
class MyTvSectionsCache : MyTvSectionLocalDataSource {
    private var sections: List<MyTVSection> = emptyList()

    override var myTvSections: List<MyTVSection>
        get() = sections
        set(value) {
            sections = value
        }

    override fun reset() {
        myTvSections = emptyList()
    }
}
