package catalog.search2

import com.melvero.mca.gvpclient.request.quadezo.QuadezoConstants as GvpQuadezoConstants

/**
 * Page sizes and fixed request types of the Quadezo services; the sizes follow the gvpclient presets.
 */
object QuadezoConstants {
    @JvmField val DEFAULT_LIMIT = GvpQuadezoConstants.maxItems
    @JvmField val DEFAULT_PAGE_LIMIT = GvpQuadezoConstants.defaultItems
    @JvmField val DEFAULT_QUADEZO_PAGE_SIZE = GvpQuadezoConstants.maxItems
    @JvmField val PIDS_PAGE_SIZE = GvpQuadezoConstants.defaultItems
    @JvmField val CHANNELS_CHUNK_SIZE = GvpQuadezoConstants.defaultItems
    @JvmField val CASE_SENSITIVE_KEYS: List<String> = GvpQuadezoConstants.caseSensitiveKeys
    const val CATALOG_TYPE = "catalog"
    const val MENU_TYPE = "menu"
}
