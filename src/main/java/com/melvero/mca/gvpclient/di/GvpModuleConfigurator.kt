/*
 * Extension that registers utility functions as Koin singles. It binds three encoders under the
 * bare Function1 type, a signing function and a nonce generator with their inferred function
 * types, and the logger under its Logger interface.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.util.logging.Logger
import org.koin.core.module.Module

internal object GvpModuleConfigurator {

    fun Module.configure(): Unit {

        // The encoding functions are registered under the plain function type
        single<Function1<*, *>>(GvpModule.base64EncodeQualifier) { Base64EncodeFunction }
        single<Function1<*, *>>(GvpModule.base64DecodeQualifier) { Base64DecodeFunction }
        single<Function1<*, *>>(GvpModule.urlEncodeQualifier) { UrlEncodeFunction }

        // The bound type is inferred as (String, String) -> Either<Throwable, String> and is
        // looked up with the HMAC qualifier.
        single(GvpModule.hmacSha1SignQualifier) { SignatureFunctionDefinition.invoke(this, it) }
        single(GvpModule.nonceQualifier) { NonceDefinition.invoke(this, it) }

        single<Logger> { LoggerDefinition.invoke(this, it) }
    }
}
