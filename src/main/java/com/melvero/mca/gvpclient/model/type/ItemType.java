/*
 * Gives each item kind its own power-of-two code from 1 to 16384, with NONE at 0. fromInt matches
 * exact codes only, so a combined value like 3 returns NONE.
 */
package com.melvero.mca.gvpclient.model.type;

public enum ItemType {
	NONE(0),
	MOV(1),
	EPI(2),
	SEA(4),
	SER(8),
	SUB(16),
	CHA(32),
	LCH(64),
	LSD(128),
	REC(256),
	LSC(512),
	RSE(1024),
	RSR(2048),
	LSR(4096),
	LNK(8192),
	LSE(16384);
	
	public final int value;
	
	ItemType(int value) {
		this.value = value;
	}
	
	public static ItemType fromInt(int value) {
		for(ItemType type : ItemType.values()) {
			if(type.value() == value) {
				return type;
			}
		}
		return NONE;
	}
	
	public int value(){
		return value;
	}
}
