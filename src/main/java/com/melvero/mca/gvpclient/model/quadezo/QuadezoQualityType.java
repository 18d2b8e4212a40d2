/*
 * Translates the quality strings of Quadezo responses into ranked ints, which QuadezoMedia stores
 * and QuadezoLiveChannel compares and steps through.
 */
package com.melvero.mca.gvpclient.model.quadezo;

/**
 * Ordered best to worst. updateWithQuadezoLiveStreams steps through the ints one at a time, so they
 * must stay contiguous.
 */
public enum QuadezoQualityType {

    NONE("None", 0),
    FULL_HD("HighDefinitionFull", 1),
    HD("HighDefinition", 2),
    SD("StandardDefinition", 3),
    LD("LowDefinition", 4);
    
    private final String value;
    private final int valueInt;

    QuadezoQualityType(String value, int valueInt) {
        this.value = value;
        this.valueInt = valueInt;
    }
    
    /**
     * Exact, case-sensitive match. Null or any unmatched text returns NONE, the first constant, so
     * "highdefinition" gives 0.
     */
    public static QuadezoQualityType fromString(String str) {
    	try {
			QuadezoQualityType[] values = values();
			for (QuadezoQualityType type : values) {
				if (type.value().equals(str)) {
					return type;
				}
			}
			return values()[0];
		} catch (Exception e) {
			return values()[0];
		}
    }

    public int getIntValue() {
        return this.valueInt;
    }
    
    public String value() {
        return this.value;
    }
    
}
