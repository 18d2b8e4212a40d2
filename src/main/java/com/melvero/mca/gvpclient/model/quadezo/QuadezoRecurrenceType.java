/*
 * Names each recurrence period a Quadezo pricing model can carry: fixed calendar periods, counts
 * of days, custom and event.
 */
package com.melvero.mca.gvpclient.model.quadezo;

/**
 * getIntValue is the number QuadezoPricingModel passes to RecurrenceType.fromInt.
 */
public enum QuadezoRecurrenceType {
		
	UNKNOWN("Unknown", 0),
    DAILY("Daily",1),
    WEEKLY("Weekly",2),
    MONTHLY("Monthly",3),
    QUARTER("Quarter",4),
    HALF("Half",5),
    YEARLY("Yearly",6),
    DAYS_2("Days2",7),
    DAYS_3("Days3",8),
    DAYS_4("Days4",9),
    DAYS_5("Days5",10),
    DAYS_6("Days6",11),
    CUSTOM("Custom",12),
    EVENT("Event",13);

    private final String value;
    private final int valueInt;

    QuadezoRecurrenceType(String value, int valueInt) {
        this.value = value;
        this.valueInt = valueInt;
    }
    
    /**
     * Exact, case-sensitive lookup. Null, "monthly" or any other unmatched text falls back to
     * UNKNOWN (0), the first constant, so reordering the constants would change that fallback.
     */
    public static QuadezoRecurrenceType fromString(String str) {
    	try {
			QuadezoRecurrenceType[] values = values();
			for (QuadezoRecurrenceType type : values) {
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
