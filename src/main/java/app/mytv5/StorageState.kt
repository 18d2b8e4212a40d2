/*
 * Storage is either loading, or loaded with an available amount, a storage type and editability.
 */
package app.mytv5

import com.melvero.mca.gvpclient.model.app.StorageType

sealed class StorageState{
    object Loading2: StorageState()
    class StorageLoaded(val available: Long, val state: StorageType, val editable: Boolean): StorageState()
}
