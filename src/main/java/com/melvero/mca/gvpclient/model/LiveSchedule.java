/*
 * Models one scheduled airing of a live channel's programme and moves it between the JSON mapping
 * (the @Key fields), SQLite rows (a Cursor constructor, getInsertSQL and getContentValues) and
 * Android Parcels. Static helpers classify an airing against GVPConfiguration's server clock in
 * seconds. compactProgramInfo copies nested LiveProgram details into the flat fields and must run
 * before those fields are stored, which getContentValues does itself. equals and hashCode treat
 * two airings as the same by channel, EPG program id, EPG version and recording state, not by the
 * row id or the texts.
 */
package com.melvero.mca.gvpclient.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.interfaces.TordeRixItem;
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.List;

public class LiveSchedule implements Parcelable, TordeRixItem, EditorialItem, VideoFrameItem {

	/**
	 * getAiringState gives UNKNOWN for an empty program or one whose start or end time is 0; the
	 * other three follow from the server time.
	 */
	public static enum LiveProgramAiringState {UPCOMING, JUST_AIRED, ON_NOW, UNKNOWN};
	/**
	 * Represent a empty program object
	 */
	public static final int EMPTY_PROGRAM = -1;
	/**
	 * Stored flags count as true from a Cursor only when the column is exactly 1, but as true from
	 * a Parcel for any byte other than 0.
	 */
	private static final int BYTE_ENABLED = 1;
	private static final int BYTE_DISABLED = 0;
	
	@Key("ID")
	public long id;
	
	@Key("EpgProgramId")
	public long epgProgramId;
	
	@Key("LiveChannelId")
	public long channelId;
	
	@Key("ProgramName")	
	public String name;

	@Key("ShortDescription")	
	public String shortDescription;
	
	@Key("Description")	
	public String detailDescription;
	
	@Key("StartTime")	
	public long startTime;
	
	@Key("EndTime")	
	public long endTime;
	
	/**
	 * Has no JSON key; it is filled from the cursor or copied from program.details by
	 * compactProgramInfo.
	 */
	public long ageRating;

	@Key("LiveProgram")	
	public LiveProgram program;
	
	public String coverImageUrl = null;
	
	public String videoFrameImageUrl = null;
	
	public String bannerImageUrl = null;
	
	/**
	 * Part of equals, hashCode and the stored row; the cursor constructor does not read it, so it
	 * stays 0 there.
	 */
	public long epgVersion = 0;
	
	/**
	 * Null when there is no recording; a non-null value takes part in equals and hashCode and
	 * decides getPVRStateType.
	 */
	public PVRRecordingSchedule pvrSchedule = null;
	
	@Key("EpgNetworkDvr")	
	public boolean epgNetworkDvrFlag = false;
	
	@Key("EpgSeriesId")	
	public long epgSeriesId = 0;

	@Key("EpgEpisodeNumber")
	public int epgEpisodeNumber;
	
	@Key("EpgSeasonNumber")
	public int epgSeasonNumber;

	@Key("EpgSeriesName")	
	public String epgSeriesName;

	@Key("OriginalTitle")	
	public String epgEpisodeTitle;

	@Key("EPGProgramType")	
	public String epgProgramType;

	public String epgProgramGenre;
	
	public boolean cpvrDisable;

	@Key("ForbiddenTechnology")
	public int forbiddenTechnology;

	/*
	 * List of maps where the program is available; checked by isValidForUserChannelMap.
	 */
	public String channelMaps;
	
	/**
	 * Stays NONE unless the row has a "program_mode" column.
	 */
	public LiveChannel.LiveChannelMode channelMode = LiveChannel.LiveChannelMode.NONE;
	
	public LiveSchedule() {
	}

    /**
     * Passing EMPTY_PROGRAM here gives an object that isEmpty reports as empty.
     */
    public LiveSchedule(int programId) {
    	this.id = programId;
    }
   
    public LiveSchedule(Cursor c) {
    	this(c, 0);
    }

