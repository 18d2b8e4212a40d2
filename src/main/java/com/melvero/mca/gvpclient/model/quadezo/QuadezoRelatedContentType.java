/*
 * Kinds of relation a Quadezo related-content entry can name, each looked up by its response
 * string.
 */
package com.melvero.mca.gvpclient.model.quadezo;

public enum QuadezoRelatedContentType {
	
    MEDIA("Media"),
    ACTOR("Actor"), 
    DIRECTOR("Director"),
    SUBTITLE("Subtitle");
    
    private final String value;

    QuadezoRelatedContentType(String value) {
        this.value = value;
    }
    
    /**
     * Exact, case-sensitive match. Null or unknown text returns MEDIA, the first constant.
     */
    public static QuadezoRelatedContentType fromString(String str) {
    	try {
			QuadezoRelatedContentType[] values = values();
			for (QuadezoRelatedContentType relType : values) {
				if (relType.value().equals(str)) {
					return relType;
				}
			}
			return values()[0];
		} catch (Exception e) {
			return values()[0];
		}
    }

    public String value() {
        return this.value;
    }
}
