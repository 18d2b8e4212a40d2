/*
 * Registers Koin definitions in the root scope for Base64 encoding and decoding, URL encoding,
 * HMAC-SHA1 signing, random alphanumeric strings, an AppInfoSource and a PermissionManager.
 * EncodingModuleDefinition builds each BeanDefinition and points it at one of the function objects
 * or factories declared below. Callers then resolve a function by its Function type together with
 * one of the named qualifiers. The encoding and signing functions are singles, while the nonce,
 * app-info and permission definitions are factories that run again on every lookup. AppInfoFactory
 * and ContextServiceFactory pull their own dependencies from the scope, so those dependencies must
 * already be resolvable when they are requested.
 */
package app.di3

import android.content.Context
import android.util.Base64
import appinfo.AppInfoSource
import appinfo.AppInfoSourceImpl
import config.AppConfiguration
import app.bff.hmacSha1
import arrow.core.Either
import permission.DexterPermissionManager
import permission.PermissionManager
import app.tuple.Result
import app.tuple.toResult
import app.util.StringCodecs
import java.net.URLEncoder
import org.koin.core.KoinComponent
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

object EncodingModule : ModuleDefinition, KoinComponent {
    /**
     * Four of the definitions below share the Function1 type, so these qualifiers are the only
     * thing that tells them apart on lookup; a consumer must pass the same qualifier or name.
     */
    val base64EncodeKey: StringQualifier = named("NAMED_BASE64_ENCODE")
    val base64DecodeKey: StringQualifier = named("NAMED_BASE64_DECODE")
    val urlEncodeKey: StringQualifier = named("NAMED_URL_ENCODE")
    val hmacSignKey: StringQualifier = named("NAMED_HMACSHA1_SIGN")
    val nonceKey: StringQualifier = named("NAMED_NONCE")

    // override: the phone also loads the gvpclient modules first (startup.Initializer), which register the
    // encoding, signing and nonce functions under the same names; these replace them.
    override fun module(): Module = module(false, true, EncodingModuleDefinition)

    object EncodingModuleDefinition : Function1<Module, Unit> {
        override fun invoke(module: Module) {
            // Each definition is saved into the module's root scope; singles pass explicit options,
            // factories take the default ones.
            val encodeScope = module.rootScope
            val encodeOptions = module.makeOptions(false, false)
            encodeScope.save(
                    BeanDefinition<(ByteArray) -> String>(encodeScope, Function1::class, base64EncodeKey,
                            { Base64EncodeFunction }, Kind.Single, emptyList(), encodeOptions),
                    false)

            val decodeScope = module.rootScope
            val decodeOptions = module.makeOptions(false, false)
            decodeScope.save(
                    BeanDefinition<(String) -> String>(decodeScope, Function1::class, base64DecodeKey,
                            { Base64DecodeFunction }, Kind.Single, emptyList(), decodeOptions),
                    false)

            val urlScope = module.rootScope
            val urlOptions = module.makeOptions(false, false)
            urlScope.save(
                    BeanDefinition<(String) -> String>(urlScope, Function1::class, urlEncodeKey,
                            { UrlEncodeFunction }, Kind.Single, emptyList(), urlOptions),
                    false)

            val hmacScope = module.rootScope
            val hmacOptions = module.makeOptions(false, false)
            hmacScope.save(
                    BeanDefinition<(String, String) -> Either<Throwable, String>>(hmacScope, Function2::class, hmacSignKey,
                            { HmacSignFunction }, Kind.Single, emptyList(), hmacOptions),
                    false)

            val nonceScope = module.rootScope
            val nonceOptions = module.makeOptions(false)
            // Kind.Factory means each lookup runs the lambda again, but the lambda always hands
            // back the same IntStringFunction object.
            nonceScope.save(
                    BeanDefinition<(Int) -> String>(nonceScope, Function1::class, nonceKey,
                            { IntStringFunction }, Kind.Factory, emptyList(), nonceOptions),
                    false)

            val appInfoScope = module.rootScope
            val appInfoOptions = module.makeOptions(false)
            // No qualifier is given, so AppInfoSource and PermissionManager are resolved by type
            // alone.
            appInfoScope.save(
                    BeanDefinition<AppInfoSource>(appInfoScope, AppInfoSource::class, null,
                            AppInfoFactory, Kind.Factory, emptyList(), appInfoOptions),
                    false)

            val settingsScope = module.rootScope
            val settingsOptions = module.makeOptions(false)
            settingsScope.save(
                    BeanDefinition<PermissionManager>(settingsScope, PermissionManager::class, null,
                            ContextServiceFactory, Kind.Factory, emptyList(), settingsOptions),
                    false)
        }
    }

    object Base64EncodeFunction : Function1<ByteArray, String> {
        override fun invoke(it: ByteArray): String {
            // NO_WRAP keeps the output on one line with no trailing newline; for example, the two
            // bytes of "hi" become "aGk=", padded to four characters.
            return Base64.encodeToString(it, Base64.NO_WRAP)
        }
    }

    object Base64DecodeFunction : Function1<String, String> {
        override fun invoke(it: String): String {
            // Base64.decode throws IllegalArgumentException on malformed input, and decoded bytes
            // that are not valid UTF-8 become replacement characters rather than an error.
            return Base64.decode(it, Base64.NO_WRAP).toString(Charsets.UTF_8)
        }
    }

    object UrlEncodeFunction : Function1<String, String> {
        override fun invoke(it: String): String {
            // This is form encoding: "a b&c" becomes "a+b%26c", so spaces come out as '+' and not
            // as %20.
            return URLEncoder.encode(it, Charsets.UTF_8.name())
        }
    }

    // Either, as the BFF request signer (app.bff.BffRequestSigner) reads it.
    object HmacSignFunction : Function2<String, String, Either<Throwable, String>> {
        /**
         * The message comes first and the key second; both are String, so swapped arguments would
         * still compile.
         */
        override fun invoke(toSign: String, key: String): Either<Throwable, String> {
            return toSign.hmacSha1(key)
        }
    }

    object IntStringFunction : Function1<Int, String> {
        override fun invoke(it: Int): String {
            // The argument is the length handed to StringCodecs.randomAlphanumeric.
            return formatInt(it)
        }

        private fun formatInt(it: Int): String {
            return StringCodecs.randomAlphanumeric(it)
        }
    }

    object AppInfoFactory : Function2<Scope, DefinitionParameters, AppInfoSource> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): AppInfoSource {
            // Because this is a factory, the global AppConfiguration is read again on every
            // resolution.
            val config = AppConfiguration.instance
            // Resolution fails unless a CoroutineContext is registered under
            // CoroutineModule.ioContextName.
            return AppInfoSourceImpl(
                scope.get<kotlin.coroutines.CoroutineContext>(kotlin.coroutines.CoroutineContext::class, CoroutineModule.ioContextName, null),
                config.appVersion,
                config.appBuild,
                config.secondaryVersion,
                config.secondaryBuild)
        }
    }

    /**
     * This is registered as a factory, so every lookup builds a new DexterPermissionManager.
     */
    object ContextServiceFactory : Function2<Scope, DefinitionParameters, PermissionManager> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): PermissionManager {
            // PermissionManager resolves to a DexterPermissionManager over the Context found in the
            // same scope. Resolution fails if no Context can be found.
            return DexterPermissionManager(scope.get<Context>(Context::class, null, null))
        }
    }
}
