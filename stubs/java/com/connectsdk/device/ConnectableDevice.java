// Stand-in for com.connectsdk.device.ConnectableDevice (Connect SDK, not served by the registry): a discovered device
// with its services, described by its ServiceDescription.
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.config.ServiceDescription;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Services sit in a name-keyed map, a repeated name replacing its service; id, name, address and
 * model are read from the current ServiceDescription, null when none is set.
 */
public class ConnectableDevice {
    private final Map<String, DeviceService> services = new LinkedHashMap<>();
    private ServiceDescription serviceDescription;

    public ConnectableDevice(ServiceDescription serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public void addService(String name, DeviceService service) {
        services.put(name, service);
    }

    public DeviceService getServiceByName(String name) {
        return services.get(name);
    }

    /** Whether one of the device's services offers the capability. */
    public boolean hasCapability(String capability) {
        for (DeviceService service : services.values()) {
            if (service.hasCapability(capability)) {
                return true;
            }
        }
        return false;
    }

    public ServiceDescription getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(ServiceDescription serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public String getId() {
        return serviceDescription == null ? null : serviceDescription.getUUID();
    }

    public String getFriendlyName() {
        return serviceDescription == null ? null : serviceDescription.getFriendlyName();
    }

    public String getIpAddress() {
        return serviceDescription == null ? null : serviceDescription.getIpAddress();
    }

    public String getModelName() {
        return serviceDescription == null ? null : serviceDescription.getModelName();
    }
}
