// Stand-in for com.connectsdk.service.DeviceService (Connect SDK, not served by the registry): one way of talking to
// a device, described by its ServiceDescription.
package com.connectsdk.service;

import com.connectsdk.service.command.ServiceCommand;
import com.connectsdk.service.config.ServiceDescription;

public abstract class DeviceService {
    protected ServiceDescription serviceDescription;

    protected DeviceService(ServiceDescription serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public ServiceDescription getServiceDescription() {
        return serviceDescription;
    }

    public abstract void sendCommand(ServiceCommand command);

    /** The name a device lists the service under: "DIAL" for DIALService. */
    public String getServiceName() {
        return getClass().getSimpleName().replaceFirst("Service$", "");
    }

    public boolean hasCapability(String capability) {
        return false;
    }

    private boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
