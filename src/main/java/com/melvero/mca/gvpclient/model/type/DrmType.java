/*
 * Maps DRM scheme codes 0, 1, 2 and 4 to constants. fromInt returns UNKNOWN for any other code,
 * including 3.
 */
package com.melvero.mca.gvpclient.model.type;

public enum DrmType {
	UNKNOWN(0),
	WIDEVINE(1),
	PLAYREADY(2),
	DASH_WIDEVINE(4);

	public final int value;

	DrmType(int value) {
		this.value = value;
	}

	public static DrmType fromInt(int value){
		for(DrmType drm : DrmType.values()){
			if(drm.value() == value){
				return drm;
			}
		}
		return UNKNOWN;
	}

	public int value(){
		return value;
	}
}
