/*
 * Maps numeric device codes to constants, grouped by hundreds (1xx, 3xx, 4xx and so on). fromInt
 * checks every constant for an exact code and returns UNKNOWN (0) otherwise, so 103 or 500 give
 * UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

public enum DeviceType {
    UNKNOWN(0),
    HYBRIDSTB_102(102),
    HYBRIDSTB_106(106),
    HYBRIDSTB_107(107),
    HYBRIDSTB_108(108),

    /** Android TV boxes and TVs (130, 308: the AndroidTV key values) and Fire TV. */
    STB(130),
    TV(308),
    FIRETV(309),

    SMARTTV_SAMSUNG_301(301),
    SMARTTV_LG_302(302),

    PC(401),

    MOBILE_PHONE_ANDROID(501),
    MOBILE_PHONE_IOS(502),

    MOBILE_TABLET_ANDROID(601),
    MOBILE_TABLET_IOS(602),

    SMARTTV_SAMSUNG_701(701),
    SMARTTV_LG_702(702),
    SMARTTV_LG_703(703),

    /**
     * The 8xx codes are set-top box platform variants, separate from STB (130).
     */
    STB_MEDIAROOM(801),
    STB_OPENPLATFORM(802),
    ;

    public final int value;


    DeviceType(int value) {
        this.value = value;
    }

    public static DeviceType fromInt(int value) {
        for(DeviceType type : DeviceType.values()) {
            if(type.value() == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int value(){
        return value;
    }

}
