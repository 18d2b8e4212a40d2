/*
 * Registers the analytics dependency graph with Koin by saving bean definitions directly into the
 * root scope. A named IO coroutine scope, the Room database, the local event store and the network
 * event source are singletons. The utils and the tracker are factories, so each request for
 * AnalyticsTracker builds a new AnalyticsRepositoryImpl wired to the shared singletons. Context
 * and AuthRepository are not defined here, so they must already be resolvable in the graph when a
 * tracker is built.
 */
package app.di3

import app.analytics7.AnalyticsRepositoryImpl
import app.analytics7.AnalyticsTracker
import android.content.Context
import app.auth.AuthRepository
import com.melvero.mca.gvpclient.db.room.AnalyticsRoomDatabase
import app.datasource2.AnalyticsEventDataSourceImpl
import app.datasource.AnalyticsEventNetworkDataSource
import app.datasource.AnalyticsEventSource
import cache.local.AnalyticsEventStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import metrics.AnalyticsUtils
import metrics.AnalyticsUtilsImpl
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AnalyticsModule : ModuleDefinition {

    /**
     * Public so both the tracker definition below and other modules can request this exact scope;
     * an unqualified CoroutineScope request does not match it.
     */
    val scopeQualifier: StringQualifier = named("NAMED_ANALYTICS_IO_SCOPE")

    override fun module(): Module = module {
        // Single kind: one CoroutineScope on Dispatchers.IO is created and shared by every tracker
        // instance built from this module.
        rootScope.save(
            BeanDefinition(
                rootScope,
                CoroutineScope::class,
                scopeQualifier,
                { CoroutineScope(Dispatchers.IO) },
                Kind.Single,
                emptyList(),
                makeOptions(false, false)
            )
        )

        rootScope.save(
            BeanDefinition(
                rootScope,
                AnalyticsRoomDatabase::class,
                null,
                {
                    // Context is resolved from the graph when this definition is built, and the
                    // database is taken from getInstance rather than constructed here.
                    AnalyticsRoomDatabase.getInstance(get(Context::class, null, null))
                },
                Kind.Single,
                emptyList(),
                makeOptions(false, false)
            )
        )

        rootScope.save(
            BeanDefinition(
                rootScope,
                AnalyticsEventStore::class,
                null,
                {
                    // Binds the store interface to the Room-backed implementation, so every
                    // AnalyticsEventStore consumer shares the singleton database above.
                    AnalyticsEventDataSourceImpl(
                        analyticsDatabase = get(AnalyticsRoomDatabase::class, null, null)
                    )
                },
                Kind.Single,
                emptyList(),
                makeOptions(false, false)
            )
        )

        rootScope.save(
            BeanDefinition(
                rootScope,
                AnalyticsEventSource::class,
                null,
                { AnalyticsEventNetworkDataSource() },
                Kind.Single,
                emptyList(),
                makeOptions(false, false)
            )
        )

        // Factory kind: each request gets a new AnalyticsUtilsImpl, so each tracker holds its own
        // instance.
        rootScope.save(
            BeanDefinition(
                rootScope,
                AnalyticsUtils::class,
                null,
                { AnalyticsUtilsImpl() },
                Kind.Factory,
                emptyList(),
                makeOptions(false)
            )
        )

        rootScope.save(
            BeanDefinition(
                rootScope,
                AnalyticsTracker::class,
                null,
                {
                    // Each tracker is new, but its stores, source and IO scope are singletons;
                    // ioScope must pass scopeQualifier or the lookup would seek an unqualified
                    // CoroutineScope.
                    AnalyticsRepositoryImpl(
                        localDataSource = get(AnalyticsEventStore::class, null, null),
                        networkDataSource = get(AnalyticsEventSource::class, null, null),
                        authenticationRepository = get(AuthRepository::class, null, null),
                        analyticsUtils = get(AnalyticsUtils::class, null, null),
                        ioScope = get(CoroutineScope::class, scopeQualifier, null),
                        appContext = get(Context::class, null, null)
                    )
                },
                Kind.Factory,
                emptyList(),
                makeOptions(false)
            )
        )
    }
}
