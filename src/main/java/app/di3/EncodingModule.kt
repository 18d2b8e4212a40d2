package app.di3

import android.content.Context
import android.util.Base64
import appinfo.AppInfoSource
import appinfo.AppInfoSourceImpl
import config.AppConfiguration
import crypto.hmacSha1
import permission.DexterPermissionManager
import app.config3.SettingsStore
import app.tuple.Result
import app.util.StringCodecs
import java.net.URLEncoder

object EncodingModule : ModuleDefinition, lz.c_2 {
    /**
     * Each key is a string qualifier. Several definitions share Function1 as their bound class, so
     * a lookup must pass the matching key to get the intended function.
     */
    val base64EncodeKey: tz.c_2 = tz.b_2.b("NAMED_BASE64_ENCODE")
    val base64DecodeKey: tz.c_2 = tz.b_2.b("NAMED_BASE64_DECODE")
    val urlEncodeKey: tz.c_2 = tz.b_2.b("NAMED_URL_ENCODE")
    val hmacSignKey: tz.c_2 = tz.b_2.b("NAMED_HMACSHA1_SIGN")
    val nonceKey: tz.c_2 = tz.b_2.b("NAMED_NONCE")

    override fun module(): rz.a_2 = xz.a_2.b(false, false, EncodingModuleDefinition, 3, null)

    object EncodingModuleDefinition : Function1<rz.a_2, Unit> {
        override fun invoke(module: rz.a_2) {
            // Each definition is saved into the module's root scope; singles pass explicit options,
            // factories take the default ones.
            val encodeScope = module.b()
            // These are singles, so every resolution under this key returns the same stateless
            // function object.
            val encodeOptions = module.d(false, false)
            vz.c_2.g(encodeScope,
                    nz.a_2<(ByteArray) -> String>(encodeScope, Function1::class, base64EncodeKey,
                            { Base64EncodeFunction }, nz.e_2.Single, emptyList(), encodeOptions),
                    false, 2, null)

            val decodeScope = module.b()
            val decodeOptions = module.d(false, false)
            vz.c_2.g(decodeScope,
                    nz.a_2<(String) -> String>(decodeScope, Function1::class, base64DecodeKey,
                            { Base64DecodeFunction }, nz.e_2.Single, emptyList(), decodeOptions),
                    false, 2, null)

            val urlScope = module.b()
            val urlOptions = module.d(false, false)
            vz.c_2.g(urlScope,
                    nz.a_2<(String) -> String>(urlScope, Function1::class, urlEncodeKey,
                            { UrlEncodeFunction }, nz.e_2.Single, emptyList(), urlOptions),
                    false, 2, null)

            val hmacScope = module.b()
            val hmacOptions = module.d(false, false)
            vz.c_2.g(hmacScope,
                    nz.a_2<(String, String) -> Result<Throwable, String>>(hmacScope, Function2::class, hmacSignKey,
                            { HmacSignFunction }, nz.e_2.Single, emptyList(), hmacOptions),
                    false, 2, null)

            val nonceScope = module.b()
            val nonceOptions = rz.a_2.e(module, false, false, 2, null)
            vz.c_2.g(nonceScope,
                    nz.a_2<(Int) -> String>(nonceScope, Function1::class, nonceKey,
                            { IntStringFunction }, nz.e_2.Factory, emptyList(), nonceOptions),
                    false, 2, null)

            val appInfoScope = module.b()
            val appInfoOptions = rz.a_2.e(module, false, false, 2, null)
            vz.c_2.g(appInfoScope,
                    nz.a_2<AppInfoSource>(appInfoScope, AppInfoSource::class, null,
                            AppInfoFactory, nz.e_2.Factory, emptyList(), appInfoOptions),
                    false, 2, null)

            val settingsScope = module.b()
            val settingsOptions = rz.a_2.e(module, false, false, 2, null)
            vz.c_2.g(settingsScope,
                    nz.a_2<SettingsStore>(settingsScope, SettingsStore::class, null,
                            ContextServiceFactory, nz.e_2.Factory, emptyList(), settingsOptions),
                    false, 2, null)
        }
    }

    object Base64EncodeFunction : Function1<ByteArray, String> {
        override fun invoke(it: ByteArray): String {
            // NO_WRAP leaves out line breaks, so long input still encodes to one line. For
            // example, the bytes of "foo" give "Zm9v".
            return Base64.encodeToString(it, Base64.NO_WRAP)
        }
    }

    object Base64DecodeFunction : Function1<String, String> {
        override fun invoke(it: String): String {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException. Decoded bytes
            // that are not valid UTF-8 are replaced, not rejected.
            return Base64.decode(it, Base64.NO_WRAP).toString(Charsets.UTF_8)
        }
    }

    object UrlEncodeFunction : Function1<String, String> {
        override fun invoke(it: String): String {
            // This is form encoding, so a space becomes "+" rather than "%20". For example, "a
            // b&c" gives "a+b%26c".
            return URLEncoder.encode(it, Charsets.UTF_8.name())
        }
    }

    object HmacSignFunction : Function2<String, String, Result<Throwable, String>> {
        /**
         * The message comes first and the key second. Swapping them still yields a signature, just
         * a different one.
         */
        override fun invoke(toSign: String, key: String): Result<Throwable, String> {
            return hmacSha1(toSign, key)
        }
    }

    /**
     * The Int is the requested length of the random alphanumeric string and is passed through
     * unchanged.
     */
    object IntStringFunction : Function1<Int, String> {
        override fun invoke(it: Int): String {
            return formatInt(it)
        }

        private fun formatInt(it: Int): String {
            return StringCodecs.randomAlphanumeric(it)
        }
    }

    object AppInfoFactory : Function2<vz.a_2, sz.a_2, AppInfoSource> {
        override fun invoke(factory: vz.a_2, parameters: sz.a_2): AppInfoSource {
            // This is a factory, so the configuration is read on every resolution and the version
            // fields reflect it at that moment.
            val config = AppConfiguration.instance
            return AppInfoSourceImpl(
                factory.g<kotlin.coroutines.CoroutineContext>(kotlin.coroutines.CoroutineContext::class, CoreQualifiers.ioContextName, null),
                config.appVersion,
                config.appBuild,
                config.secondaryVersion,
                config.secondaryBuild)
        }
    }

    object ContextServiceFactory : Function2<vz.a_2, sz.a_2, SettingsStore> {
        override fun invoke(factory: vz.a_2, parameters: sz.a_2): SettingsStore {
            // SettingsStore resolves to a DexterPermissionManager over the Context found in the
            // same scope. Resolution fails if no Context can be found.
            return DexterPermissionManager(factory.g<Context>(Context::class, null, null))
        }
    }
}
