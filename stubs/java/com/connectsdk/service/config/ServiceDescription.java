// Stand-in for com.connectsdk.service.config.ServiceDescription (Connect SDK, not served by the registry): what a
// discovered device announced about itself.
package com.connectsdk.service.config;

/**
 * Carries only these six fields, while the Connect SDK class also holds others, such as the port,
 * service ID and version.
 */
public class ServiceDescription {
    private String uuid;
    private String ipAddress;
    private String friendlyName;
    private String manufacturer;
    private String modelName;
    private String applicationURL;

    public String getUUID() { return uuid; }
    public void setUUID(String uuid) { this.uuid = uuid; }
    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public String getFriendlyName() { return friendlyName; }
    public void setFriendlyName(String friendlyName) { this.friendlyName = friendlyName; }
    public String getManufacturer() { return manufacturer; }
    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }
    public String getModelName() { return modelName; }
    public void setModelName(String modelName) { this.modelName = modelName; }
    public String getApplicationURL() { return applicationURL; }
    public void setApplicationURL(String applicationURL) { this.applicationURL = applicationURL; }
}