    /**
     * Columns offset+0 to offset+22 must hold the program fields in this fixed order, which lets a
     * joined query place them after other columns; for example with offset 5 the channel id is
     * read from column 6.
     */
    public LiveSchedule(Cursor c, int offset) {
    	if(c != null){
    		this.id = c.getInt(offset + 0);
    		this.channelId = c.getInt(offset + 1);
    		this.name = c.getString(offset + 2);
    		this.shortDescription = c.getString(offset + 3);
    		this.detailDescription = c.getString(offset + 4);
    		this.startTime = c.getLong(offset + 5);
    		this.endTime = c.getLong(offset + 6);
    		this.ageRating = c.getInt(offset + 7);
    		this.coverImageUrl = c.getString(offset + 8);
    		this.videoFrameImageUrl = c.getString(offset + 9);
    		this.bannerImageUrl = c.getString(offset + 10);
    		this.epgProgramId = c.getInt(offset + 11);
    		this.epgNetworkDvrFlag = BYTE_ENABLED == c.getInt(offset + 12);
    		this.epgSeriesId = c.getInt(offset + 13);
    		this.epgEpisodeNumber = c.getInt(offset + 14);
    		this.epgSeasonNumber = c.getInt(offset + 15);
    		this.epgEpisodeTitle = c.getString(offset + 16);
    		this.epgSeriesName = c.getString(offset + 17);
    		this.epgProgramType = c.getString(offset + 18);
    		this.epgProgramGenre = c.getString(offset + 19);
    		this.cpvrDisable = BYTE_ENABLED == c.getInt(offset + 20);
    		this.forbiddenTechnology = c.getInt(offset + 21);
    		this.channelMaps = c.getString(offset + 22);
    		// Recording and mode columns are found by name and are optional; getColumnIndex gives
    		// -1 when a column is missing.
    		int columnIdx = c.getColumnIndex("pvrrecording__id");
    		if(columnIdx > -1) {
    			this.pvrSchedule = new PVRRecordingSchedule(c, columnIdx);
    		}
    		columnIdx = c.getColumnIndex("program_mode");
    		if(columnIdx > -1) {
    			// Enum.valueOf throws if the text is not an exact constant name, and throws
    			// NullPointerException on a null value.
    			this.channelMode = LiveChannel.LiveChannelMode.valueOf(c.getString(columnIdx));
    		}
    	}
    }
    
    /**
     * Seed and multiplier for the running hash below.
     */
    private static final int CODE = 133;
    private static final int MULTIPLIER = 23;
	@Override
	public int hashCode() {
				
		// Built in a long and cut to int at the end; every field used here is also compared by
		// equals, so equal objects hash alike.
		long hashCode = CODE;
		hashCode = hashCode * MULTIPLIER + epgProgramId;
		hashCode = hashCode * MULTIPLIER + (int) (epgVersion ^ (epgVersion >>> 32));
		hashCode = hashCode * MULTIPLIER + channelId;
		if(pvrSchedule != null){
			hashCode = hashCode * MULTIPLIER + pvrSchedule.state;
		}
		// intValue keeps only the low 32 bits of the long total.
		return new Long(hashCode).intValue();
	}

