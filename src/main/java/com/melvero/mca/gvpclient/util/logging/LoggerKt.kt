/*
 * Gets the Logger that is registered in ModuleRegistry and casts the result to Logger.
 */
package com.melvero.mca.gvpclient.util.logging

import com.melvero.mca.gvpclient.di.ModuleRegistry

internal fun getLogger(): Logger = ModuleRegistry.createClient().get<Any>(Logger::class, null, null) as Logger
