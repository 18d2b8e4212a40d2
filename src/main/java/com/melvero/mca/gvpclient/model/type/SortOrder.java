/*
 * Maps 0 to ASCENDING and 1 to DESCENDING; fromInt treats any other integer as ASCENDING, so
 * unexpected input still yields an order rather than null.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### SortOrder
 */
public enum SortOrder {

	ASCENDING(0), DESCENDING(1);

	private final int type;

	private SortOrder(int type) {
		this.type = type;
	}

	public static SortOrder fromInt(int value) {
		for (SortOrder order : SortOrder.values()) {
			if (order.value() == value) {
				return order;
			}
		}

		return SortOrder.ASCENDING;
	}

	public int value() {
		return this.type;
	}

}
