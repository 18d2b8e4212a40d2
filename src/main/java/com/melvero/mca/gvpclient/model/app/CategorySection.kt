package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.type.CollectionType
import com.melvero.mca.gvpclient.model.type.ImageType
import com.melvero.mca.gvpclient.model.type.LayoutStyleType
import com.melvero.mca.gvpclient.model.type.MiniatureType
import com.melvero.mca.gvpclient.model.type.SectionType
import com.melvero.mca.gvpclient.model.bff.BFFSection
import com.melvero.mca.gvpclient.model.entities.DistributorEntity

/**
 * Representación de una sección de una categoría, con su contenido.
 */
data class CategorySection(

	val type: SectionType,
	val pid: String,
	val title: String,
	var contents: List<CoverContent>,
	val isMoreContentsEnabled: Boolean = false,
	val collectionType: CollectionType = CollectionType.UNKNOWN,
	val collectionBackgroundMiniatureType: MiniatureType = MiniatureType.NONE,
	val collectionIconMiniatureType: MiniatureType = MiniatureType.NONE,
	val collectionBackgroundImageType: ImageType = ImageType.UNKNOWN,
	val collectionIconImageType: ImageType = ImageType.UNKNOWN,
	val layoutStyle: LayoutStyleType = LayoutStyleType.LANDSCAPE,
	val isSpecialChannel: Boolean = false,
	val hasVoDContentsOnly: Boolean = false,
	val hasChannelContentsOnly: Boolean = false,
	val hasMixedContents: Boolean = false,
	val secondaryInfoVisible: Boolean = false,
	val requestId: String = ""
)

/**
 * Safe on a null receiver: every field then prints as "null".
 */
fun CategorySection?.extraLog(): String {
    val pid = this?.pid
    val type = this?.type
    val title = this?.title
    val layoutStyle = this?.layoutStyle
    val isSpecialChannel = this?.isSpecialChannel
    val hasOnlyVodContents = this?.hasVoDContentsOnly
    val collectionType = this?.collectionType
    val collectionBackgroundImageType = this?.collectionBackgroundImageType
    val collectionBackgroundMiniatureType = this?.collectionBackgroundMiniatureType
    val collectionIconImageType = this?.collectionIconImageType
    val collectionIconMiniatureType = this?.collectionIconMiniatureType
    return "[CategorySection pid-$pid type-$type title-$title layoutStyle-$layoutStyle isSpecialChannel-$isSpecialChannel hasOnlyVodContents-$hasOnlyVodContents collectionType-$collectionType collectionBackgroundImageType-$collectionBackgroundImageType collectionBackgroundMiniatureType-$collectionBackgroundMiniatureType collectionIconImageType-$collectionIconImageType collectionIconMiniatureType-$collectionIconMiniatureType]"
}

/**
 * False for a null section as well as for any non-PLAYLIST layout.
 */
val CategorySection?.isPlaylist: Boolean
    get() = this?.layoutStyle == LayoutStyleType.PLAYLIST

fun CategorySection?.log(): String {
    val pid = this?.pid
    val type = this?.type
    val title = this?.title
    return "[CategorySection pid-$pid type-$type title-$title]"
}

fun MutableList<CategorySection>.printSections() {
    forEach { categorySection ->
        categorySection.log()

        val contents = categorySection.contents
        val numContents = contents.count()
    }
}

/**
 * Each channel is prefixed with ", ", so a non-empty result starts with ", ", and an empty list
 * gives "".
 */
fun List<CoverContent>.logLiveChannelsInfo(): String {
    val builder = StringBuilder()
    this.forEach { channel ->
        val pid = channel.pid
        val schedules = channel.liveSchedules
        val numschedules = schedules.count()
        builder.append(", $pid => Num schedules: $numschedules")
    }
    return builder.toString()
}

fun CategorySection.logLiveChannelsInfo(): String {
    val builder = StringBuilder()
    this.contents.forEach { channel ->
        val pid = channel.pid
        val schedules = channel.liveSchedules
        val numschedules = schedules.count()
        builder.append(", $pid => Num schedules: $numschedules")
    }
    return builder.toString()
}

