/*
 * Immutable snapshot of available storage, a percentage and its StorageType state.
 */
package com.melvero.mca.gvpclient.model.app

data class StorageInfo(val available: Long, val percentage: Int, val state: StorageType)
