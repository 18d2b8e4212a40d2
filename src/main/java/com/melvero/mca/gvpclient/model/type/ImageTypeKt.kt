@file:JvmName("ImageTypeKt")

package com.melvero.mca.gvpclient.model.type

/** Whether the image is one of the item's cover images (the cover or its original). */
val ImageType.isCover: Boolean
    get() = this == ImageType.COVER || this == ImageType.ORIGINAL_COVER
