/*
 * Wires the network layer into Koin. module() registers factories that each wrap the unqualified
 * GvpApi in a new request or repository object. It also registers singles for the OkHttp client,
 * its dispatcher, a RequestSigner and an unqualified okhttp3.Interceptor. The definitions live as
 * lambda values in NetworkDefinitions and are handed to Koin's factory and single, so each
 * binding's type comes from what its lambda returns. The client single looks up a cache,
 * dispatcher, params normalizer and retry interceptor through the qualifier fields held on this
 * object, which the getters also hand out so other code can bind or fetch under the same names; of
 * those four, this module binds only the dispatcher.
 */
package app.di3

import app.tag.TagItemRequest
import app.tag.UnTagItemRequest
import app.SessionFacade
import app.network.DefaultRequestSigner
import app.network.GvpApi
import app.network.RequestSigner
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
import app.player.util.identity
import java.util.concurrent.TimeUnit
import settings.InstanceSettingsRepository
import app.request.PersonalLiveChannelsRequest
import app.request.RestartTvUrlRequest
import app.request.SubscriptionIdRequest
import app.interests.GetInstanceInterests
import app.interests.GetUserInterests
import app.interests.ManageUserInterests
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
import app.purchase.api.ValidateVoucherRequest
import app.user3.ChangePinWithCredentialsRequest
import app.user3.GetDefaultOBPinNumberRequest
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * As a Kotlin object, each named(...) qualifier below is created once when the object initialises,
 * and every caller of the getters receives that same instance.
 */
object NetworkModule4 : ModuleDefinition {
    /**
     * Qualifier of the OkHttpClient single; the client has no unqualified binding, so code that
     * fetches it must pass this value, which getHttpClientQualifier returns.
     */
    private val httpClientQualifier = named("NAMED_OK_HTTP_CLIENT_UNIAPI")
    @JvmField
    val retryInterceptorQualifier = named("NAMED_UNIAPI_RETRY_INTERCEPTOR")
    /**
     * Taken from NormalizerInterceptorModule rather than created here, so the client's lookup of
     * the params normalizer uses the same qualifier object as that module.
     */
    private val paramsNormalizerQualifier = NormalizerInterceptorModule.qualifier
    /**
     * Names the Dispatcher single bound in module(); the client fetches it through
     * getDispatcherQualifier, which returns this field, so the binding and the lookup agree.
     */
    private val dispatcherQualifier = named("NAMED_OKHTTP_DISPATCHER_UNIAPI")
    /**
     * Only read by the client's cache lookup; no definition in this module is bound under it.
     */
    private val cacheQualifier = named("NAMED_OKHTTP_CACHE_UNIAPI")
    /**
     * Names the RequestSigner single; getOauthUtilsDelegateQualifier returns it for lookups.
     */
    private val oauthUtilsDelegateQualifier = named("NAMED_UNIAPI_OAUTH_UTILS_DELEGATE")

