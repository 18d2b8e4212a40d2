/*
 * Wraps a MeasurementApi behind the AnalyticsConnector interface as one shared instance, built
 * lazily by getInstance under double-checked locking on the class. For the default
 * FirebaseInstance, getInstance also subscribes to DataCollectionChange events, so later toggles
 * are passed to the same measurement object. Event, user-property and conditional-property calls
 * first go through b_2 checks and then go to appMeasurement; when a check fails, the call returns
 * silently or returns null. Listener wrappers are kept per app id in a concurrent map, and a
 * second registration for an id is refused.
 */
package app.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import app.checks.Checks;
import app.events.EventSubscriber;
import app.firebase.DataCollectionChange;
import app.firebase.FirebaseInstance;
import app.measurement.MeasurementApi;

import com.google.android.gms.internal.measurement.z2_2;
import com.google.firebase.analytics.connector.internal.b_2;
import com.google.firebase.analytics.connector.internal.d_2;
import com.google.firebase.analytics.connector.internal.f_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

    /**
     * Must stay volatile so that the unsynchronized read in getInstance sees either null or a
     * fully constructed connector.
     */
    private volatile static AnalyticsConnector instance;
    final MeasurementApi appMeasurement;
    /**
     * Maps an app id to the wrapper built in registerListener. Because it is a ConcurrentHashMap,
     * null keys and values cannot be stored.
     */
    final Map listeners;

    /**
     * Package-private; outside callers obtain the connector through getInstance.
     */
    AnalyticsConnectorImpl(MeasurementApi appMeasurement) {
        Checks.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.listeners = new ConcurrentHashMap();
    }

    /**
     * Every argument and the application context go through Checks.checkNotNull before the shared
     * instance is read or built. Later calls return the first instance, whatever FirebaseInstance
     * or context they pass.
     */
    public static AnalyticsConnector getInstance(FirebaseInstance firebaseApp, Context context,
                                                 EventSubscriber subscriber) {
        Checks.checkNotNull(firebaseApp);
        Checks.checkNotNull(context);
        Checks.checkNotNull(subscriber);
        Checks.checkNotNull(context.getApplicationContext());
        // The first check avoids taking the lock once the instance exists; the second stops two
        // racing threads from each building one.
        if (instance == null) {
            synchronized(AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDefaultInstance()) {
                        // With Runnable::run, the handler runs on whatever thread publishes the
                        // event. It takes the same class lock, so an event published from another
                        // thread while this block runs waits until instance has been assigned.
                        subscriber.subscribe(DataCollectionChange.class, Runnable::run, event -> {
                            boolean enabled = ((DataCollectionChange) event.getPayload()).enabled;
                            synchronized(AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl) Checks.checkNotNull(instance))
                                        .appMeasurement.setMeasurementEnabled(enabled);
                            }
                        });
                        // The bundle carries this flag only for the default instance; for any
                        // other instance it stays empty.
                        bundle.putBoolean("dataCollectionDefaultEnabled",
                                firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsConnectorImpl(
                            z2_2.v(context, null, null,
                                    null, bundle).s());
                }
            }
        }
        return instance;
    }

    /**
     * True only for a non-empty id that has a non-null entry in the map.
     */
    private final boolean hasListener(String appId) {
        return !appId.isEmpty() && listeners.containsKey(appId)
                && listeners.get(appId) != null;
    }

    /**
     * Returns null when b_2.i rejects the id, when the id already has a listener, or when the id
     * is neither "fiam" nor "clx". Otherwise it stores a wrapper and returns an empty
     * Registration. For example, registering "fiam" twice stores a d_2 the first time, and the
     * second call returns null through hasListener.
     */
    @Override
    public AnalyticsConnector.Registration registerListener(
            String appId,
            AnalyticsConnector.Listener destinationListener) {
        Checks.checkNotNull(destinationListener);
        if (!b_2.i(appId)) {
            return null;
        } else {
            if (hasListener(appId)) {
                return null;
            } else {
                MeasurementApi appMeasurement = this.appMeasurement;
                Object newDestinationListener;
                if ("fiam".equals(appId)) {
                    newDestinationListener = new d_2(appMeasurement,
                            destinationListener);
                } else if ("clx".equals(appId)) {
                    newDestinationListener = new f_2(appMeasurement,
                            destinationListener);
                } else {
                    newDestinationListener = null;
                }

                if (newDestinationListener != null) {
                    listeners.put(appId, newDestinationListener);
                    return new AnalyticsConnector.Registration() {
                    };
                } else {
                    return null;
                }
            }
        }
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        // A null params is replaced by an empty Bundle, so the checks below and the measurement
        // call always receive a bundle.
        if (params == null) {
            params = new Bundle();
        }

        if (!b_2.i(origin)) {
            return;
        }

        if (!b_2.g(name, params)) {
            return;
        }

        if (!b_2.e(origin, name, params)) {
            return;
        }

        // Runs only after all three checks pass, on the same params object that is then logged, so
        // anything it puts into params reaches logEvent.
        b_2.d(origin, name, params);
        appMeasurement.logEvent(origin, name, params);
    }

    @Override
    public void setUserProperty(String origin, String name, Object val) {
        if (!b_2.i(origin)) {
            return;
        }

        if (!b_2.j(origin, name)) {
            return;
        }

        appMeasurement.setUserProperty(origin, name, val);
    }

    @Override
    public void clearConditionalUserProperty(String origin, String name, Bundle oldValue) {
        // With a null name the b_2.g check is skipped and the call is still forwarded.
        if (name != null && !b_2.g(name, oldValue)) {
            return;
        }

        appMeasurement.clearConditionalUserProperty(origin, name, oldValue);
    }

    @Override
    public Map<String, Object> getUserProperties(boolean includeInternal) {
        // Passing null origin and name asks for properties without filtering by either.
        return appMeasurement.getUserProperties(null, null, includeInternal);
    }

    @Override
    public int getMaxUserProperties(String origin) {
        return appMeasurement.getMaxUserProperties(origin);
    }

    /**
     * Despite its name, this removes nothing from listeners. When b_2.f accepts the property, it
     * converts it with b_2.a and sets it through setConditionalUserProperty.
     */
    @Override
    public void unregisterEventListener(
            AnalyticsConnector.ConditionalUserProperty conditionalUserProperty) {
        if (!b_2.f(conditionalUserProperty)) {
            return;
        }
        appMeasurement.setConditionalUserProperty(b_2
                .a(conditionalUserProperty));
    }

    @Override
    public List<AnalyticsConnector.ConditionalUserProperty> getConditionalUserProperties(
            String origin, String name) {
        // Each returned bundle is converted with b_2.b in the same order; no bundles give an empty
        // list.
        List<Bundle> bundles = appMeasurement.getConditionalUserProperties(origin, name);
        List<AnalyticsConnector.ConditionalUserProperty> userProperties = new ArrayList<>();
        Iterator<Bundle> bundle = bundles.iterator();
        while (bundle.hasNext()) {
            userProperties.add(b_2.b(bundle.next()));
        }
        return userProperties;
    }

}
