package com.melvero.mca.gvpclient.util.logging

import com.melvero.mca.gvpclient.di.ModuleRegistry

/**
 * Resolved on every call, never cached here.
 */
internal fun getLogger(): Logger = ModuleRegistry.createClient().b().a(Logger::class, null, null) as Logger
