// Stand-in for com.connectsdk.discovery.DiscoveryProvider (Connect SDK, not served by the registry): a way of finding
// devices, which the manager starts and stops and which reports each service that it finds to its listeners.
package com.connectsdk.discovery;

public interface DiscoveryProvider {
    void start();

    void stop();

    void addListener(DiscoveryProviderListener listener);
}
