/*
 * Content types for analytics, each constant carrying a string equal to its own name.
 */
package com.melvero.mca.go.analytics.types;

import androidx.annotation.Keep;

@Keep
public enum AnalyticsContentType {
	UNKNOWN("UNKNOWN"),
    VOD("VOD"),
    LIVE("LIVE"),
	L7D("L7D"),
	ALL("ALL");
	
    private final String value;
    
    private AnalyticsContentType(String v) {
        value = v;
    }
    
    public String value() {
        return value;
    }
    
    /**
     * Exact, case-sensitive match, so "vod" gives UNKNOWN; a null v throws NullPointerException.
     */
    public static AnalyticsContentType fromValue(String v) {
        for (AnalyticsContentType c: AnalyticsContentType.values()) {
            if (v.equals(c.value())) {
                return c;
            }
        }
        return UNKNOWN;
    }
}
