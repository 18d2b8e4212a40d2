/*
 * Contract for objects that build and return a Koin dependency module.
 */
package app.di4

import org.koin.core.module.Module

interface ModuleProvider {

    fun module(): Module
}
