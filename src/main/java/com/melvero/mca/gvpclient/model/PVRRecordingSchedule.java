/*
 * Holds one PVR recording schedule that is parsed from JSON keys, read from a database cursor row,
 * or passed between Android components as a Parcelable. The cursor constructor reads 22
 * consecutive columns, and the Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so a field added to one path must be added to its counterpart at the same position.
 * Identity rests on id, compared as a string so that a numeric JSON id and a string cursor id
 * match. equals also checks most other fields, which lets equalsList detect a changed list, while
 * hashCode uses id alone.
 */
package com.melvero.mca.gvpclient.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PVRRecordingHierarchyType;
import com.melvero.mca.gvpclient.model.type.PVRRecordingScheduleType;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.List;

public class PVRRecordingSchedule implements Parcelable {
	
	/**
	 * Zero sentinel meaning unset; it is used for ids as well as times, matching the default value
	 * of long fields that were never filled.
	 */
	private final static int UNDEFINED_DATE = 0;
	public final static long UNDEFINED_DURATION = 0;

	/**
	 * Factory the Android runtime uses to rebuild instances from a parcel; it delegates to the
	 * private Parcel constructor.
	 */
	public static final Creator<PVRRecordingSchedule> CREATOR = new Creator<PVRRecordingSchedule>() {

        @Override
        public PVRRecordingSchedule createFromParcel(Parcel in) {
            return new PVRRecordingSchedule(in);
        }

        @Override
        public PVRRecordingSchedule[] newArray(int size) {
            return new PVRRecordingSchedule[size];
        }
    };
	
    /**
     * A schedule is valid when it has a schedule id, or else both a channel and a start time. For
     * example, scheduleId 0, channelId 7 and startTime 0 give false, while scheduleId 0, channelId
     * 7 and a nonzero startTime give true; null gives false.
     */
    public static boolean isValidScheduled(PVRRecordingSchedule schedule) {

    	boolean isValidSchedule = false;

    	if(schedule != null) {
    		if((schedule.scheduleId != UNDEFINED_DATE) ||
    		   ((schedule.channelId != UNDEFINED_DATE) && (schedule.startTime != UNDEFINED_DATE) )) {
    			isValidSchedule = true;
    		}
    	}

		return isValidSchedule;
	}

	/**
	 * Compares element by element with equals, so order matters. It returns false when either list
	 * is null, including when both are, and when the sizes differ; two empty lists count as equal.
	 * Elements of list1 are dereferenced, so they must not be null.
	 */
	public static boolean equalsList(List<PVRRecordingSchedule> list1,
			List<PVRRecordingSchedule> list2) {
		boolean equal = false;
		if((list2 != null) && (list1 != null)) {
			if(list1.size() == list2.size()) {
				equal = true;
				for(int i=0; i< list1.size(); i++) {
					if(!list1.get(i).equals(list2.get(i))) {
						equal = false;
						break;
					}
				}
			}
		}
		return equal;
	}

	/**
	 * True only for a non-null schedule whose state code maps to something other than NO_STATE.
	 */
	public static boolean isStateDefined(PVRRecordingSchedule programScheduled) {
		return ((programScheduled != null) && (PVRRecordingStateType.fromInt(programScheduled.state) != PVRRecordingStateType.NO_STATE));
	}
	
	/*
	 * Class attributes
	 */
	@Key("RecordingDuration")
	public long	recordingDuration = 0L;

	@Key("LastModified")
	public long lastModifed = 0L;

	@Key("Conflicted")
	public boolean conflicted;

	@Key("RecordingHierarchy")
	public int hierarchy;

	/**
	 * Typed Object because it may hold a number from JSON or a string from a cursor; equals
	 * compares it through String.valueOf.
	 */
	@Key("ParentId")
	public Object parentId;

	@Key("ChannelId")
	public long  channelId;

	@Key("ProgramId")
	public long	programId;

	@Key("ProgramName")
	public String programName;
	
	@Key("StartTime")
	public long startTime;
	
	@Key("EndTime")
	public long endTime;
	
	/**
	 * Typed Object for the same reason as parentId; getRecordingId, equals and hashCode all work
	 * on its string form.
	 */
	@Key("Id")
	public Object id;

	@Key("ScheduleId")
	public long scheduleId;

	@Key("RecordingState")
	public int state;
	
	@Key("SeriesId")
	public long seriesId;

	@Key("Type")
	public int type;

	@Key("ChannelReferenceId")
	public String channelReferenceId;

	@Key("SeasonNumber")
	public long seasonNumber;

	@Key("IsProtected")
	public boolean isProtected;
	
	@Key("DeleteTime")
	public long deleteTime;

	@Key("TrackId")
	public String trackId;

	@Key("UxReference")
	public String uxReference;