	@Override
	public boolean equals(Object obj) {
		
	    // instanceof is already false for null, so the null test only makes that explicit.
	    if ((obj == null) || !(obj instanceof LiveSchedule)) {
	        return false;
	    }
	    
	    LiveSchedule other = (LiveSchedule)obj;

		// Row id, name and times do not affect equality; two rows for the same airing and version
		// are equal.
		if (other.channelId != this.channelId || other.epgProgramId != this.epgProgramId || other.epgVersion != this.epgVersion ||
				other.channelMode != this.channelMode) {
			return false;
		}		

		// When both recordings are null the objects are equal here; when only one is null they are
		// not.
		if (this.pvrSchedule != null || other.pvrSchedule != null) {

			if (this.pvrSchedule == null) {
				return false;
			}
			else if (other.pvrSchedule == null) {
				return false;
			}

			if (other.pvrSchedule.state != this.pvrSchedule.state) {
				return false;
			}
			
			// The reference test covers two null ids; otherwise a null id on the other side, or
			// unequal ids, means not equal.
			if (other.pvrSchedule.id != this.pvrSchedule.id && (other.pvrSchedule.id == null || 
					!other.pvrSchedule.id.equals(this.pvrSchedule.id))) {		
				return false;
			}			

			if (other.pvrSchedule.conflicted != this.pvrSchedule.conflicted ||
					other.pvrSchedule.isProtected != this.pvrSchedule.isProtected ) {
				return false;
			}			
		}

		return true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the Parcel constructor read for read. Episode number, season,
		// series name, episode title and program are not written, so they come back as defaults.
		dest.writeLong(id); 
		dest.writeLong(epgProgramId); 
		dest.writeLong(channelId); 
		dest.writeString(name);
		dest.writeString(shortDescription);
		dest.writeString(detailDescription);
		dest.writeLong(startTime); 
		dest.writeLong(endTime); 
		dest.writeLong(ageRating);
		dest.writeString(coverImageUrl);
		dest.writeString(videoFrameImageUrl);
		dest.writeString(bannerImageUrl);
		dest.writeLong(epgVersion);
		// writeValue also handles a null recording, which readValue returns as null.
		dest.writeValue(this.pvrSchedule);
		dest.writeByte((byte)(this.epgNetworkDvrFlag ? 1 : 0));
		dest.writeLong(epgSeriesId);
		dest.writeString(epgProgramType);
		dest.writeString(epgProgramGenre);
		dest.writeByte((byte)(this.cpvrDisable ? 1 : 0));
		dest.writeString(this.channelMaps);
		dest.writeValue(channelMode);
		dest.writeInt(this.forbiddenTechnology);
	}

	/**
	 * Reads the fields in the exact order writeToParcel wrote them; any change to one side must be
	 * made to the other.
	 */
	private LiveSchedule(Parcel in) {
		id=in.readLong();
		epgProgramId=in.readLong();
		channelId=in.readLong();
		name=in.readString();
		shortDescription=in.readString();
		detailDescription=in.readString();
		startTime=in.readLong();
		endTime=in.readLong();
		ageRating=in.readLong();
		coverImageUrl=in.readString();
		videoFrameImageUrl=in.readString();
		bannerImageUrl=in.readString();
		epgVersion = in.readLong();
		// The class loader lets readValue rebuild the recording object.
		this.pvrSchedule = (PVRRecordingSchedule)in.readValue(PVRRecordingSchedule.class.getClassLoader());
		this.epgNetworkDvrFlag = in.readByte() != BYTE_DISABLED;
		epgSeriesId = in.readLong();
		epgProgramType = in.readString();
		epgProgramGenre = in.readString();
		this.cpvrDisable = in.readByte() != BYTE_DISABLED;
		this.channelMaps= in.readString();
		this.channelMode = (LiveChannel.LiveChannelMode)in.readValue(LiveChannel.LiveChannelMode.class.getClassLoader());
		this.forbiddenTechnology = in.readInt();
	}

	public static final Parcelable.Creator<LiveSchedule> CREATOR = new Parcelable.Creator<LiveSchedule>() {
				public LiveSchedule createFromParcel(Parcel in) {
					return new LiveSchedule(in);
				}

				public LiveSchedule[] newArray(int size) {
					return new LiveSchedule[size];
				}
			};

	/**
	 * Prefers the resizable image list over the plain one, and gives null when there is no program
	 * or no details.
	 */
	public List<? extends Image> getImages() {
		if (this.program != null && this.program.details != null) {
			if (this.program.details.resizableImages != null) {
				return this.program.details.resizableImages;
			}
			if (this.program.details.images != null) {
				return this.program.details.images;
			}
		}
		return null;
	}

	/**
	 * Times are in seconds. Example with start 100 and end 200: server time 150 gives ON_NOW, 200
	 * gives JUST_AIRED because the end is exclusive, and 99 gives UPCOMING.
	 */
	public static LiveProgramAiringState getAiringState(LiveSchedule epgProgram) {

		long theTime = GVPConfiguration.getServerTimeSeconds();
		LiveProgramAiringState aState = LiveProgramAiringState.UNKNOWN;
		// A zero start or end time means the times are unknown, so the state stays UNKNOWN.
		if(!isEmpty(epgProgram) && epgProgram.startTime != 0 && epgProgram.endTime != 0) {		
			if(epgProgram.startTime <= theTime && theTime < epgProgram.endTime) {
				aState = LiveProgramAiringState.ON_NOW;
			}
			else if (theTime < epgProgram.startTime) {
				aState = LiveProgramAiringState.UPCOMING;
			}
			else if (theTime >= epgProgram.endTime){
				aState = LiveProgramAiringState.JUST_AIRED;
			}
		}
		return aState;
	}

