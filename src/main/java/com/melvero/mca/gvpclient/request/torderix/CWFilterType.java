package com.melvero.mca.gvpclient.request.torderix;

public enum CWFilterType {

	/**
	 * Values 1, 2 and 4 are distinct powers of two; PX_FILTER_NONE alone uses -1.
	 */
	PX_FILTER_VOD(1),
	PX_FILTER_LIVE(2),
	PX_FILTER_L7D(4),
	PX_FILTER_NONE(-1);

	private final int filterValue;

	/** private constructor */
	private CWFilterType(int val)
	{
		filterValue = val;
	}

	/**
	 * Return the CWFilterType associated to the int value; if none matches or in case of error return default value of the enum.
	 * @param val int filter value
	 * @return CWFilterType
	 */
	public static CWFilterType fromInt(int val) {
		try
		{
			for (CWFilterType e: values()) {
				if (e.value() == val) {
					return e;
				}
			}
			// An unmatched value falls back to the first constant, PX_FILTER_VOD, not
			// PX_FILTER_NONE. For example, fromInt(3) returns PX_FILTER_VOD.
			return CWFilterType.values()[0]; /* default value */

		}
		catch (Exception exc)
		{
			return CWFilterType.values()[0]; /* default value */

		}
	}

	/**
	 * Return filterValue
	 * @return int filterValue
	 */
	public int value() { return filterValue; }
}
