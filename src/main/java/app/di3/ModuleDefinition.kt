/*
 * Contract for objects that each supply one Koin Module, gathered by ModuleRegistry.
 */
package app.di3

import org.koin.core.module.Module

interface ModuleDefinition {

    fun module(): Module
}