	/**
	 * Unlike getAiringState it does not test for the empty program or zero times; a null argument
	 * gives false.
	 */
	public static boolean isOnNowProgram(LiveSchedule epgProgram) {

		long theTime = GVPConfiguration.getServerTimeSeconds();
		if(epgProgram != null && epgProgram.startTime <= theTime && theTime < epgProgram.endTime) {
			return true;
		}
		return false;
	}
	
	/**
	 * True when the program has not started yet or is airing now; with start at or before end this
	 * means the server time is still before the end time.
	 */
	public static boolean isOnNowOrUpcomingProgram(LiveSchedule epgProgram) {

		long theTime = GVPConfiguration.getServerTimeSeconds();
		if(epgProgram != null && ((theTime < epgProgram.startTime) || 
				(epgProgram.startTime <= theTime && theTime < epgProgram.endTime))) {
			return true;
		}
		return false;
	}
	
	/**
	 * Only the start time is checked, so a program with a start time in the future counts even if
	 * its end time is 0.
	 */
	public static boolean isUpcomingProgram(LiveSchedule epgProgram) {

		long theTime = GVPConfiguration.getServerTimeSeconds();
		if (epgProgram != null && theTime < epgProgram.startTime) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if a epg program is a empty program or is not a epg program object
	 *  
	 * @param epgProgram - Object to check
	 * @return true if the object is not valid, else false 
	 */
	public static boolean isEmpty(LiveSchedule epgProgram) {
		return epgProgram == null || epgProgram.id == EMPTY_PROGRAM;
	}

	/**
	 * Compares two program lists element by element; false if either list is null.
	 */
	public static boolean equalsProgramList(List<LiveSchedule> list, List<LiveSchedule> otherList) {
		// Two null lists also count as different.
		if (list == null || otherList == null) {
			return false;
		}
		if (list.size() != otherList.size()) {
			return false;
		}
		for (int i = 0; i < list.size(); i++) {
			LiveSchedule program = list.get(i);
			LiveSchedule otherProgram = otherList.get(i);
			// A null element at either position makes the lists unequal, even if both are null
			// there.
			if (program == null || otherProgram == null || !program.equals(otherProgram)) {
				return false;
			}
		}
		return true;
	}

	/**
	* Compact program related info to base structures. This operation
	* will allow to set properties in an easier way when creating the
	* content values to be saved into the local database.
	*
	*/
	public static void compactProgramInfo(LiveSchedule epgProgram) {

		// Does nothing unless both program and its details exist; it overwrites the argument's
		// fields, and shortDescription comes from program itself, not from details.
		if(epgProgram.program != null && epgProgram.program.details != null) {
			epgProgram.ageRating = epgProgram.program.details.ageRating;
			epgProgram.shortDescription = epgProgram.program.shortDescription;
			epgProgram.detailDescription = epgProgram.program.details.description;
			epgProgram.epgSeriesId = epgProgram.program.details.epgSeriesId;
			epgProgram.epgProgramType = String.valueOf(epgProgram.program.details.epgProgramType);
			// Genres are flattened into one text by QueryStrings.joinList so they fit in a single
			// column.
			epgProgram.epgProgramGenre = QueryStrings.joinList(epgProgram.program.details.genres);
		}
	}

	/**
	 * Appends an escaped SQL string literal, or the NULL literal for a null value.
	 */
	private static void appendNullableSQLString(StringBuilder sb, String value) {
		// Writes the bare SQL null keyword, so the column gets NULL rather than an empty text.
		if (value == null) {
			sb.append("null");
		} else {
			DatabaseUtils.appendEscapedSQLString(sb, value);
		}
	}

	/**
	 * Builds a positional INSERT OR REPLACE, so the values must follow the table's column order
	 * exactly. Name and descriptions become '' when null, image URLs, type and genre become NULL,
	 * and numbers and flags are written as literals.
	 */
	public static String getInsertSQL(LiveSchedule program) {

		//@formatter:off
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT OR REPLACE INTO "); 
		sb.append("program"); 
		sb.append("  VALUES ("); 
		
		sb.append(program.id);
		sb.append(",");
		sb.append(program.channelId);
		sb.append(",");
		DatabaseUtils.appendEscapedSQLString(sb, (program.name == null) ? "" : program.name);
		sb.append(",");
		DatabaseUtils.appendEscapedSQLString(sb, (program.shortDescription == null) ? "" : program.shortDescription);
		sb.append(",");
		DatabaseUtils.appendEscapedSQLString(sb, (program.detailDescription == null) ? "" : program.detailDescription);
		sb.append(",");
		sb.append(program.startTime);
		sb.append(",");
		sb.append(program.endTime);
		sb.append(",");
		sb.append(program.ageRating);
		sb.append(",");
		appendNullableSQLString(sb, program.coverImageUrl);
		sb.append(",");
		appendNullableSQLString(sb, program.videoFrameImageUrl);
		sb.append(",");
		appendNullableSQLString(sb, program.bannerImageUrl);
		sb.append(",");		
		sb.append(program.epgProgramId);
		sb.append(",");
		sb.append(program.epgNetworkDvrFlag ? 1 : 0);
		sb.append(",");
		sb.append(program.epgSeriesId);
		sb.append(",");
		sb.append(program.epgVersion);
		sb.append(",");
		appendNullableSQLString(sb, program.epgProgramType);
		sb.append(",");
		appendNullableSQLString(sb, program.epgProgramGenre);
		sb.append(",");
		sb.append(program.cpvrDisable ? 1 : 0);
		sb.append(",");
		sb.append(program.channelId);
		sb.append(")");
		
		return sb.toString();
		//@formatter:on
	}

	/**
	 * Null texts become "" rather than NULL, and flags become 1 or 0.
	 */
	public static ContentValues getContentValues(LiveSchedule program) {
		
		ContentValues values = new ContentValues();

		values.put("_id", program.id);
		values.put("channel_id", program.channelId);
		values.put("name", (program.name == null ? "" : program.name));
		values.put("epg_version", program.epgVersion);
		values.put("start_time", program.startTime);
		values.put("end_time", program.endTime);
		
		// Must run before age rating, descriptions, series id, type and genre are put, because it
		// overwrites them from program.details; the caller's object is changed by this call.
		compactProgramInfo(program);
		values.put("age_rating", program.ageRating);
		values.put("shortDescription", (program.shortDescription == null ? "" : program.shortDescription));
		values.put("detailDescription", (program.detailDescription == null ? "" : program.detailDescription));
		values.put("cover_image_url", (program.coverImageUrl == null ? "" : program.coverImageUrl));
		values.put("videoframe_image_url", (program.videoFrameImageUrl == null ? "" : program.videoFrameImageUrl));
		values.put("banner_image_url", (program.bannerImageUrl == null ? "" : program.bannerImageUrl));
		
		values.put("epg_program_id", program.epgProgramId);
		values.put("epg_network_dvr", program.epgNetworkDvrFlag ? 1 : 0);
		values.put("epg_series_id", program.epgSeriesId);
		values.put("epg_episode_number", program.epgEpisodeNumber);
		values.put("epg_season_number", program.epgSeasonNumber);
		values.put("epg_episode_title", (program.epgEpisodeTitle == null ? "" : program.epgEpisodeTitle));
		values.put("epg_series_name", (program.epgSeriesName == null ? "" : program.epgSeriesName));
		values.put("epg_program_type", (program.epgProgramType == null ? "": program.epgProgramType));
		values.put("epg_program_genre", (program.epgProgramGenre == null ? "": program.epgProgramGenre));
		values.put("cpvr_disable", program.cpvrDisable ? 1 : 0);
		values.put("forbiddenTechnology", program.forbiddenTechnology);
		values.put("channel_maps", program.channelMaps == null ? "" : program.channelMaps);

		return values;
	}
	
	/**
	 * Verifies if the current epg program is eligible for the provided MAP, in order to do it in the provided map
	 * is checked as CONTAINED WITHIN the list of maps this object is available.
	 * <b>NOTE:</b> If the provided MAP is <= 0 the method will return TRUE.
	 * @param mapId - Map to compare
	 * @return true if the program is available for the map
	 */

	public boolean isValidForUserChannelMap(long mapId) {

		// A map id of 0 or below accepts every program. Otherwise the map id must equal one whole
		// number in the stored channel map text. A null channelMaps accepts no positive map id.
		if (mapId <= 0) {
			return true;
		}
		else if (this.channelMaps != null) {
			// Splitting on runs of non-digits keeps whole numbers only, so for "3,17;20" with
			// mapId 17 the parts are 3, 17 and 20 and 17 matches, while mapId 1 matches none; a
			// leading separator gives an empty first part that never matches.
			for (String map : this.channelMaps.split("\\D+")) {
				if (map.equals(String.valueOf(mapId))) {
					return true;
				}
			}
			return false;
		}
		
		return false;
	}
	
	@Override
	public String toString() {
		// Includes the nested program and recording through their own toString, and leaves out
		// forbiddenTechnology.
		return "LiveSchedule{" +
				"id=" + id +
				", epgProgramId=" + epgProgramId +
				", channelId=" + channelId +
				", name='" + name + '\'' +
				", shortDescription='" + shortDescription + '\'' +
				", detailDescription='" + detailDescription + '\'' +
				", startTime=" + startTime +
				", endTime=" + endTime +
				", ageRating=" + ageRating +
				", program=" + program +
				", coverImageUrl='" + coverImageUrl + '\'' +
				", videoFrameImageUrl='" + videoFrameImageUrl + '\'' +
				", bannerImageUrl='" + bannerImageUrl + '\'' +
				", epgVersion=" + epgVersion +
				", pvrSchedule=" + pvrSchedule +
				", epgNetworkDvrFlag=" + epgNetworkDvrFlag +
				", epgSeriesId=" + epgSeriesId +
				", epgEpisodeNumber=" + epgEpisodeNumber +
				", epgSeasonNumber=" + epgSeasonNumber +
				", epgSeriesName='" + epgSeriesName + '\'' +
				", epgEpisodeTitle='" + epgEpisodeTitle + '\'' +
				", epgProgramType='" + epgProgramType + '\'' +
				", epgProgramGenre='" + epgProgramGenre + '\'' +
				", cpvrDisable=" + cpvrDisable +
				", channelMaps=" + channelMaps +
				", channelMode=" + channelMode +
				'}';
	}

	@Override
	public String getEditorialImageUrl() {
		return bannerImageUrl;
	}

	public int getForbiddenTechnology() {
		return this.forbiddenTechnology;
	}
	
	@Override
	public String getTrackID() {
		// Live airings have no track id, so this is always null.
		return null;
	}
	
	@Override
	public String getVideoFrameImageUrl() {
		return this.videoFrameImageUrl;
	}

	/**
	 * Uses server time in seconds. Example with start 1000, end 1600 and now 1300: 300*100/600 =
	 * 50. Long division runs before the Double, so the value is truncated, and it goes below 0
	 * before the start and above 100 after the end.
	 */
	public int getElapsedTimePercentage(){
		
		// Zero length returns 0 and avoids a division by zero.
		if(this.endTime - this.startTime == 0)
			return 0;
		
		Double percentage=Double.valueOf((GVPConfiguration.getServerTimeSeconds() - this.startTime) * 100 / (this.endTime - this.startTime));
		return percentage.intValue();
	}
	
	@Override
	public long getId() {
		return this.id;
	}

	public PVRRecordingStateType getPVRStateType(){
		// Without a recording the state is NO_STATE instead of a null.
		return this.pvrSchedule != null ? this.pvrSchedule.getPVRStateType() : PVRRecordingStateType.NO_STATE;
	}
}
