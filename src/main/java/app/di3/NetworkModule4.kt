package app.di3

import app.SessionFacade
import app.network.GvpApi
import app.network.UniapiRetryInterceptor
import app.network.UserAgentInterceptor
import app.purchase.api.CancelProductRequest
import app.purchase.api.CreatePurchaseRequest
import app.purchase.api.GetAvailablePaymentMethodsRequest
import app.purchase.api.GetAvailablePricingModelsRequest
import app.user3.GetCurrentEpisodesForUsersRequest
import app.user3.GetItemsTagsRequest
import app.user3.GetUserRequest
import app.user3.GetUserRightsRequest
import app.config5.FutSettingsRequest
import app.config5.KeyValuesRequest
import app.util.secondsToMillis
import httpclient.configureClient
import java.util.concurrent.TimeUnit
import settings.InstanceSettingsRepository
import channels.LiveChannelRepository
import channels.PersonalChannelRepository
import channels.TvGuideRepository
import recommendations.RecommendationRepository
import analytics.AnalyticsEventStore
import registration2.ChangePinLinkRequest
import registration2.GetRegistrationFieldsRequest
import registration2.GetTrustedDevicesRequest
import registration2.ModifyTrustedDeviceRequest
import registration2.RegisterTrustedDeviceRequest
import registration2.RemoveAllTrustedDevicesRequest
import registration2.RemoveTrustedDeviceRequest
import registration2.SetMinimumAgeRatingRequest
import time.TimeRepository
import account.ProfileRepository
import account.PurchaseRepository

object NetworkModule4 : ModuleDefinition {
    /**
     * Qualifiers are built from these name strings. Changing a string here must be matched
     * wherever the same name is used to register the definition.
     */
    private val httpClientQualifier = tz.b("NAMED_OK_HTTP_CLIENT_UNIAPI")
    /**
     * Unlike the other qualifiers, this one is a public field, so Java code reads it directly with
     * no getter; the client factory also uses it directly.
     */
    @JvmField
    val retryInterceptorQualifier = tz.b("NAMED_UNIAPI_RETRY_INTERCEPTOR")
    private val paramsNormalizerQualifier = tz.b("NAMED_UNIAPI_PARAMS_NORMALIZER_INTERCEPTOR")
    private val dispatcherQualifier = tz.b("NAMED_OKHTTP_DISPATCHER_UNIAPI")
    private val cacheQualifier = tz.b("NAMED_OKHTTP_CACHE_UNIAPI")
    private val oauthUtilsDelegateQualifier = tz.b("NAMED_UNIAPI_OAUTH_UTILS_DELEGATE")

    /**
     * A definition in NetworkDefinitions is registered only if it is listed here; adding a factory
     * below without a matching b(...) line leaves it unbound.
     */
    override fun module(): rz.a_2 {
        return xz.b {
            b(NetworkDefinitions.FutSettingsRequestFactory)
            b(NetworkDefinitions.InstanceSettingsRepositoryFactory)
            b(NetworkDefinitions.KeyValuesRequestFactory)
            b(NetworkDefinitions.GetCurrentEpisodesForUsersRequestFactory)
            b(NetworkDefinitions.GetItemsTagsRequestFactory)
            b(NetworkDefinitions.GetUserRequestFactory)
            b(NetworkDefinitions.GetUserRightsRequestFactory)
            b(NetworkDefinitions.LiveChannelRepositoryFactory)
            b(NetworkDefinitions.PersonalChannelRepositoryFactory)
            b(NetworkDefinitions.TvGuideRepositoryFactory)
            b(NetworkDefinitions.AnalyticsEventStoreFactory)
            b(NetworkDefinitions.CancelProductRequestFactory)
            b(NetworkDefinitions.CreatePurchaseRequestFactory)
            b(NetworkDefinitions.GetAvailablePaymentMethodsRequestFactory)
            b(NetworkDefinitions.GetAvailablePricingModelsRequestFactory)
            b(NetworkDefinitions.ChangePinLinkRequestFactory)
            b(NetworkDefinitions.GetTrustedDevicesRequestFactory)
            b(NetworkDefinitions.GetRegistrationFieldsRequestFactory)
            b(NetworkDefinitions.ModifyTrustedDeviceRequestFactory)
            b(NetworkDefinitions.RegisterTrustedDeviceRequestFactory)
            b(NetworkDefinitions.RemoveAllTrustedDevicesRequestFactory)
            b(NetworkDefinitions.RemoveTrustedDeviceRequestFactory)
            b(NetworkDefinitions.SetMinimumAgeRatingRequestFactory)
            b(NetworkDefinitions.PurchaseRepositoryFactory)
            b(NetworkDefinitions.ProfileRepositoryFactory)
            b(NetworkDefinitions.TimeRepositoryFactory)
            b(NetworkDefinitions.RecommendationRepositoryFactory)
            b(NetworkDefinitions.OkHttpClientSingleton)
            b(NetworkDefinitions.GatewaySingleton)
        }
    }

