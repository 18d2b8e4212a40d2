package app.di.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.c_2;

import k3.g_2;

import k8.d_2;
import k8.f_2;
import k8.h_2;

import w6.e_2;

public final  class PerformanceComponent implements PerformanceTrackerProvider {


    public static Builder builder() {
        return new PerformanceComponent.Builder();
    }

    private PerformanceComponent(Builder builder) {
        initialize(builder);
    }

    private javax.inject.Provider<z7.b_2<c_2>> remoteConfigProvider;
    private javax.inject.Provider<z7.b_2<g_2>> remoteFlagProvider;


    private javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider;
    private javax.inject.Provider<com.google.firebase.perf.config.a_2>  configResolverProvider;
    private javax.inject.Provider<SessionManager> sessionManagerProvider;
    private javax.inject.Provider<e_2> traceProvider;
    private javax.inject.Provider<a8.e_2> counterProvider;
    private javax.inject.Provider<i8.e_2> perfEventProvider;

    /**
     * The module is read only here, once; replacing it on the builder after build() leaves an
     * already built component unchanged.
     */
    private void initialize(final Builder builder) {
        this.traceProvider = k8.c_2.a(builder.module);
        this.remoteConfigProvider = k8.e_2.a(builder.module);
        this.counterProvider = d_2.a(builder.module);
        this.remoteFlagProvider = h_2.a(builder.module);
        this.remoteConfigManagerProvider = f_2.a(builder.module);
        this.configResolverProvider = k8.b_2.a(builder.module);
        this.sessionManagerProvider = k8.g_2.a(builder.module);

        // Must stay after the seven assignments above, since a provider field read before its
        // assignment would be passed on as null.
        this.perfEventProvider = dagger.internal.DoubleCheck.a(i8.g_2.a(traceProvider ,remoteConfigProvider ,counterProvider ,remoteFlagProvider ,
                remoteConfigManagerProvider ,configResolverProvider ,sessionManagerProvider));
    }



    @Override
    public i8.e_2 getPerformanceTracker() {
        return this.perfEventProvider.get();
    }


    public static final class Builder {
        private k8.a_2 module;

        private Builder() {
        }

        public Builder setModule(k8.a_2 module) {
            this.module = dagger.internal.Preconditions.b(module);
            return this;
        }

        /**
         * Call setModule first; the module it stores is the only source every provider of the new
         * component is built from.
         */
        public PerformanceTrackerProvider build() {
            dagger.internal.Preconditions.a(module, k8.a_2.class);
            return new PerformanceComponent(this);
        }
    }
}
