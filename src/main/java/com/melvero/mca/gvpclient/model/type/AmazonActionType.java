/*
 * Maps action strings to constants through fromString, which matches exactly and is
 * case-sensitive. Any miss, including null text, returns the first constant, NONE, whose string is
 * empty.
 */
package com.melvero.mca.gvpclient.model.type;

public enum AmazonActionType {
	NONE(""), ACTIVATE_ACCOUNT("ActivateAccount"), AMAZON_COMMERCIAL_ACTION("AmazonCommercialAction"), REDIRECT("Redirect");

	public final String value;

	private AmazonActionType(final String value) {
		this.value = value;
	}

	public static AmazonActionType fromString(String text) {
        try {
            for(AmazonActionType amazonReason : AmazonActionType.values()) {
                if(amazonReason.value().equals(text)) {
                    return amazonReason;
                }
            }
            // values()[0] is NONE, so reordering the constants would change this fallback.
            return AmazonActionType.values()[0];
        }catch (Exception e){
            return AmazonActionType.values()[0];
        }
	}

	public String value() {
		return value;
	}

}