    /**
     * A definition in NetworkDefinitions is registered only if it is listed here; adding a factory
     * below without a matching line here leaves it unbound.
     */
    override fun module(): Module {
        // factory builds a new instance on every get, while single keeps the first instance it
        // builds. Each type bound here without a qualifier appears once in this block, so adding a
        // definition for a type already listed would bind that type twice.
        return module {
            factory(definition = NetworkDefinitions.FutSettingsRequestFactory)
            factory(definition = NetworkDefinitions.InstanceSettingsRepositoryFactory)
            factory(definition = NetworkDefinitions.KeyValuesRequestFactory)
            factory(definition = NetworkDefinitions.GetCurrentEpisodesForUsersRequestFactory)
            factory(definition = NetworkDefinitions.GetItemsTagsRequestFactory)
            factory(definition = NetworkDefinitions.GetUserRequestFactory)
            factory(definition = NetworkDefinitions.GetUserRightsRequestFactory)
            // Bindings follow the type each lambda returns, not the definition's name, so a lookup
            // must ask for the class the lambda builds.
            factory(definition = NetworkDefinitions.LiveChannelRepositoryFactory)
            factory(definition = NetworkDefinitions.PersonalChannelRepositoryFactory)
            factory(definition = NetworkDefinitions.TvGuideRepositoryFactory)
            factory(definition = NetworkDefinitions.AnalyticsEventStoreFactory)
            factory(definition = NetworkDefinitions.CancelProductRequestFactory)
            factory(definition = NetworkDefinitions.CreatePurchaseRequestFactory)
            factory(definition = NetworkDefinitions.GetAvailablePaymentMethodsRequestFactory)
            factory(definition = NetworkDefinitions.GetAvailablePricingModelsRequestFactory)
            factory(definition = NetworkDefinitions.ChangePinLinkRequestFactory)
            factory(definition = NetworkDefinitions.GetTrustedDevicesRequestFactory)
            factory(definition = NetworkDefinitions.GetRegistrationFieldsRequestFactory)
            factory(definition = NetworkDefinitions.ModifyTrustedDeviceRequestFactory)
            factory(definition = NetworkDefinitions.RegisterTrustedDeviceRequestFactory)
            factory(definition = NetworkDefinitions.RemoveAllTrustedDevicesRequestFactory)
            factory(definition = NetworkDefinitions.RemoveTrustedDeviceRequestFactory)
            factory(definition = NetworkDefinitions.SetMinimumAgeRatingRequestFactory)
            factory(definition = NetworkDefinitions.PurchaseRepositoryFactory)
            factory(definition = NetworkDefinitions.ProfileRepositoryFactory)
            factory(definition = NetworkDefinitions.TimeRepositoryFactory)
            factory(definition = NetworkDefinitions.RecommendationRepositoryFactory)
            // get() on this line and the next takes its type from the constructor parameter, while
            // the three lines after them name GvpApi outright.
            factory { GetInstanceInterests(get()) }
            factory { ManageUserInterests(get()) }
            factory { TagItemRequest(get<GvpApi>()) }
            factory { UnTagItemRequest(get<GvpApi>()) }
            factory { ChangePinWithCredentialsRequest(get<GvpApi>()) }
            // Being a single, the client lambda runs on the first lookup under httpClientQualifier
            // and that client is reused, so the timeouts it reads from SessionFacade stay fixed
            // for as long as this Koin instance lives.
            single(httpClientQualifier, definition = NetworkDefinitions.OkHttpClientSingleton)
            // One shared okhttp3.Dispatcher with OkHttp's default limits of 64 concurrent
            // requests, 5 per host. The client takes it by this qualifier, so every call the
            // client makes is queued through it.
            single(dispatcherQualifier) { okhttp3.Dispatcher() }
            // The explicit RequestSigner type argument binds DefaultRequestSigner under the
            // interface, so a lookup of RequestSigner with this qualifier finds it; without the
            // argument, the binding would be keyed on DefaultRequestSigner.
            single<RequestSigner>(oauthUtilsDelegateQualifier) { DefaultRequestSigner() }
            // Bound as okhttp3.Interceptor with no qualifier, because GatewaySingleton's declared
            // function type returns that interface.
            single(definition = NetworkDefinitions.GatewaySingleton)
        }
    }

    /**
     * Each value has the (Scope, DefinitionParameters) shape that Koin accepts as a definition,
     * which is what lets module() pass them as definition = arguments; dependencies are resolved
     * through the Scope argument.
     */
    internal object NetworkDefinitions {
        /**
         * Builds the client on each run of this lambda, so timeouts are read from
         * SessionFacade.networkSettings() at that point, not once at load. Those settings are in
         * seconds and pass through secondsToMillis before being handed over with
         * TimeUnit.MILLISECONDS; a connect timeout of 15 becomes 15000. The 300000L paired with
         * TimeUnit.MILLISECONDS equals 300 seconds, five minutes. Cache, dispatcher, params
         * normalizer and retry interceptor are all resolved by named qualifier, so each must be
         * registered elsewhere under exactly the same name. The params normalizer is attached
         * before the retry interceptor, in the order of the two addInterceptor calls.
         */
        val OkHttpClientSingleton = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            val connectTimeout = SessionFacade.networkSettings().connectTimeout().toLong().secondsToMillis()
            val readTimeout = SessionFacade.networkSettings().readTimeout().toLong().secondsToMillis()
            val writeTimeout = SessionFacade.networkSettings().writeTimeout().toLong().secondsToMillis()
            okhttp3.OkHttpClient.Builder()
                .cache(scopedPrmsHolder.get(okhttp3.Cache::class, getCacheQualifier(), null))
                .dispatcher(scopedPrmsHolder.get(okhttp3.Dispatcher::class, getDispatcherQualifier(), null))
                .connectionPool(okhttp3.ConnectionPool(8, 300000L, TimeUnit.MILLISECONDS))
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(scopedPrmsHolder.get<okhttp3.Interceptor>(okhttp3.Interceptor::class, getParamsNormalizerQualifier(), null))
                .addInterceptor(scopedPrmsHolder.get<UniapiRetryInterceptor>(UniapiRetryInterceptor::class, retryInterceptorQualifier, null))
                .identity()
                .build()
        }

