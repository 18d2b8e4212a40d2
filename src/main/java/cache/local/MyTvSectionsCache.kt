/*
 * Holds the most recently set My TV section list in memory, starting and resetting to an empty
 * list rather than null, so getMyTvSections never returns null.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.MyTVSection

class MyTvSectionsCache : MyTvSectionLocalDataSource {
    private var sections: List<MyTVSection> = emptyList()

    override fun getMyTvSections(): List<MyTVSection> = sections

    override fun setMyTvSections(myTvSections: List<MyTVSection>) {
        sections = myTvSections
    }

    override fun reset() {
        sections = emptyList()
    }
}
