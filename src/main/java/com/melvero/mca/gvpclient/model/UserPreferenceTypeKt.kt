/*
 * Gives per-key cache times and default values for preferences, published to Java under the class
 * name UserPreferenceTypeKt.
 */
@file:JvmName("UserPreferenceTypeKt")

package com.melvero.mca.gvpclient.model

private const val PREFERENCES_CACHE_TIME = 1_800_000L
private const val NO_CACHE = 0L
private const val DEFAULT_LINE_UP=""
private val NO_CACHE_PREFERENCES = emptyArray<UserPreferenceType>()

/**
 * The exclusion array is empty, so every type currently gets PREFERENCES_CACHE_TIME.
 */
fun UserPreferenceType.getCacheTime() = if (NO_CACHE_PREFERENCES.contains(this))
    NO_CACHE else PREFERENCES_CACHE_TIME


/**
 * Returns null for keys with no default.
 */
fun UserPreferenceType.getDefaultValue():String? = when(this)  {
    UserPreferenceType.LINE_UP -> DEFAULT_LINE_UP
    UserPreferenceType.AUDIO -> "auto"
    UserPreferenceType.SUBTITLE -> "auto"
    else -> null
}
