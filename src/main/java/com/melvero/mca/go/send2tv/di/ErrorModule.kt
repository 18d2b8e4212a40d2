package com.melvero.mca.go.send2tv.di

import com.melvero.mca.go.send2tv.error.ErrorPoster
import com.melvero.mca.go.send2tv.error.SubjectErrorPoster
import container.Module
import dsl.module

object ErrorModule : KoinModuleProvider {

    override fun module(): Module = module {
        // A single shared instance, so every caller posts to the same poster.
        single<ErrorPoster> { SubjectErrorPoster() }
    }
}
