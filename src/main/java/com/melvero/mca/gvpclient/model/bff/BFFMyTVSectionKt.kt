/*
 * Converts parsed My TV sections into MyTVSection objects, one per input and in the same order.
 * The type string maps to SectionType, falling back to UNDEFINED when the lookup returns null.
 * Null content items are dropped before cover contents are built with the caller's distributor
 * lookup. localWatchingAvailable is the inverse of hasVoDContentsOnly, so a VOD-only section
 * reports false.
 */
@file:JvmName("BFFMyTVSectionKt")

package com.melvero.mca.gvpclient.model.bff

import com.melvero.mca.gvpclient.model.app.toCoverContentList
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.entities.DistributorEntity
import com.melvero.mca.gvpclient.model.type.LayoutStyleType
import com.melvero.mca.gvpclient.model.type.SectionType

fun BFFMyTVSection.toMyTVSection(getDistributor: (name: String) -> DistributorEntity?): MyTVSection {
    return MyTVSection(
        type = SectionType.fromString(type) ?: SectionType.UNDEFINED,
        contents = contents.filterNotNull().toCoverContentList(getDistributor),
        isMoreContentsEnabled = isMoreContentsEnabled,
        layoutStyle = LayoutStyleType.fromString(collectionLayoutStyle),
        isOnlyVodSection = hasVoDContentsOnly,
        localWatchingAvailable = !hasVoDContentsOnly,
        storageInfo = storageInfo.toStorageInfo(),
        requestId = requestId
    )
}

fun List<BFFMyTVSection>.toMyTVSectionList(getDistributor: (name: String) -> DistributorEntity?): List<MyTVSection> =
    map { it.toMyTVSection(getDistributor) }
