/*
 * Builds a LiveChannel from a Quadezo channel entry and its streams. compactChannel turns the raw
 * pid, images, attributes and relations into the id, image URLs, per-device feature flags, maximum
 * quality, channel maps and subscription ids. It does this by matching attribute entries against
 * the configured device type. computeChannelNumber, computeMode and updateWithQuadezoLiveStreams
 * then use those fields to set the channel number for a map, the mode from the user's
 * subscriptions, and the ordered list of playable streams.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.QueryStrings;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.type.ImageType;

import java.util.ArrayList;
import java.util.List;

/**
 * computeMode and updateWithQuadezoLiveStreams read isPlayback, id and maxQualityStr, which
 * compactChannel fills, so compactChannel has to run first.
 */
public class QuadezoLiveChannel extends LiveChannel {
	
	@Key("Pid")
	public String pid;
	
	@Key("TrackId")
	public String trackId;
	
	@Key("Images")
	public QuadezoImages images;
	
	@Key("Attributes")
	public QuadezoAttributes attributes;
	
	@Key("Relations")
	public QuadezoRelations relations;
	
	/**
	 * Highest quality the device may play. It stays HD unless compactChannel finds a
	 * deviceTypesQualities entry for this device.
	 */
	public String maxQualityStr = QuadezoQualityType.HD.value();
	
	/**
	 * Fills the derived channel fields from the Quadezo pid, images, attributes and relations.
	 * 
	 * @param channel The channel.
	 */
	public static void compactChannel(QuadezoLiveChannel channel) {
		// A channel without pid gets no derived fields; they all keep their defaults.
		if (channel.pid != null) {
			channel.id = QueryStrings.parseLong(channel.pid);
			
			Image logo = channel.getImage(ImageType.LOGO);
			channel.logoImageURL = logo != null ? logo.url : null;
			
			Image mobile = channel.getImage(ImageType.ICON);
			channel.iconImageURL = mobile != null ? mobile.url : null;

			if (channel.attributes != null) {
				// Device type as text. The feature lists hold entries of the form device type +
				// "_1", so with device type 5 a flag is true only if its list contains "5_1".
				String deviceType = String.valueOf(GVPClient.getConfiguration().getDeviceType());

				if (channel.attributes.devicetypesIsStartOverEnabled != null 
						&& !channel.attributes.devicetypesIsStartOverEnabled.isEmpty()) {
					channel.isStartOver = channel.attributes.devicetypesIsStartOverEnabled.contains(deviceType + "_" + 1);

					// Device types whose entry carries the "_1" suffix
					List<String> auxList = new ArrayList<String>();

					// Gathers every enabled device type: entries "5_1" and "7_0" give ["5"], which
					// is joined into deviceTypesIsStartOver. If no entry is enabled, that field is
					// left unset.
					for (String str : channel.attributes.devicetypesIsStartOverEnabled) {
						if (str.contains("_1")) {
							auxList.add(str.replace("_1", ""));
						}
					}

					if (!auxList.isEmpty()) {
						channel.deviceTypesIsStartOver = QueryStrings.joinList(auxList);
					}
				}

				channel.isRestartTV = channel.attributes.devicetypesIsRestartTVEnabled != null 
						&& channel.attributes.devicetypesIsRestartTVEnabled.contains(deviceType + "_" + 1);
				
				// isPlayback and deviceTypesIsPlayback are set only when this list is non-empty;
				// otherwise they keep their earlier values.
				if (channel.attributes.devicetypesIsPlayback != null 
						&& !channel.attributes.devicetypesIsPlayback.isEmpty()) {
					channel.isPlayback = channel.attributes.devicetypesIsPlayback.contains(deviceType + "_" + 1);
					channel.deviceTypesIsPlayback = channel.attributes.getDeviceTypesIsPlayback();
				}

				channel.isPVRPlayback = channel.attributes.devicetypesIsPVRPlayback != null 
						&& channel.attributes.devicetypesIsPVRPlayback.contains(deviceType + "_" + 1);
				
				channel.isPVRManagable =  channel.attributes.deviceTypesIsPVRManageable != null 
						&& channel.attributes.deviceTypesIsPVRManageable.contains(deviceType + "_" + 1);
				
				// Obtain qualities options
				if (channel.attributes.deviceTypesQualities != null) {
					// The first entry for this device wins. The text after its last '-' becomes
					// maxQualityStr, so "5-StandardDefinition" gives "StandardDefinition".
					for (String quality : channel.attributes.deviceTypesQualities) {
						if (quality.startsWith(deviceType + "-")) {
							int index = quality.lastIndexOf("-");
							channel.maxQualityStr = quality.substring(index + 1);
							break;
						}
					}
				}
				
				// An empty string rather than null when the channel has no maps.
				channel.channelMaps = channel.attributes.channelMaps != null ? QueryStrings.joinList(channel.attributes.channelMaps) : "";
			}

			// Without relations or dependency pids, subscriptions is left as it was.
			if (channel.relations != null && channel.relations.productDependenciesPids != null) {
				channel.subscriptions = new ArrayList<Long>();
				for (String pid : channel.relations.productDependenciesPids) {
					channel.subscriptions.add(QueryStrings.parseLong(pid));
				}
			}
		}
	}