    /**
     * Each entry takes the scoped holder and a parameter holder; only the scoped holder is used to
     * resolve dependencies.
     */
    object NetworkDefinitions {
        /**
         * Builds the client on each run of this lambda, so timeouts are read from
         * SessionFacade.networkSettings() at that point, not once at load. Those settings are in
         * seconds and pass through secondsToMillis before being handed over with
         * TimeUnit.MILLISECONDS; a connect timeout of 15 becomes 15000. The 300000L paired with
         * TimeUnit.MILLISECONDS equals 300 seconds, five minutes. Cache, dispatcher, params
         * normalizer and retry interceptor are all resolved by named qualifier, so each must be
         * registered elsewhere under exactly the same name. The params normalizer is attached
         * before the retry interceptor, in the order of the two .a calls.
         */
        val OkHttpClientSingleton = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            val connectTimeout = SessionFacade.networkSettings().connectTimeout().secondsToMillis()
            val readTimeout = SessionFacade.networkSettings().readTimeout().secondsToMillis()
            val writeTimeout = SessionFacade.networkSettings().writeTimeout().secondsToMillis()
            okhttp3.OkHttpClient.Builder()
                .c(scopedPrmsHolder.g(okhttp3.Cache::class, getCacheQualifier(), null))
                .g(scopedPrmsHolder.g(okhttp3.Dispatcher::class, getDispatcherQualifier(), null))
                .e(okhttp3.ConnectionPool(8, 300000L, TimeUnit.MILLISECONDS))
                .d(connectTimeout, TimeUnit.MILLISECONDS)
                .P(readTimeout, TimeUnit.MILLISECONDS)
                .e0(writeTimeout, TimeUnit.MILLISECONDS)
                .a(scopedPrmsHolder.g(okhttp3.Interceptor::class, getParamsNormalizerQualifier(), null))
                .a(scopedPrmsHolder.g(UniapiRetryInterceptor::class, retryInterceptorQualifier, null))
                .configureClient()
                .b()
        }

        /**
         * Like every request and repository factory in this object, this resolves GvpApi with a
         * null qualifier, so all of them share the one unqualified GvpApi binding.
         */
        val GetItemsTagsRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            GetItemsTagsRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val GetUserRightsRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            GetUserRightsRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        /**
         * Despite its name, this gives a new UserAgentInterceptor, bound under the okhttp3.Interceptor type
         * with no qualifier. The params normalizer above has the same type but is fetched by
         * qualifier, so the two bindings stay apart only while that qualifier is used.
         */
        val GatewaySingleton: (vz.a_2, sz.a_2) -> okhttp3.Interceptor = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            UserAgentInterceptor()
        }

        val GetCurrentEpisodesForUsersRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            GetCurrentEpisodesForUsersRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val KeyValuesRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            KeyValuesRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val TvGuideRepositoryFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            TvGuideRepository(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val GetRegistrationFieldsRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            GetRegistrationFieldsRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val RecommendationRepositoryFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            RecommendationRepository(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val GetTrustedDevicesRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            GetTrustedDevicesRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val CreatePurchaseRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            CreatePurchaseRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val TimeRepositoryFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            TimeRepository(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val AnalyticsEventStoreFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            AnalyticsEventStore(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val ProfileRepositoryFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            ProfileRepository(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val SetMinimumAgeRatingRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            SetMinimumAgeRatingRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val FutSettingsRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            FutSettingsRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val RegisterTrustedDeviceRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            RegisterTrustedDeviceRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val GetAvailablePaymentMethodsRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            GetAvailablePaymentMethodsRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val GetUserRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            GetUserRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val RemoveTrustedDeviceRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            RemoveTrustedDeviceRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val GetAvailablePricingModelsRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            GetAvailablePricingModelsRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val ChangePinLinkRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            ChangePinLinkRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val PurchaseRepositoryFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            PurchaseRepository(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val LiveChannelRepositoryFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            LiveChannelRepository(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val InstanceSettingsRepositoryFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            InstanceSettingsRepository(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val CancelProductRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            CancelProductRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val RemoveAllTrustedDevicesRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            RemoveAllTrustedDevicesRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val PersonalChannelRepositoryFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            PersonalChannelRepository(scopedPrmsHolder.g(GvpApi::class, null, null))
        }

        val ModifyTrustedDeviceRequestFactory = { scopedPrmsHolder: vz.a_2, prmsHolder: sz.a_2 ->
            ModifyTrustedDeviceRequest(scopedPrmsHolder.g(GvpApi::class, null, null))
        }
    }

    fun getHttpClientQualifier(): tz.c_2 {
        return httpClientQualifier
    }

    @JvmStatic
    fun getParamsNormalizerQualifier(): tz.c_2 {
        return paramsNormalizerQualifier
    }

    @JvmStatic
    fun getDispatcherQualifier(): tz.c_2 {
        return dispatcherQualifier
    }

    @JvmStatic
    fun getCacheQualifier(): tz.c_2 {
        return cacheQualifier
    }

    fun getOauthUtilsDelegateQualifier(): tz.c_2 {
        return oauthUtilsDelegateQualifier
    }
}
