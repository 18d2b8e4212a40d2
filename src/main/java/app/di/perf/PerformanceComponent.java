/*
 * Builds a FirebasePerformance instance from a FirebasePerformanceModule. Callers get a Builder
 * from builder(), call setModule before build(), and then read the instance through
 * getPerformanceTracker. initialize asks the module's factory classes for seven providers and
 * hands them, in a fixed order, to FirebasePerformance_Factory. The result is stored in
 * perfEventProvider, and each getPerformanceTracker call returns perfEventProvider.get().
 */
package app.di.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import com.google.android.datatransport.TransportFactory;

import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesFirebaseInstallationsFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesRemoteConfigManagerFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesTransportFactoryProviderFactory;

import com.google.firebase.FirebaseApp;

public final  class PerformanceComponent implements PerformanceTrackerProvider {


    /**
     * The Builder constructor is private, so this is the only way code outside this class can
     * obtain a Builder.
     */
    public static Builder builder() {
        return new PerformanceComponent.Builder();
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private PerformanceComponent(Builder builder) {
        initialize(builder);
    }

    private javax.inject.Provider<com.google.firebase.inject.Provider<RemoteConfigComponent>> remoteConfigProvider;
    /**
     * Holds a provider of the TransportFactory provider, as its type shows.
     */
    private javax.inject.Provider<com.google.firebase.inject.Provider<TransportFactory>> remoteFlagProvider;


    private javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider;
    private javax.inject.Provider<com.google.firebase.perf.config.ConfigResolver>  configResolverProvider;
    private javax.inject.Provider<SessionManager> sessionManagerProvider;
    /**
     * Supplies the FirebaseApp; counterProvider below supplies the installations API, as the types
     * show.
     */
    private javax.inject.Provider<FirebaseApp> traceProvider;
    private javax.inject.Provider<com.google.firebase.installations.FirebaseInstallationsApi> counterProvider;
    private javax.inject.Provider<com.google.firebase.perf.FirebasePerformance> perfEventProvider;

    private void initialize(final Builder builder) {
        this.traceProvider = com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesFirebaseAppFactory.a(builder.module);
        this.remoteConfigProvider = com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesRemoteConfigComponentFactory.a(builder.module);
        this.counterProvider = FirebasePerformanceModule_ProvidesFirebaseInstallationsFactory.a(builder.module);
        this.remoteFlagProvider = FirebasePerformanceModule_ProvidesTransportFactoryProviderFactory.a(builder.module);
        this.remoteConfigManagerProvider = FirebasePerformanceModule_ProvidesRemoteConfigManagerFactory.a(builder.module);
        this.configResolverProvider = com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesConfigResolverFactory.a(builder.module);
        this.sessionManagerProvider = com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesSessionManagerFactory.a(builder.module);

        // The seven providers must already be assigned when this runs, because they are passed as
        // arguments here. The order is app, remote config component, installations, transport,
        // config manager, config resolver, session manager.
        this.perfEventProvider = dagger.internal.DoubleCheck.a(com.google.firebase.perf.FirebasePerformance_Factory.a(traceProvider ,remoteConfigProvider ,counterProvider ,remoteFlagProvider ,
                remoteConfigManagerProvider ,configResolverProvider ,sessionManagerProvider));
    }



    @Override
    public com.google.firebase.perf.FirebasePerformance getPerformanceTracker() {
        // Reads perfEventProvider directly, so initialize must have run first, which the
        // constructor ensures.
        return this.perfEventProvider.get();
    }


    public static final class Builder {
        /**
         * Stays null until setModule is called; build() reads it.
         */
        private com.google.firebase.perf.injection.modules.FirebasePerformanceModule module;

        private Builder() {
        }

        public Builder setModule(com.google.firebase.perf.injection.modules.FirebasePerformanceModule module) {
            this.module = dagger.internal.Preconditions.b(module);
            return this;
        }

        /**
         * Needs setModule to have been called first. Each call constructs a new component with its
         * own set of providers.
         */
        public PerformanceTrackerProvider build() {
            dagger.internal.Preconditions.a(module, com.google.firebase.perf.injection.modules.FirebasePerformanceModule.class);
            return new PerformanceComponent(this);
        }
    }
}
