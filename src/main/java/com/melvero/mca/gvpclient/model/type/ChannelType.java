/*
 * The codes combine VOD (1), LIVE (2) and L7D (4) bits, so 5 is VOD|L7D. fromInt falls back to
 * VOD_LIVE (3), not NONE.
 */
package com.melvero.mca.gvpclient.model.type;

public enum ChannelType {
	NONE(0),
	VOD(1),
	LIVE(2),
	VOD_LIVE(3),
	L7D(4),
	VOD_L7D(5),
	LIVE_L7D(6),
	VOD_LIVE_L7D(7),
	;
	
	public final int value;
	
	ChannelType(int value) {
		this.value = value;
	}
	
	public static ChannelType fromInt(int value) {
		for(ChannelType type : ChannelType.values()) {
			if(type.value() == value) {
				return type;
			}
		}
		return VOD_LIVE;
	}
	
	public int value(){
		return value;
	}

}