        /**
         * get(GvpApi::class, null, null) asks for GvpApi with no qualifier and no parameters;
         * every factory below does the same, so all of them depend on that one unqualified
         * binding.
         */
        val GetItemsTagsRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            GetItemsTagsRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val GetUserRightsRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            GetUserRightsRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        /**
         * Despite its name, this gives a new UserAgentInterceptor, bound under the okhttp3.Interceptor type
         * with no qualifier. The params normalizer above has the same type but is fetched by
         * qualifier, so the two bindings stay apart only while that qualifier is used.
         */
        val GatewaySingleton: (Scope, DefinitionParameters) -> okhttp3.Interceptor = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            UserAgentInterceptor()
        }

        val GetCurrentEpisodesForUsersRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            GetCurrentEpisodesForUsersRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val KeyValuesRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            KeyValuesRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        /**
         * Returns SubscriptionIdRequest, which is the type Koin binds for this definition.
         */
        val TvGuideRepositoryFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            SubscriptionIdRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val GetRegistrationFieldsRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            GetRegistrationFieldsRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        /**
         * Returns GetUserInterests, so that class is what gets registered through
         * RecommendationRepositoryFactory.
         */
        val RecommendationRepositoryFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            GetUserInterests(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val GetTrustedDevicesRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            GetTrustedDevicesRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val CreatePurchaseRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            CreatePurchaseRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        /**
         * Like the request definitions, module() registers this with factory, so each lookup
         * builds a new TimeRepository.
         */
        val TimeRepositoryFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            TimeRepository(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        /**
         * AnalyticsEventStore is also registered with factory, so callers that each fetch it
         * receive separate instances.
         */
        val AnalyticsEventStoreFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            AnalyticsEventStore(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        /**
         * Builds GetDefaultOBPinNumberRequest, and the binding is keyed on that class.
         */
        val ProfileRepositoryFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            GetDefaultOBPinNumberRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val SetMinimumAgeRatingRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            SetMinimumAgeRatingRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val FutSettingsRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            FutSettingsRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val RegisterTrustedDeviceRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            RegisterTrustedDeviceRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val GetAvailablePaymentMethodsRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            GetAvailablePaymentMethodsRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val GetUserRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            GetUserRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val RemoveTrustedDeviceRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            RemoveTrustedDeviceRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val GetAvailablePricingModelsRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            GetAvailablePricingModelsRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val ChangePinLinkRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            ChangePinLinkRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        /**
         * Registered as ValidateVoucherRequest, the class this lambda returns.
         */
        val PurchaseRepositoryFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            ValidateVoucherRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        /**
         * Yields PersonalLiveChannelsRequest, which is the type its binding is keyed on.
         */
        val LiveChannelRepositoryFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            PersonalLiveChannelsRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        /**
         * Registered with factory, so InstanceSettingsRepository is rebuilt on each lookup and any
         * state it holds is not shared between callers.
         */
        val InstanceSettingsRepositoryFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            InstanceSettingsRepository(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val CancelProductRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            CancelProductRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val RemoveAllTrustedDevicesRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            RemoveAllTrustedDevicesRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        /**
         * Returns RestartTvUrlRequest, so lookups must ask for that class to reach this
         * definition.
         */
        val PersonalChannelRepositoryFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            RestartTvUrlRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }

        val ModifyTrustedDeviceRequestFactory = { scopedPrmsHolder: Scope, prmsHolder: DefinitionParameters ->
            ModifyTrustedDeviceRequest(scopedPrmsHolder.get(GvpApi::class, null, null))
        }
    }

    fun getHttpClientQualifier(): StringQualifier {
        return httpClientQualifier
    }

    @JvmStatic
    fun getParamsNormalizerQualifier(): StringQualifier {
        return paramsNormalizerQualifier
    }

    @JvmStatic
    fun getDispatcherQualifier(): StringQualifier {
        return dispatcherQualifier
    }

    @JvmStatic
    fun getCacheQualifier(): StringQualifier {
        return cacheQualifier
    }

    fun getOauthUtilsDelegateQualifier(): StringQualifier {
        return oauthUtilsDelegateQualifier
    }
}
