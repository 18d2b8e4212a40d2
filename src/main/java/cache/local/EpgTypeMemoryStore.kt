/*
 * Holds the current EPG type in memory; reset puts it back to null, as at construction.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.EPGType

class EpgTypeMemoryStore : EpgTypeStore {

    override var epgType: EPGType? = null

    override fun reset() {
        epgType = null
    }
}
