package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.json.JsonHelper;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.RecurrenceType;
import com.melvero.mca.gvpclient.model.type.UserType;

import org.codehaus.jackson.type.TypeReference;

/**
 * Pricing model object.
 */
public class PricingModel implements PriceItem
{
	// Attributes ----------------------------------------------------------------------------------
	
	/**
	 * Pricing model id.
	 */
	@Key("ID")
	public long	pricingModelId;
	
	/**
	 * Pricing model title.
	 */
	@Key("Title")
	public String title;
	
	/**
	 * Price model charging class.
	 */
	@Key("Chargingclass")
	public String chargingClass;
	
	/**
	 * Pricing model user type.
	 */
	@Key("UserType")
	public int userType;
	
	/**
	 * Pricing model Price.
	 */
	@Key("Price")
	public float	price;
	
	/**
	 * Pricing model recurrence type.
	 */
	@Key("RecurrenceType")
	public int recurrenceType;
	
	/**
	 * Pricing model recurrence days.
	 */
	@Key("RecurrenceDays")
	public int recurrenceDays;
	
	/**
	 * Pricing model if this is a recurrent pricing model.
	 */
	@Key("Isrecurring")
	public boolean isRecurring;
	
	/**
	 * Grant access to all devices.
	 */
	@Key("GrantAllDevices")
	public boolean grantAllDevices;
	
	/**
	 * Pricing model quality type.
	 */
	@Key("Quality")
	public int quality;
	
	// Public methods and implementations of base class --------------------------------------------

	/**
	 * @return the userType
	 */
	@Override
	public UserType getUserType() {
		// userType, recurrenceType and quality are kept as the raw ints from JSON and converted on
		// every call.
		return UserType.fromInt(userType);
	}
	/**
	 * @return the price
	 */
	@Override
	public float getPrice() {
		return price;
	}
	/**
	 * @return the recurrenceType
	 */
	@Override
	public RecurrenceType getRecurrenceType() {
		return RecurrenceType.fromInt(recurrenceType);
	}
	/**
	 * @return the recurrenceDays
	 */
	@Override
	public int getRecurrenceDays() {
		return recurrenceDays;
	}
	/**
	 * @return the isRecurring
	 */
	@Override
	public boolean isRecurring() {
		return isRecurring;
	}
	/**
	 * @return the quality
	 */
	@Override
	public QualityType getQuality() {
		return QualityType.fromInt(quality);
	}
	
	/* (non-Javadoc)
	 * @see com.melvero.mca.gvpclient.model.interfaces.PriceItem#getId()
	 */
	@Override
	public long getId() {
		// The id is the pricingModelId mapped from "ID".
		return pricingModelId;
	}
	
	public static PricingModel fromJSON(String json)
	{
		// The anonymous TypeReference subclass carries the PricingModel type to JsonHelper. The
		// result is then cast back.
		return (PricingModel) JsonHelper.parseJson(json, new TypeReference<PricingModel>(){}.getType());
	}
	
	/**
	 * ToString method
	 * @return string.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PricingModel [Title=");
		builder.append(title);
		builder.append(", Chargingclass=");
		builder.append(chargingClass);
		builder.append(", UserType=");
		builder.append(userType);
		builder.append(", Price=");
		builder.append(price);
		builder.append(", RecurrenceType=");
		builder.append(recurrenceType);
		builder.append(", RecurrenceDays=");
		builder.append(recurrenceDays);
		builder.append(", Isrecurring=");
		builder.append(isRecurring);
		builder.append(", GrantAllDevices=");
		builder.append(grantAllDevices);
		builder.append(", Quality=");
		builder.append(quality);
		builder.append("]");
		return builder.toString();
	}
	
}
