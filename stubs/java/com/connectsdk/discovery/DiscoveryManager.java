// Stand-in for com.connectsdk.discovery.DiscoveryManager (Connect SDK, not served by the registry): keeps the
// registered services, providers and listeners; start() runs the providers, and each service that one finds becomes
// a device (one per IP address) with a service of the class registered beside that provider.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.service.DeviceService;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryManager implements DiscoveryProviderListener {
    public enum PairingLevel { OFF, ON }

    private static DiscoveryManager instance;

    private final Context context;
    private final List<DiscoveryProvider> discoveryProviders = new ArrayList<>();
    private final Map<DiscoveryProvider, Class<? extends DeviceService>> deviceClasses = new HashMap<>();
    private final Map<String, ConnectableDevice> devices = new HashMap<>();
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
        // Returns early when a provider of this class already exists, so a second service class
        // for that provider is dropped; the Connect SDK lets several service classes share one
        // provider.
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
            deviceClasses.put(provider, deviceClass);
            provider.addListener(this);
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
        for (DiscoveryProvider provider : getDiscoveryProviders()) {
            provider.start();
        }
    }

    public void stop() {
        started = false;
        for (DiscoveryProvider provider : getDiscoveryProviders()) {
            provider.stop();
        }
    }

    @Override
    public void onServiceAdded(DiscoveryProvider provider, ServiceDescription description) {
        ConnectableDevice device;
        boolean known;
        synchronized (devices) {
            device = devices.get(description.getIpAddress());
            known = device != null;
            if (!known) {
                device = new ConnectableDevice(description);
                devices.put(description.getIpAddress(), device);
            }
            device.setServiceDescription(description);
            Class<? extends DeviceService> deviceClass = deviceClasses.get(provider);
            try {
                DeviceService service = deviceClass.getConstructor(ServiceDescription.class).newInstance(description);
                device.addService(service.getServiceName(), service);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + deviceClass, e);
            }
        }
        for (DiscoveryManagerListener listener : new ArrayList<>(listeners)) {
            if (known) {
                listener.onDeviceUpdated(this, device);
            } else {
                listener.onDeviceAdded(this, device);
            }
        }
    }

    @Override
    public void onServiceRemoved(DiscoveryProvider provider, ServiceDescription description) {
        ConnectableDevice device;
        synchronized (devices) {
            // Drops the whole device at once, whereas the Connect SDK removes only the matching
            // service and drops the device once it has no services left.
            device = devices.remove(description.getIpAddress());
        }
        if (device != null) {
            for (DiscoveryManagerListener listener : new ArrayList<>(listeners)) {
                listener.onDeviceRemoved(this, device);
            }
        }
    }

    @Override
    public void onServiceDiscoveryFailed(DiscoveryProvider provider, ServiceCommandError error) {
        for (DiscoveryManagerListener listener : new ArrayList<>(listeners)) {
            listener.onDiscoveryFailed(this, error);
        }
    }
}
