/*
 * Holds the identifiers and capability flags that LiveChannel inherits and that can be bound from
 * JSON through @Key tags. Fields with no @Key, such as the device-type texts, the start-over,
 * restart and PVR flags, and channelMaps, are set only by code, for example LiveChannel's Cursor
 * constructor. Most capability flags default to true, while requiresPin, isAdvancedCDNServices and
 * both PVR flags default to false.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * Defines the flags of a live channel.
 */
public class LiveChannelFlagsUpdate {

    @Key("ID")
    public long id;

    @Key("Pid")
    public String pid;

    @Key("Active")
    public boolean isActive = true;

    @Key("RequiresPin")  //Channel is requiring blocking scheme (parental control)
    public boolean requiresPin = false;

    @Key("IsPlayback")
    public boolean isPlayback = true;
    /**
     * Device-type text tested by LiveChannel.isPlayback(String); the literal "null" there means
     * every device.
     */
    public String deviceTypesIsPlayback;

    @Key("Dvr")   //If true channel has DVR capability
    public boolean isDvr = true;

    @Key("Ppv")
    public boolean isPpv = true;

    @Key("AdvancedCDNServices")
    public boolean isAdvancedCDNServices = false;

    //"Restart TV/Start Over status"
    public boolean isStartOver = true;
    /**
     * Device-type text tested by LiveChannel.isStartOverEnabled(String).
     */
    public String deviceTypesIsStartOver;
    public boolean isRestartTV = true;

    //Channel Manageable via PVR
    public boolean isPVRManagable = false;

    public boolean isPVRPlayback = false;

    /**
     * Text containing map ids, searched for a whole-number match by
     * LiveChannel.isValidForUserChannelMap.
     */
    public String channelMaps;

    @Override
    public String toString() {
        return "LiveChannelFlagsUpdate{" +
                "id=" + id +
                ", pid='" + pid + '\'' +
                ", isActive=" + isActive +
                ", requiresPin=" + requiresPin +
                ", isPlayback=" + isPlayback +
                ", deviceTypesIsPlayback='" + deviceTypesIsPlayback + '\'' +
                ", isDvr=" + isDvr +
                ", isPpv=" + isPpv +
                ", isAdvancedCDNServices=" + isAdvancedCDNServices +
                ", isStartOver=" + isStartOver +
                ", deviceTypesIsStartOver='" + deviceTypesIsStartOver + '\'' +
                ", isRestartTV=" + isRestartTV +
                ", isPVRManagable=" + isPVRManagable +
                ", isPVRPlayback=" + isPVRPlayback +
                ", channelMaps='" + channelMaps + '\'' +
                '}';
    }


}