/**
 * Null or empty list gives ""; each entry is followed by a space, leaving a trailing one.
 */
fun List<CategorySection>?.log(): String {
    val builder = StringBuilder()
    this?.forEach {
        val info = it.log()
        builder.append("$info ")
    }
    return builder.toString()
}

/**
 * Returns the first LIVE_NOW section only; any later LIVE_NOW sections are ignored.
 */
fun List<CategorySection>.getLiveSection(): CategorySection? {
    this.forEach {
        if (it.type == SectionType.LIVE_NOW) {
            return@getLiveSection it;
        }
    }
    return null
}

fun List<CategorySection>.getLiveSectionLiveChannelsList(): List<LineUpItem> {
    // Empty list when there is no live section.
    return getLiveSection()?.contents?.toLineUpItemList() ?: emptyList()
}

fun List<CategorySection>.hasLiveSection(): Boolean {
    return getLiveSection() != null
}

fun List<CategorySection>.hasLiveChannelsInLiveSection(): Boolean {
    // False both when no live section exists and when it has no contents.
    val liveNowSection = getLiveSection()?.contents ?: return false;
    return liveNowSection.isNotEmpty()
}

/**
 * Unrecognised section or collection types fall back to UNDEFINED and UNKNOWN rather than failing.
 */
fun BFFSection.toCategorySection(getDistributor: (pid: String) -> DistributorEntity?) : CategorySection {

    // hasMixedContents is derived, not read: isSpecialChannel=false and hasVoDContentsOnly=false
    // gives true; either flag true gives false.
    return CategorySection(
        type = SectionType.fromString(this.type ) ?: SectionType.UNDEFINED,
        pid = this.pid,
        title = this.title,
        contents = this.contents.toList().toCoverContentList(getDistributor),
        isMoreContentsEnabled = this.isMoreContentsEnabled,
        collectionType = CollectionType.fromInt(this.collectionType) ?: CollectionType.UNKNOWN,
        collectionBackgroundMiniatureType = MiniatureType.fromInt(this.collectionBackgroundMiniatureType),
        collectionIconMiniatureType = MiniatureType.fromInt(this.collectionIconMiniatureType),
        collectionBackgroundImageType = ImageType.fromInt(this.collectionBackgroundImageType),
        collectionIconImageType = ImageType.fromInt(this.collectionIconImageType),
        layoutStyle = LayoutStyleType.fromString(this.collectionLayoutStyle),
        isSpecialChannel = this.isSpecialChannel,
        hasVoDContentsOnly = this.hasVoDContentsOnly,
        hasChannelContentsOnly = this.hasChannelContentsOnly,
        hasMixedContents = this.isSpecialChannel.not() && this.hasVoDContentsOnly.not(),
        requestId = this.requestId
    )
}

fun List<BFFSection>.toCategorySectionList(getDistributor: (pid: String) -> DistributorEntity?) : List<CategorySection> = map { bffSection ->
    bffSection.toCategorySection(getDistributor)
}

// Removes live contents whose airing state is expired
fun List<CategorySection>.removeExpiredContents() : List<CategorySection> {

    // Sections are mutated in place and the receiver itself is returned, so callers holding the
    // same list see the change.
    forEach { categorySection ->

        val filteredContents = categorySection.contents.filter { content ->
            val shouldExclude = content.isLive && (content.isLive && content.airingState == LiveSchedule.LiveProgramAiringState.EXPIRED)
            // Content is kept unless it is live and its airing state is EXPIRED.
            shouldExclude.not()
        }

        categorySection.contents = filteredContents

        // Runs on the already filtered contents, so only surviving live channels get their
        // schedules pruned.
        categorySection.contents.forEach { coverContent ->
            if (coverContent.isLiveChannelType) {
                coverContent.liveSchedules = coverContent.liveSchedules.removeExpiredContents()
            }
        }
    }

    return this
}
