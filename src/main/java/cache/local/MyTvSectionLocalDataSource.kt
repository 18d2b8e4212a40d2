/*
 * Declares a cache of MyTVSection lists with set, get and reset.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.MyTVSection

internal interface MyTvSectionLocalDataSource {
    fun setMyTvSections(myTvSections: List<MyTVSection>)

    fun getMyTvSections(): List<MyTVSection>

    fun reset()
}
