package app.downloads2

import com.melvero.mca.gvpclient.model.app.DownloadItemInfo
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

/**
 * The UI model of a catalogue item (an episode of a season, or a downloaded VoD): the API item it wraps and, for a
 * download, the download's information.
 */
data class CatalogItemModel(
    val catalogItem: QuadezoGenericCatalogItem,
    var downloadItemInfo: DownloadItemInfo? = null
)
