package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.type.LayoutStyleType
import com.melvero.mca.gvpclient.model.type.SectionType

/**
 * A section of "My TV" (favourites, watching, rentals, recordings, shared...): its contents, how they are laid out,
 * whether more can be loaded, and for recordings the storage they use. Secondary information (channel, time) is
 * shown on the covers of sections that are not VoD only.
 */
data class MyTVSection(
    val type: SectionType,
    val contents: List<CoverContent> = emptyList(),
    val isMoreContentsEnabled: Boolean = false,
    val layoutStyle: LayoutStyleType? = null,
    val isOnlyVodSection: Boolean = false,
    val localWatchingAvailable: Boolean = false,
    val storageInfo: StorageInfo? = null,
    val requestId: String? = null
) {
    // The repository sets it from the page size it loaded (app/section2/MyTVRepositoryImpl).
    var hasMoreContents: Boolean = isMoreContentsEnabled

    val secondaryInfoVisible: Boolean
        get() = !isOnlyVodSection
}

fun MyTVSection?.log(): String =
    if (this == null) "[MyTVSection is NULL]" else "[MyTVSection type: $type contents: ${contents.size} layout: $layoutStyle]"

fun List<MyTVSection>?.log(): String {
    var out = ""
    this?.forEach {
        out += " ${it.log()}"
    }
    return out
}
