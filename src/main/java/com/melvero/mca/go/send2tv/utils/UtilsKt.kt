package com.melvero.mca.go.send2tv.utils

import com.google.android.gms.cast.framework.CastContext
import app.debug.c_2

/**
 * Each accessor below returns null when any earlier step is null.
 */
fun getCastContent(): CastContext? = c_2.a().i().l().j<CastContext>(CastContext::class, null, null)

fun getSessionManager() = getCastContent()?.sessionManager

fun getCastSession() = getSessionManager()?.currentCastSession

fun getCastDevice() = getCastSession()?.castDevice

fun getRemoteMediaClient() = getCastSession()?.remoteMediaClient