	@Key("AgeRating")
	public String ageRating;
	
	
	/**
	 * Sets the flags and hierarchy explicitly to false and 0; every other field keeps its declared
	 * default.
	 */
	public PVRRecordingSchedule() {
		conflicted = false;
		hierarchy = 0;
		isProtected = false;
	}
	
	public PVRRecordingSchedule(Cursor cursor) {
		this(cursor, 0);
	}
	
	/**
	 * Reads a row whose 22 schedule columns start at offset, so a joined query can place them
	 * after other columns. The column order here is fixed and must match the query, and a null
	 * cursor leaves the defaults in place.
	 */
	public PVRRecordingSchedule(Cursor cursor, int offset) {
		conflicted = false;
		hierarchy = 0;
		isProtected = false;
		if (cursor != null) {

			// id and parentId are read as strings even though JSON may supply numbers; the
			// string-based comparisons make both forms interchangeable.
			id = cursor.getString(offset+0);
			scheduleId = cursor.getInt(offset+1);
			state = cursor.getInt(offset+2);
			type = cursor.getInt(offset+3);
			lastModifed = cursor.getLong(offset+4);
			// Booleans are stored as integers, and only exactly 1 counts as true.
			conflicted = (1 == cursor.getInt(offset+5));
			hierarchy = cursor.getInt(offset+6);
			parentId = cursor.getString(offset+7);
			channelId = cursor.getInt(offset+8);
			programId = cursor.getLong(offset+9);
			programName = cursor.getString(offset+10);
			startTime = cursor.getLong(offset+11);
			endTime = cursor.getLong(offset+12);
			recordingDuration = cursor.getLong(offset+13);
			channelReferenceId = cursor.getString(offset+14);
			seriesId = cursor.getInt(offset+15);
			seasonNumber = cursor.getInt(offset+16);
			isProtected = (1 == cursor.getInt(offset+17));
			deleteTime = cursor.getLong(offset+18);
			trackId = cursor.getString(offset+19);
			uxReference = cursor.getString(offset+20);
			ageRating = cursor.getString(offset+21);
		}
	}

	/**
	 * Must read in the same order writeToParcel writes, field for field; one mismatch shifts every
	 * later value. Booleans travel as a byte, where any nonzero value means true.
	 */
	private PVRRecordingSchedule(Parcel in) {
		conflicted = false;
		hierarchy = 0;
		isProtected = false;
		// readValue restores whatever boxed type writeValue stored for this Object field, or null.
		id = in.readValue(Object.class.getClassLoader()); 
		scheduleId = in.readLong();
		parentId = in.readValue(Object.class.getClassLoader());
		state = in.readInt();
		seriesId = in.readLong();
		seasonNumber = in.readLong();
		isProtected = (0 == in.readByte()) ? false : true; 
		type = in.readInt();
		lastModifed = in.readLong();
		conflicted = (0 == in.readByte()) ? false : true;
		hierarchy = in.readInt();
		channelId = in.readLong();
		channelReferenceId = in.readString();
		programId = in.readLong();
		programName = in.readString();
		recordingDuration = in.readLong();
		startTime = in.readLong();
		endTime = in.readLong();
		deleteTime = in.readLong();
		trackId = in.readString();
		uxReference = in.readString();
		ageRating = in.readString();
	}

	/**
	 * This write order defines the parcel layout that the private constructor reads back, so both
	 * must change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(id);
		dest.writeLong(scheduleId);
		dest.writeValue(parentId);
		dest.writeInt(state);
		dest.writeLong(seriesId);
		dest.writeLong(seasonNumber);
		dest.writeByte((byte) (isProtected ? 1 : 0));
		dest.writeInt(type);
    	dest.writeLong(lastModifed);
        dest.writeByte((byte) (conflicted ? 1 : 0));
		dest.writeInt(hierarchy);
		dest.writeLong(channelId);
		dest.writeString(channelReferenceId);
		dest.writeLong(programId);
		dest.writeString(programName);
		dest.writeLong(recordingDuration);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeLong(deleteTime);
		dest.writeString(trackId);
		dest.writeString(uxReference);
		dest.writeString(ageRating);
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * toString method
	 * @return string.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PVRRecordingSchedule{");
		builder.append("id=");
		builder.append(id);
		builder.append(", scheduleId=");
		builder.append(scheduleId);
		builder.append(", parentId=");
		builder.append(parentId);
		builder.append(", state=");
		builder.append(state);
		builder.append(", seriesId=");
		builder.append(seriesId);
		builder.append(", startTime=");
		builder.append(startTime);
		builder.append(", endTime=");
		builder.append(endTime);
		builder.append(", recordingDuration=");
		builder.append(recordingDuration);
		builder.append(", type=");
		builder.append(type);
		builder.append(", lastModifed=");
		builder.append(lastModifed);
		builder.append(", conflicted=");
		builder.append(conflicted);
		builder.append(", hierarchy=");
		builder.append(hierarchy);
		builder.append(", channelId=");
		builder.append(channelId);
		builder.append(", channelReferenceId='");
		builder.append(channelReferenceId);
		builder.append('\'');
		builder.append(", programId=");
		builder.append(programId);
		builder.append(", programName='");
		builder.append(programName);
		builder.append('\'');
		builder.append(", seasonNumber=");
		builder.append(seasonNumber);
		builder.append(", isProtected=");
		builder.append(isProtected);
		builder.append(", deleteTime=");
		builder.append(deleteTime);
		builder.append(", trackId='");
		builder.append(trackId);
		builder.append('\'');
		builder.append(", uxReference='");
		builder.append(uxReference);
		builder.append('\'');
		builder.append(", ageRating='");
		builder.append(ageRating);
		builder.append('\'');
		builder.append('}');
		return builder.toString();
	}

	/**
	 * Parses the string form of id, so a Long 42 and a String "42" both yield 42. A null or
	 * non-numeric id makes Long.valueOf throw NumberFormatException.
	 */
	public long getRecordingId() {
		return Long.valueOf(String.valueOf(id));
		
	}

