/*
 * Koin module provider for shared utility functions, with its bindings filled in by
 * GvpModuleConfigurator. Its qualifiers tell apart bindings whose types alone would clash.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.KoinComponent
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal object GvpModule : ModuleProvider, KoinComponent {

    /**
     * The three encoders are all bound as Function1, so only these qualifiers separate them. Each
     * lookup must pass the matching qualifier.
     */
    internal val base64EncodeQualifier: Qualifier = named("NAMED_BASE64_ENCODE")
    internal val base64DecodeQualifier: Qualifier = named("NAMED_BASE64_DECODE")
    internal val urlEncodeQualifier: Qualifier = named("NAMED_URL_ENCODE")
    internal val hmacSha1SignQualifier: Qualifier = named("NAMED_HMACSHA1_SIGN")
    internal val nonceQualifier: Qualifier = named("NAMED_NONCE")


    override fun createModule(): Module {
        return module {
            GvpModuleConfigurator.run { configure() }
        }
    }

}
