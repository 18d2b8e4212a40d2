// Stand-in for com.connectsdk.discovery.DiscoveryManager (Connect SDK, not served by the registry): keeps the
// registered services, providers and listeners; no network scan is run, so no device is ever found.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.service.DeviceService;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryManager {
    public enum PairingLevel { OFF, ON }

    private static DiscoveryManager instance;

    private final Context context;
    private final List<DiscoveryProvider> discoveryProviders = new ArrayList<>();
    private final List<DiscoveryManagerListener> listeners = new ArrayList<>();
    private PairingLevel pairingLevel = PairingLevel.OFF;
    private boolean started;

    private DiscoveryManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager(context.getApplicationContext());
        }
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }

    /** Creates the provider (a no-argument or Context constructor) once per provider class. */
    public void registerDeviceService(Class<? extends DeviceService> deviceClass, Class<? extends DiscoveryProvider> providerClass) {
        for (DiscoveryProvider provider : discoveryProviders) {
            if (provider.getClass() == providerClass) {
                return;
            }
        }
        try {
            DiscoveryProvider provider;
            try {
                provider = providerClass.getConstructor(Context.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                provider = providerClass.getConstructor().newInstance();
            }
            discoveryProviders.add(provider);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + providerClass, e);
        }
    }

    public List<DiscoveryProvider> getDiscoveryProviders() {
        return new ArrayList<>(discoveryProviders);
    }

    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    public void addListener(DiscoveryManagerListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
