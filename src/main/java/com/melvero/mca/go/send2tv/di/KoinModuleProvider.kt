/*
 * Lets each dependency group expose its Koin module so all of them can be loaded together.
 */
package com.melvero.mca.go.send2tv.di

import org.koin.core.module.Module

interface KoinModuleProvider {
    fun module(): Module
}
