// Stand-in for com.connectsdk.discovery.DiscoveryProvider (Connect SDK, not served by the registry): a way of finding
// devices; the stand-in manager never runs one.
package com.connectsdk.discovery;

public interface DiscoveryProvider {
}
