package app.mapper

import com.melvero.mca.aura.model.Data
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

/**
 * Turns the contents that the assistant answers with into catalogue items, keeping each one's pid
 * and title, in the order given, so that the results screen can map them to covers.
 */
object CatalogMapper {

    fun map(data: List<Data>): List<QuadezoGenericCatalogItem> = data.map { content ->
        QuadezoGenericCatalogItem().apply {
            pid = content.pid
            title = content.title
            // Its id and catalogue type, from the pid, as the catalogue's own answers are compacted
            QuadezoGenericCatalogItem.compact(this)
        }
    }
}
