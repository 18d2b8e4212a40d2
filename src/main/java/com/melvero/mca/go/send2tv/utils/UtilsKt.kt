package com.melvero.mca.go.send2tv.utils

import f4.a_2
import app.debug.KoinProvider

/**
 * Each accessor below returns null when any earlier step is null.
 */
fun getCastContent(): a_2? = KoinProvider.getKoin().getOrNull<a_2>(a_2::class, null, null)

fun getSessionManager() = getCastContent()?.d()

fun getCastSession() = getSessionManager()?.c()

fun getCastDevice() = getCastSession()?.p()

fun getRemoteMediaClient() = getCastSession()?.q()
