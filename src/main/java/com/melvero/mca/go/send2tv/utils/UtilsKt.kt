/*
 * Walks the Cast object chain, starting from the CastContext registered in Koin. getOrNull yields
 * null when none is registered, and each later getter returns null as soon as any link in the
 * chain is missing.
 */
package com.melvero.mca.go.send2tv.utils

import com.google.android.gms.cast.framework.CastContext
import app.debug.KoinProvider

fun getCastContent(): CastContext? = KoinProvider.getKoin().getOrNull<CastContext>(CastContext::class, null, null)

fun getSessionManager() = getCastContent()?.sessionManager

fun getCastSession() = getSessionManager()?.currentCastSession

fun getCastDevice() = getCastSession()?.castDevice

fun getRemoteMediaClient() = getCastSession()?.remoteMediaClient
