/* Stand-in for the VisualOn OSMP+ player SDK (proprietary, not served by any registry): only the members the app calls. No decoder or renderer. */
package com.visualon.OSMPPlayer;

public interface VOCommonPlayerStatus {
    long getPosition();

    long getDuration();

    String getVersion(VOOSMPType.VO_OSMP_MODULE_TYPE module);
}
