/*
 * Supplies a Koin module that registers one shared SubjectErrorPoster as the ErrorPoster.
 */
package com.melvero.mca.go.send2tv.di

import com.melvero.mca.go.send2tv.error.ErrorPoster
import com.melvero.mca.go.send2tv.error.SubjectErrorPoster
import org.koin.core.module.Module
import org.koin.dsl.module

object ErrorModule : KoinModuleProvider {

    override fun module(): Module = module {
        single<ErrorPoster> { SubjectErrorPoster() }
    }
}
