/*
 * Registers Koin bindings for coroutine dispatchers and for coroutine scopes built on top of them,
 * each keyed by a named qualifier. Every binding is a factory, so each scope request resolves its
 * dispatcher by qualifier and wraps it in a new CoroutineScope.
 */
package com.melvero.mca.go.send2tv.di

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ScopeModule : KoinModuleProvider {

    @JvmField
    val NAMED_SEND2TV_IO_CONTEXT: Qualifier = named("NAMED_SEND2TV_IO_CONTEXT")
    @JvmField
    val NAMED_SEND2TV_MAIN_CONTEXT: Qualifier = named("NAMED_SEND2TV_MAIN_CONTEXT")
    @JvmField
    val NAMED_SEND2TV_DEFAULT_CONTEXT: Qualifier = named("NAMED_SEND2TV_DEFAULT_CONTEXT")

    @JvmField
    val NAMED_DEFAULT_SCOPE: Qualifier = named(name = "NAMED_SEND2TV_DEFAULT_SCOPE")
    @JvmField
    val NAMED_MAIN_SCOPE: Qualifier = named(name = "NAMED_SEND2TV_MAIN_SCOPE")
    @JvmField
    val NAMED_IO_SCOPE: Qualifier = named(name = "NAMED_SEND2TV_IO_SCOPE")

    /**
     * createdAtStart = false does nothing extra here, since factories are only built when
     * requested.
     */
    override fun module(): Module = module(createdAtStart = false) {

        /** ====== DISPATCHERS ========= **/
        factory<CoroutineContext>(qualifier = NAMED_SEND2TV_IO_CONTEXT) {
            Dispatchers.IO
        }

        factory<CoroutineContext>(qualifier = NAMED_SEND2TV_MAIN_CONTEXT) {
            Dispatchers.Main
        }

        factory<CoroutineContext>(qualifier = NAMED_SEND2TV_DEFAULT_CONTEXT) {
            Dispatchers.Default
        }
        /** ====== DISPATCHERS ========= **/


        /** ====== SCOPE ========= **/
        factory<CoroutineScope>(qualifier = NAMED_DEFAULT_SCOPE) {
            // Because the dispatcher carries no Job, CoroutineScope adds a new one, so each
            // injected scope can be cancelled without affecting others.
            CoroutineScope(context = get<CoroutineContext>(qualifier = NAMED_SEND2TV_DEFAULT_CONTEXT))
        }

        factory<CoroutineScope>(qualifier = NAMED_MAIN_SCOPE) {
            CoroutineScope(context = get<CoroutineContext>(qualifier = NAMED_SEND2TV_MAIN_CONTEXT))
        }

        factory<CoroutineScope>(qualifier = NAMED_IO_SCOPE) {
            CoroutineScope(context = get<CoroutineContext>(qualifier = NAMED_SEND2TV_IO_CONTEXT))
        }
        /** ====== SCOPE ========= **/
    }
}