	/**
	 * ids and parentIds match when their string forms are equal, so 5L equals "5". Primitive
	 * fields must be identical, and each String field matches when both sides are null or equal.
	 * The first differing field ends the chain with false, and a null or non-schedule argument
	 * also gives false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean equals = true;
		
		if((o != null) && (o instanceof PVRRecordingSchedule)) {
			PVRRecordingSchedule schedule = (PVRRecordingSchedule) o;
			if(!String.valueOf(id).equals(String.valueOf(schedule.id))) {
				equals = false;
			} else if(schedule.lastModifed != lastModifed) {
				equals = false;
			} else if(schedule.hierarchy != hierarchy) {
				equals = false;
			} else if(!String.valueOf(parentId).equals(String.valueOf(schedule.parentId))) {
				equals = false;
			} else if(schedule.state != state) {
				equals = false;
			} else if(schedule.type != type) {
				equals = false;
			} else if(schedule.scheduleId != scheduleId) {
				equals = false;
			} else if(schedule.seriesId != seriesId) {
				equals = false;
			} else if(schedule.seasonNumber != seasonNumber) {
				equals = false;
			} else if(schedule.isProtected != isProtected) {
				equals = false;
			} else if(schedule.conflicted != conflicted) {
				equals = false;
			} else if(schedule.channelId != channelId) {
				equals = false;
			} else if(((schedule.channelReferenceId != null) || (channelReferenceId != null))
					&& ((schedule.channelReferenceId == null) || (!schedule.channelReferenceId.equals(channelReferenceId)))) {
				equals = false;
			} else if(schedule.programId != programId) {
				equals = false;
			} else if(((schedule.programName != null) || (programName != null))
					&& ((schedule.programName == null) || (!schedule.programName.equals(programName)))) {
				equals = false;
			} else if(schedule.startTime != startTime) {
				equals = false;
			} else if(schedule.recordingDuration != recordingDuration) {
				equals = false;
			} else if(schedule.deleteTime != deleteTime) {
				equals = false;
			} else if(((schedule.trackId != null) || (trackId != null))
					&& ((schedule.trackId == null) || (!schedule.trackId.equals(trackId)))) {
				equals = false;
			} else if(((schedule.uxReference != null) || (uxReference != null))
					&& ((schedule.uxReference == null) || (!schedule.uxReference.equals(uxReference)))) {
				equals = false;
			} else if(((schedule.ageRating != null) || (ageRating != null))
					&& ((schedule.ageRating == null) || (!schedule.ageRating.equals(ageRating)))) {
				equals = false;
			} 
		} else {
			equals = false;
		}

		return equals;
	}

	/** 
	 * Get the value of the PVR Recording Hierarchy Type 
	 * 
	 * @return the hierarchy type
	 */
	public PVRRecordingHierarchyType getHierarchy() {
		// Maps the stored hierarchy code to its enum through fromValue.
		return PVRRecordingHierarchyType.fromValue(hierarchy);
	}

	public PVRRecordingStateType getPVRStateType() {
		return PVRRecordingStateType.fromInt(state);
	}

	/** 
	 * Hash code based on the id
	 */
	@Override
	public int hashCode() {
		// Uses only the string form of id, so any two schedules that equals accepts share a hash;
		// a null id gives 31 * 17 + 0 = 527.
		final int prime = 31;
		int result = 17;
		result = prime * result + ((id == null) ? 0 : String.valueOf(id).hashCode());
		return result;
	}

	/**
	 * A series recording needs both a nonzero seriesId and a type code that maps to SERIE.
	 */
	public boolean isRecordingScheduleSerieType() {
		return ((seriesId != 0) && 
				(PVRRecordingScheduleType.fromInt(type) == PVRRecordingScheduleType.SERIE));
	}


}
