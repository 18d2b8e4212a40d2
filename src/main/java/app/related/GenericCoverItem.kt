/*
 * Wraps a catalog item and an optional logo as an Item whose id comes from the model, with
 * equality over both fields.
 */
package app.related

import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

class GenericCoverItem(val model: QuadezoGenericCatalogItem,
                       val logo: Item?) : Item {
    /**
     * Reads the id from model; setting it does nothing, so a set id is never kept.
     */
    override var id: Long
        get() = model.id
        set(_) {}

    /**
     * Equal only when model and logo both match; two null logos count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenericCoverItem) return false

        if (model != other.model) return false
        if (logo != other.logo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = model.hashCode()
        // A null logo hashes to 0 via Kotlin's nullable hashCode extension.
        result = 31 * result + logo.hashCode()
        return result
    }

    override fun toString(): String {
        return "GenericCoverItem(model=$model, logo=$logo)"
    }
}
