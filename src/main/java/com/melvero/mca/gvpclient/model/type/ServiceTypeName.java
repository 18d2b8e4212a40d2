/*
 * Maps service names given as text to constants; fromString compares each constant's value exactly
 * and case-sensitively, so "cpvr" finds nothing while "cPVR" finds C_PVR.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### ServiceTypeName
 */
public enum ServiceTypeName {

	UNKNOWN(""),
	START_OVER("StartOver"),
	L7D("L7D"),
	RESTART_TV("RestartTV"),
	ADVANCED_TV("AdvancedTV"),
	BLOCK_TVOD("BlockTVOD"),
	LIVE_TV("LiveTV"),
	AMAZON_HARD_BUNDLE("AmazonHardBundle"),

	C_PVR("cPVR"),
	N_PVR("nPVR"),
	HOME_BLOCK("HomeBlock");

	public final String value;

	private ServiceTypeName(String type) {
		this.value = type;
	}

	public static ServiceTypeName fromString(String value) {

		try {

			// A null name skips the scan and takes the default, the first declared constant
			// UNKNOWN.
			if (value != null) {

				for (ServiceTypeName type : ServiceTypeName.values()) {
					if (value.equals(type.value())) {
						return type;
					}
				}

			}

			// Default
			return ServiceTypeName.values()[0];

		} catch (Exception exception) {
			// Default
			return ServiceTypeName.values()[0];
		}

	}

	public String value() {
		return value;
	}

}
