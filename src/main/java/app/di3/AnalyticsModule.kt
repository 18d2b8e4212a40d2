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

object AnalyticsModule : ModuleDefinition {

    /**
     * The tracker factory resolves its ioScope with this same qualifier, so both uses must stay
     * identical.
     */
    val scopeQualifier: tz.c_2 = tz.b_2.b("NAMED_ANALYTICS_IO_SCOPE")

    override fun module(): rz.a_2 = xz.a_2.b {
        val registry = b()
        registry.g(
            nz.a_2(
                registry,
                CoroutineScope::class,
                scopeQualifier,
                { CoroutineScope(Dispatchers.IO) },
                nz.e_2.Single,
                emptyList(),
                d(false, false)
            )
        )

        val registry1 = b()
        registry1.g(
            nz.a_2(
                registry1,
                AnalyticsRoomDatabase::class,
                null,
                {
                    // The database is built from the resolved Context, and the event store below
                    // depends on it.
                    AnalyticsRoomDatabase.getInstance(g(Context::class, null, null))
                },
                nz.e_2.Single,
                emptyList(),
                d(false, false)
            )
        )

        val registry2 = b()
        registry2.g(
            nz.a_2(
                registry2,
                AnalyticsEventStore::class,
                null,
                {
                    // AnalyticsEventStore is bound to the Room-backed implementation and resolved
                    // by that interface type.
                    AnalyticsEventDataSourceImpl(
                        analyticsRoomDatabase = g(AnalyticsRoomDatabase::class, null, null)
                    )
                },
                nz.e_2.Single,
                emptyList(),
                d(false, false)
            )
        )

        val registry3 = b()
        registry3.g(
            nz.a_2(
                registry3,
                AnalyticsEventSource::class,
                null,
                { AnalyticsEventNetworkDataSource() },
                nz.e_2.Single,
                emptyList(),
                d(false, false)
            )
        )

        val registry4 = b()
        registry4.g(
            nz.a_2(
                registry4,
                AnalyticsUtils::class,
                null,
                { AnalyticsUtilsImpl() },
                nz.e_2.Factory,
                emptyList(),
                d(false)
            )
        )

        val registry5 = b()
        registry5.g(
            nz.a_2(
                registry5,
                AnalyticsTracker::class,
                null,
                {
                    // This needs every binding above, plus AuthRepository and Context, which are
                    // not registered in this module. Resolution fails if any one of them is
                    // absent.
                    AnalyticsRepositoryImpl(
                        localDataSource = g(AnalyticsEventStore::class, null, null),
                        networkDataSource = g(AnalyticsEventSource::class, null, null),
                        authenticationRepository = g(AuthRepository::class, null, null),
                        analyticsUtils = g(AnalyticsUtils::class, null, null),
                        ioScope = g(CoroutineScope::class, scopeQualifier, null),
                        appContext = g(Context::class, null, null)
                    )
                },
                nz.e_2.Factory,
                emptyList(),
                d(false)
            )
        )
    }
}
