/*
 * Holds a catalogue item's "ca_" attributes, each filled as a list by the google-http-client @Key
 * mapping, and turns some of them into simpler values. Slot entries of the form type_count are
 * read either as counts or as their types. Device playback entries are filtered by the "_1"
 * enabled suffix, and device lists are joined into one string through QueryStrings.joinList. The
 * helpers only read the lists and rebuild their result on every call.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.ArrayList;
import java.util.List;

public class QuadezoAttributes {

	@Key("ca_auto")
	public List<Boolean> auto;

	@Key("ca_requirespin")
	public List<String> requiresPin;

	/**
	 * True only when the list holds an entry equal to "True" in exactly that case; a null list, an
	 * empty list or an entry "true" all give false.
	 */
	public Boolean getRequiresPin() {
		return requiresPin != null && requiresPin.contains("True") ? true : false;
	}

	@Key("ca_purchasetype")
	public List<String> caPurchaseType;

	@Key("ca_status")
	public List<String> caStatus;

	@Key("ca_incompatible")
	public List<String> caIncompatible;

	@Key("ca_isvisible")
	public List<String> caIsVisible ;

	@Key("ca_slots")
	public List<String> caSlots;
	/**
	 * Marks an entry in devicetypesIsPlayback as enabled; getDeviceTypesIsPlayback keeps only the
	 * entries that contain it and strips it from them.
	 */
	public static final String ENABLED_SUFFIX = "_1";
	public static final String ALL = "null";

	@Key("ca_devicetypes_isplayback")
	public List<String> devicetypesIsPlayback;

	@Key("ca_usertypes")
	public List<String> caUserTypes;

	@Key("ca_devicetypes_qualities")
	public List<String> deviceTypesQualities;

	@Key("ca_compatibilityType")
	public List<String> compatibilityType;

	@Key("ca_programtypeid")
	public List<String> programTypes;

	@Key("ca_cpvrdisable")
	public List<String> cpvrDisable;

	@Key("ca_devicetypes_ispvrmanageable")
	public List<String> deviceTypesIsPVRManageable;

	@Key("ca_devicetypes_isstartoverenabled")
	public List<String> devicetypesIsStartOverEnabled;

	@Key("ca_devicetypes_isrestarttvenabled")
	public List<String> devicetypesIsRestartTVEnabled;

	@Key("ca_devicetypes_ispvrplayback")
	public List<String> devicetypesIsPVRPlayback;

	@Key("ca_devicetypes")
	public List<String> deviceTypes;

	@Key("ca_channelmapnumber")
	public List<String> channelMapNumber;

	@Key("ca_channelmaps")
	public List<String> channelMaps;
	
	@Key("ca_externalurls")
	public List<String> externalurls;

	// The purchase, cancellation, blackout, descriptor and catalogue-type attributes that
	// QuadezoAttributes.kt reads (the first four as CatalogFieldSets' CA filters request them).
	@Key("ca_purchaseAllowed")
	public List<String> purchaseAllowed;

	@Key("ca_cancelationAllowed")
	public List<String> cancelationAllowed;

	@Key("ca_externalPurchaseUrl")
	public List<String> externalPurchaseUrl;

	@Key("ca_externalCancelationUrl")
	public List<String> externalCancelationUrl;

	@Key("ca_blackout_target")
	public List<String> blackoutTarget;

	@Key("ca_blackout_areas")
	public List<String> blackoutAreas;

	@Key("ca_descriptors")
	public List<String> descriptors;

	@Key("ca_catalogtype")
	public List<String> catalogType;

	@Override
	public String toString() {
		return "QuadezoAttributes{" +
				"requiresPin=" + requiresPin +
				", deviceTypes=" + deviceTypes +
				", externalurls=" + externalurls +
				", auto=" + auto +
				", deviceTypesQualities=" + deviceTypesQualities +
				", compatibilityType=" + compatibilityType +
				", caUserTypes=" + caUserTypes +
				", caIncompatible=" + caIncompatible +
				", caIsVisible=" + caIsVisible +
				", caPurchaseType=" + caPurchaseType +
				", caStatus=" + caStatus +
				", caSlots=" + caSlots +
				", programTypes=" + programTypes +
				", cpvrDisable=" + cpvrDisable +
				", deviceTypesIsPVRManageable=" + deviceTypesIsPVRManageable +
				", devicetypesIsStartOverEnabled=" + devicetypesIsStartOverEnabled +
				", devicetypesIsRestartTVEnabled=" + devicetypesIsRestartTVEnabled +
				", devicetypesIsPlayback=" + devicetypesIsPlayback +
				", devicetypesIsPVRPlayback=" + devicetypesIsPVRPlayback +
				", channelMapNumber=" + channelMapNumber +
				", channelMaps=" + channelMaps +
				'}';
	}

	/**
	 * Scans caSlots in order and stops at the first entry that contains slotType followed by "_",
	 * then parses what is left once that text is removed. For slotType "HD" and entry "HD_3" this
	 * gives 3. Null or empty slots, or no match, give 0. A remainder that is not an integer makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public int getNumOfItemsForSlotType(String slotType) {
		int numForSlot = 0;
		if (caSlots != null && !caSlots.isEmpty()) {
			for (String slot : caSlots) {
				if (slot.contains(slotType + "_")) {
					numForSlot = Integer.parseInt(slot.replace(slotType + "_", ""));
					break;
				}
			}
		}
		return numForSlot;
	}

	/**
	 * Returns the text before the first "_" of each slot entry, in list order and with duplicates
	 * kept, so "HD_3" gives "HD". Null or empty caSlots give null rather than an empty list.
	 */
	public List<String> getSlotTypes() {
		List<String> slotTypes = null;
		if (caSlots != null && !caSlots.isEmpty()) {
			slotTypes = new ArrayList<String>();
			for (String slot : caSlots) {
				slotTypes.add(slot.substring(0, slot.indexOf("_")));
			}
		}
		return slotTypes;
	}

	/**
	 * Keeps the entries that contain "_1" and removes that suffix, so "STB_1" becomes "STB", then
	 * joins what is left. If no entry qualifies, or the list is null or empty, the result is "".
	 */
	public String getDeviceTypesIsPlayback() {
		String playbacks = "";
		if (devicetypesIsPlayback != null && !devicetypesIsPlayback.isEmpty()) {
			List<String> devices = new ArrayList<String>();
			for (String device : devicetypesIsPlayback) {
				if (device.contains(ENABLED_SUFFIX)) {
					devices.add(device.replace(ENABLED_SUFFIX, ""));
				}
			}
			if (!devices.isEmpty()) {
				playbacks = QueryStrings.joinList(devices);
			}
		}
		return playbacks;
	}

	/**
	 * A null or empty list gives ""; otherwise the result is the device types joined by
	 * QueryStrings.joinList.
	 */
	public String getDeviceTypes() {
		String devices = "";
		if (deviceTypes != null && !deviceTypes.isEmpty()) {
			devices = QueryStrings.joinList(deviceTypes);
		}
		return devices;
	}
}
