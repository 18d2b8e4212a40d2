/*
 * Contract for objects that build one Koin module when ModuleRegistry asks.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.module.Module

interface ModuleProvider {
    fun createModule(): Module
}
