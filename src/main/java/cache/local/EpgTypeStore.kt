/*
 * Declares a mutable, nullable EPG type and a reset for it.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.EPGType

interface EpgTypeStore {
    var epgType: EPGType?

    fun reset()
}
