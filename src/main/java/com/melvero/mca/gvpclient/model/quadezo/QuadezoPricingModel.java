/*
 * Exposes a Quadezo pricing model through the PriceItem interface. Each getter either returns a
 * raw field or converts it into RecurrenceType, QualityType or UserType on every call, and nothing
 * is cached.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.QueryStrings;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.RecurrenceType;
import com.melvero.mca.gvpclient.model.type.UserType;

/**
 * Price item read from an Quadezo response.
 */
public class QuadezoPricingModel implements PriceItem {
	
	@Key("Pid")
	public String pid;
	
	@Key("PricingModelPrice")
	public float pricingModelPrice;
	
	@Key("RecurrenceType")
	public String recurrenceType;
	
	@Key("IsRecurring")
	public boolean isRecurring;
	
	@Key("Quality")
	public int quality;
	
	@Key("RecurrenceDays")
	public int recurrenceDays;
	
	@Key("AvailableUntil")
	public long availableUntil;
	
	@Key("Attributes")
	public QuadezoAttributes attributes;
	
	@Override
	public long getId() {
        // Parsed from pid on every call rather than stored.
        return QueryStrings.parseLong(this.pid);
	}

	@Override
	public float getPrice() {
		return this.pricingModelPrice;
	}

	@Override
	public boolean isRecurring() {
		return this.isRecurring;
	}

	/**
	 * The recurrence string goes through QuadezoRecurrenceType first, so an unmatched or null string
	 * becomes UNKNOWN (0) before RecurrenceType.fromInt sees it.
	 */
	@Override
	public RecurrenceType getRecurrenceType() {
		return RecurrenceType.fromInt(QuadezoRecurrenceType.fromString(this.recurrenceType).getIntValue());
	}

	@Override
	public int getRecurrenceDays() {
		return this.recurrenceDays;
	}

	@Override
	public QualityType getQuality() {
		// The raw int from the response goes straight to QualityType.fromInt, with no string
		// lookup.
		return QualityType.fromInt(this.quality);
	}

	@Override
	public UserType getUserType() {
		// Only the first entry of caUserTypes counts. Missing attributes, or a null or empty list,
		// give UNKNOWN.
		if (this.attributes != null && this.attributes.caUserTypes != null && !this.attributes.caUserTypes.isEmpty()) {
    		return UserType.fromString(this.attributes.caUserTypes.get(0));
    	}
    	
    	return UserType.UNKNOWN;
	}

	@Override
	public String toString() {
		return "QuadezoPricingModel{" +
				"pid='" + pid + '\'' +
				", pricingModelPrice=" + pricingModelPrice +
				", recurrenceType='" + recurrenceType + '\'' +
				", isRecurring=" + isRecurring +
				", quality=" + quality +
				", recurrenceDays=" + recurrenceDays +
				", availableUntil=" + availableUntil +
				", attributes=" + attributes +
				'}';
	}

}
