/*
 * Converts a nullable BFFStorageInfo into StorageInfo. Null input gives null, and missing numbers
 * become 0.
 */
@file:JvmName("BFFStorageInfoKt")

package com.melvero.mca.gvpclient.model.bff

import com.melvero.mca.gvpclient.model.app.StorageInfo
import com.melvero.mca.gvpclient.model.app.toStorageInfo

fun BFFStorageInfo?.toStorageInfo(): StorageInfo? =
    this?.let {
        // A missing state is still passed on to String?.toStorageInfo, which decides how null is
        // handled.
        StorageInfo(it.available ?: 0L, it.percentage ?: 0, it.state.toStorageInfo())
    }
