/*
 * Maps resource names to constants; fromString compares case-sensitively and returns RECOMM when
 * nothing matches, so "rec_page" gives REC_PAGE but "REC_PAGE" or null gives RECOMM.
 */
package com.melvero.mca.gvpclient.request.torderix;

public enum CWResourceType {

	RECOMM("recomm"),
	REC_SEARCH("rec_search"),
	REC_PAGE("rec_page");

	private final String typeName;

	private CWResourceType(String myValue) {
		typeName = myValue;
	}

	public static CWResourceType fromString(String val) {
		try {
			for (CWResourceType e : values()) {
				if (e.value().equals(val)) {
					return e;
				}
			}
			return CWResourceType.values()[0]; /* default value */

		} catch (Exception exc) {
			return CWResourceType.values()[0]; /* default value */

		}
	}

	public String value() {
		return typeName;
	}
}
