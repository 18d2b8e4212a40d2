/*
 * Maps catalog data from the server to client enums. It turns a catalog type code into an item
 * type, and picks from a device/quality list the quality code for the device type in the current
 * configuration.
 */
package com.melvero.mca.gvpclient.util;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoAttributes;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoQualityType;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.QualityType;

import java.util.List;

public final class CatalogUtils {

	public static CatalogItemType parseCatalogType(String catalogType) {
		CatalogItemType result = CatalogItemType.UNKNOWN;
		// A missing or empty code means a banner, not UNKNOWN. Other codes match on a
		// case-sensitive prefix, so "MOVIE" gives MOVIE while "mov" or any unlisted code gives
		// UNKNOWN.
		if ((catalogType == null) || catalogType.isEmpty()) {
			result = CatalogItemType.BANNER;
		} else if (catalogType.startsWith("MOV")) {
			result = CatalogItemType.MOVIE;
		} else if (catalogType.startsWith("SER")) {
			result = CatalogItemType.SERIE;
		} else if (catalogType.startsWith("SEA")) {
			result = CatalogItemType.SEASON;
		} else if (catalogType.startsWith("EPI")) {
			result = CatalogItemType.EPISODE;
		} else if (catalogType.startsWith("LCH")) {
			result = CatalogItemType.LIVECHANNEL;
		} else if (catalogType.startsWith("CHA")) {
			result = CatalogItemType.VOD_CHANNEL;
		} else if (catalogType.startsWith("SUB")) {
			result = CatalogItemType.SUBSCRIPTION;
		}
		return result;
	}

	public static int getQualityCode(QuadezoAttributes attributes) {
		if ((attributes == null) || (attributes.deviceTypesQualities == null)
				|| attributes.deviceTypesQualities.isEmpty()) {
			return QualityType.UNKNOWN.value();
		}
        String dev = String.valueOf(GVPClient.getConfiguration().getDeviceType());

		for (final String deviceType : attributes.deviceTypesQualities) {
			// Entries start with the device type and a dash, and appending the dash keeps device 3
			// from matching an entry for 31. The first match wins, and the quality is the text
			// after its last dash, so "3-X" yields "X".
			if (deviceType.startsWith(dev + "-")) {
				String qualityValue = deviceType.substring(deviceType.lastIndexOf("-") + 1);
				final QuadezoQualityType iq = QuadezoQualityType.fromString(qualityValue);
				return iq.getIntValue();
			}
		}
		return QualityType.UNKNOWN.value();
	}
}
