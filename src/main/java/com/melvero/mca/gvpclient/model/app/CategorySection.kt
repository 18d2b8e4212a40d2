package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.type.CollectionType
import com.melvero.mca.gvpclient.model.type.ImageType
import com.melvero.mca.gvpclient.model.type.LayoutStyleType
import com.melvero.mca.gvpclient.model.type.MiniatureType
import com.melvero.mca.gvpclient.model.type.SectionType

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
	val secondaryInfoVisible: Boolean = false,
	val requestId: String = ""
)