	/**
	 * Sets channelNumber from the channelMapNumber entry for the given map and reports whether it
	 * could. With map 12 the prefix is "12_", so the entry "12_105" gives number 105. Map 0 counts
	 * as success and changes nothing. A null channel, missing attributes or no matching entry
	 * returns false. A non-numeric suffix throws NumberFormatException.
	 */
	public static boolean computeChannelNumber(QuadezoLiveChannel channel, long channelMap) {
		// Without a channel map there is nothing to compute
		if (channelMap == 0) {
			return true;
		}

		if (channel != null 
				&& channel.attributes != null && channel.attributes.channelMapNumber != null) {

			String contains = channelMap + "_";

			for (String channelNumber : channel.attributes.channelMapNumber) {
				if (channelNumber.startsWith(contains)) {
					channel.channelNumber = Integer.valueOf(channelNumber.substring(contains.length()));
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Computes the mode of the channel
	 * @param channel The channel.
	 * @param subscriptions The user subscriptions
	 */
	public static void computeMode(QuadezoLiveChannel channel, List<Subscription> subscriptions) {
		// Check if the user is subscribed to the channel
		boolean isSubscribed = false;
		// A null subscription list means not subscribed; the loop stops at the first match.
		if (subscriptions != null) {
			for (Subscription subscription : subscriptions) {
				if (isUserSubscribedToChannel(channel, subscription)) {
					isSubscribed = true;
					break;
				}
			}
		}
		
		// Relies on isPlayback set by compactChannel and on the inherited isActive.
		channel.mode = LiveChannel.LiveChannelMode.getChannelMode(channel.isPlayback, channel.isActive, isSubscribed);
	}
	
	/**
	 * Returns true if the user is subscribed. False otherwise
	 */
	private static boolean isUserSubscribedToChannel(QuadezoLiveChannel channel, Subscription subscription) {
		// Matches "SUB" followed by the subscription id among the product dependency pids, so
		// subscription 42 needs "SUB42".
		if (channel != null 
				&& channel.relations != null && channel.relations.productDependenciesPids != null
				&& channel.relations.productDependenciesPids.contains("SUB" + subscription.id)) {
			
			return true;
		}
		
		return false;
	}

	private static List<QuadezoLiveStream> getStreamsOfChannel(QuadezoLiveChannel channel, List<QuadezoLiveStream> allStreams) {
		List<QuadezoLiveStream> resultList = new ArrayList<QuadezoLiveStream>();
		if (allStreams != null) {
			for(QuadezoLiveStream liveStream : allStreams) {
				// Assumes relations and mediaPids are set. Keeps only the streams whose pid the
				// channel lists as media.
				if (channel.relations.mediaPids.contains(liveStream.pid)) {
					resultList.add(liveStream);
				}
			}
		}

		return resultList;
	}

	/**
	 * Returns Dash/Widevine DRM Streams.
	 * If none are available, then PlayReady SS Streams are returned.
	 */
	private static List<QuadezoLiveStream> getStreamsOfPreferredTechnology(List<QuadezoLiveStream> allStreams) {
		List<QuadezoLiveStream> dashWidevineStreams = new ArrayList<QuadezoLiveStream>();
		List<QuadezoLiveStream> playReadySstreams = new ArrayList<QuadezoLiveStream>();

		if (allStreams != null) {
			for (QuadezoLiveStream liveStream : allStreams) {
				QuadezoStreamingType streamingType = QuadezoStreamingType.fromString(liveStream.streamingType);
				QuadezoDrmType drmType = QuadezoDrmType.fromString(liveStream.drmType);

				if (streamingType == QuadezoStreamingType.DashWidevine && drmType == QuadezoDrmType.DASH) {
					dashWidevineStreams.add(liveStream);
				}
				if (streamingType == QuadezoStreamingType.SS && drmType == QuadezoDrmType.PLAY_READY) {
					// PlayReady streams are collected only until the first Dash/Widevine stream is
					// seen. Any Dash/Widevine stream wins at the return, so the PlayReady list is
					// used only when there is none.
					if (dashWidevineStreams.size() == 0) {
						playReadySstreams.add(liveStream);
					}
				}
			}

			return dashWidevineStreams.size() > 0 ? dashWidevineStreams : playReadySstreams;
		}

		return new ArrayList<QuadezoLiveStream>();
	}

	public static void updateWithQuadezoLiveStreams(QuadezoLiveChannel channel, List<QuadezoLiveStream> allStreams) {
		// A null or empty stream list leaves channel.streams untouched; otherwise the list is
		// rebuilt from scratch.
		if (channel != null && allStreams != null && !allStreams.isEmpty()) {
			channel.streams = new ArrayList<LiveStream>();
			List<QuadezoLiveStream> streams = getStreamsOfChannel(channel, allStreams);
			streams = getStreamsOfPreferredTechnology(streams);
			
			int maxQIntValue = QuadezoQualityType.fromString(channel.maxQualityStr).getIntValue();
			int liveQIntValue = QuadezoQualityType.fromString(QuadezoQualityType.LD.value()).getIntValue();
			
			// Walks the quality ints from LD (4) down to the channel maximum and adds at most one
			// non-auto stream per level, so the list runs from worst to best. With
			// "HighDefinition" (2) the levels are 4, 3 and 2. An unmatched maxQualityStr maps to
			// NONE (0), so the walk goes all the way down to 0.
			for (int qualityValue = liveQIntValue; qualityValue >= maxQIntValue; qualityValue--) {
				// Only the first non-auto stream of each quality is added
				for (QuadezoLiveStream stream : streams) {
					if (stream.attributes.auto == null 
							|| stream.attributes.auto.size() <= 0 
							|| !stream.attributes.auto.get(0)) {
						
						if (QuadezoQualityType.fromString(stream.qualityStr).getIntValue() == qualityValue) {
							LiveStream liveStream = LiveStream.compactFromQuadezoLiveStream(stream);
							liveStream.channelId = channel.id;
							channel.streams.add(liveStream);
							break;
						}
					}
				}
			}
		}
	}

	
	/**
	 * Requires images to be set; compactChannel calls this for the logo and the icon.
	 */
	public QuadezoImage getImage(ImageType type) {
		return this.images.getImage(type);
	}
	
	@Override
	public String toString() {
		return "QuadezoLiveChannel[" 
				+ super.toString() 
				+ ", pid=" + pid 
				+ ", images=" + images + "]";
	}
	
}
