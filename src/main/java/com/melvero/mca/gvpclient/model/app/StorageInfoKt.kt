/*
 * Maps a nullable string to the StorageType whose value() equals it exactly (case-sensitive),
 * returning UNKNOWN for null or unmatched input.
 */
@file:JvmName("StorageInfoKt")

package com.melvero.mca.gvpclient.model.app

fun String?.toStorageInfo(): StorageType {
    if (this == null) return StorageType.UNKNOWN

    var state: StorageType? = null
    StorageType.values().firstOrNull { it.value() == this }?.let { state = it }

    return state ?: StorageType.UNKNOWN
}
