/*
 * Turns language keys into CastConfigurationItem lists. Empty strings are dropped before indexing
 * so ids stay contiguous: ["es", "", "en"] yields ids 0 and 1.
 */
@file:JvmName("CastConfigurationItemKt")

package com.melvero.mca.go.send2tv.models

import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfig
import org.koin.core.context.KoinContextHandler

fun List<String>.toCastConfigurationItem() : List<CastConfigurationItem>{
    return this.filter { it.isNotEmpty() }.mapIndexed { index: Int, s: String -> s.toCastConfigurationItem(index.toLong())}
}

fun List<String>.toCastConfigurationItemWithVoidItem() : List<CastConfigurationItem>{
    val returnValue = this.filter { it.isNotEmpty() }.toCastConfigurationItem().toMutableList()
    val scope = KoinContextHandler.get()._scopeRegistry.rootScope
    val getConfig : () -> Send2TVConfig = scope.get()
    // Appends the configured subtitles-off entry with an id equal to the current count, for
    // example 2 after two languages. The config comes from a supplier resolved through Koin.
    returnValue.add(getConfig().subtitlesOff.toCastConfigurationItem(returnValue.size.toLong()))
    return returnValue
}

fun String.toCastConfigurationItem(index : Long): CastConfigurationItem {
    return CastConfigurationItem(index,this)
}
