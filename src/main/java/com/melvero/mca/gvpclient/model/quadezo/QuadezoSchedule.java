/*
 * Maps a QuadeZo schedule entry onto the generic LiveSchedule model. The JSON parser fills the
 * @Key fields with raw text ids and values. compactProgramInfo must then run to set the inherited
 * numeric ids, times, name, genre and image fields from them. The overridden getters read the raw
 * fields directly, so they give the same result before or after compaction.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.List;

/**
 * Schedule entry as received from QuadeZo; compactProgramInfo copies these raw fields into the
 * inherited LiveSchedule fields.
 */
public class QuadezoSchedule extends LiveSchedule {

	@Key("Pid")
	public String pid;

	@Key("ChannelId")
	public String channelIdStr;

	@Key("LiveChannelPid")
	public String liveChannelPid;

	@Key("Title")
	public String title;

	@Key("Start")
	public long start;

	@Key("End")
	public long end;

	@Key("SeasonNumber")
	public long seasonNumber;

	@Key("LiveProgramPid")
	public String epgProgramPid;

	@Key("EpgSerieId")
	public long epgSerieId;

	@Key("GenrePids")
	public List<String> genrePids;

	@Key("TrackId")
	public String trackId;

	@Key("AgeRatingPid")
	public String ageRatingPid;

	@Key("Images")
	public QuadezoImages images;

	@Key("Relations")
	public QuadezoRelations relations;

	@Key("Attributes")
	public QuadezoAttributes attributes;

	//====================================================================
	// Other Methods
	//====================================================================

	public static void compactProgramInfo(QuadezoSchedule schedule) {
		// Only an entry with a pid is mapped from the raw fields; any other entry goes to the
		// LiveSchedule overload in the else branch.
		if(schedule.pid != null) {
			// set numeric values
			schedule.id			= QueryStrings.parseLong(schedule.pid);
			schedule.ageRating	= QueryStrings.parseLong(schedule.ageRatingPid);
			schedule.channelId	= QueryStrings.parseLong(schedule.liveChannelPid);
			// A channelId of -1 from LiveChannelPid switches to the ChannelId string. A
			// non-numeric ChannelId leaves -1.
			if(schedule.channelId == -1) {
				try {
					// Integer.valueOf also throws NumberFormatException on null or on a number
					// beyond int range, so those cases end at -1 as well.
					schedule.channelId = Integer.valueOf(schedule.channelIdStr);
				} catch (NumberFormatException e) {
					schedule.channelId = -1;
				}
			}
			schedule.epgProgramId	= QueryStrings.parseLong(schedule.epgProgramPid);

			// set C&P properties
			schedule.name			= schedule.title;
			schedule.startTime		= schedule.start;
			schedule.endTime		= schedule.end;
			schedule.epgSeriesId	= schedule.epgSerieId;
			// Program types come only from Attributes; without Attributes the type is the empty
			// string.
			schedule.epgProgramType	= (schedule.attributes != null) ? QueryStrings.joinList(schedule.attributes.programTypes) : "";
			// A non-null top-level GenrePids wins even when it is empty. Relations.genrePids is
			// read only when GenrePids is null, and the result is empty text when both are absent.
			schedule.epgProgramGenre = (schedule.genrePids != null) ? QueryStrings.joinList(QueryStrings.toLongList(schedule.genrePids)) : 
									(((schedule.relations != null) ? QueryStrings.joinList(QueryStrings.toLongList(schedule.relations.genrePids)) : ""));
			// Boolean.valueOf yields true only when the joined text equals "true" ignoring case,
			// so absent or any other value gives false.
			schedule.cpvrDisable	= (schedule.attributes != null && schedule.attributes.cpvrDisable != null) ? Boolean.valueOf(QueryStrings.joinList(schedule.attributes.cpvrDisable)) : false;

			schedule.channelMaps = (schedule.attributes != null && schedule.attributes.channelMaps != null) ? QueryStrings.joinList(schedule.attributes.channelMaps) : "";
			
			// set Images and related fields
			if(schedule.images != null) {
				schedule.coverImageUrl		= schedule.images.getCoverImageUrl();
				schedule.videoFrameImageUrl	= schedule.images.getVideoFrameImageUrl();
				schedule.bannerImageUrl		= schedule.images.getBannerImageUrl();
			}
			
			// The narrowing cast keeps only the low 32 bits, so a season number past int range
			// wraps.
			schedule.epgSeasonNumber	= (int) schedule.seasonNumber;
		} else {
			// The cast selects the static LiveSchedule overload at compile time; called without
			// it, this method would call itself without end.
			compactProgramInfo((LiveSchedule) schedule);
		}
	}

	@Override
	public String toString() {
		// Shows the video frames, or null when Images is absent.
		return (new StringBuilder().append("QuadezoSchedule[").append(super.toString()).append(", images=")).append(images != null ? images.videoFrames : images).append("]").toString();
	}

	@Override
	public String getTrackID() {
		return trackId;
	}

	@Override
	public List<? extends Image> getImages() {
		// Gives null, not an empty list, when Images or its video frames are missing, so callers
		// must check for null.
		return images != null && images.videoFrames != null ? images.videoFrames : null;
	}

}
