/*
 * A map passed to the constructor is held by reference, so reset empties the caller's map too;
 * reset always returns true.
 */
package cache.local

import com.melvero.mca.gvpclient.model.quadezo.QuadezoSection

/**
 * Stores [QuadezoSection]s per page id.
 */
class QuadezoPagesCache(
    private var pagesItems: MutableMap<Long, List<QuadezoSection>> = mutableMapOf()
) : Resettable {

    override fun reset(): Boolean {
        pagesItems.clear()
        return true
    }
}
