/*
 * Maps between sort orders and the text QuadeZo expects for them. Each constant carries its wire
 * value, fromString looks a constant up by that value, and fromCatalogSortType translates the
 * generic CatalogSortType.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.melvero.mca.gvpclient.model.type.CatalogSortType;

public enum QuadezoSortType {
	DEFAULT(""),
	TITLE("TITLE"),
	START_DATE("DateStart"),
	STATUS_DATE("STATUSDATE"),
	RELEASE_DATE("RELEASE_DATE"),
	AVAILABLE_FROM_UTC("AVAILABLE_FROM_UTC"),
	AVAILABLE_UNTIL_UTC("AVAILABLE_UNTIL_UTC"),
	AVERAGE_RATING("AVERAGE_RATING"),
	PROMOTIONAL_RATING("PROMOTIONALRATING"),
	EPISODE_ORDER("episodeNumber"),
	SEASON_ORDER("seasonNumber"),
	VIEWS("VIEWS"),
	RELEVANCE("TOTAL_VOTES"),
	CONTENT_ORDER("CONTENT_ORDER"),
	DURATION("DURATION"),
	PERSONAL("PERSONAL")
	;
	private final String value;
	
	QuadezoSortType(String value) {
		this.value = value;
	}
	
	public String value() {
		return value;
	}
	
	/**
	 * Matching is exact and case-sensitive, so "title" or null falls back to the first constant,
	 * DEFAULT.
	 */
	public static QuadezoSortType fromString(String text) {
		try{			
			for(QuadezoSortType type: QuadezoSortType.values()) {
				if(type.value().equals(text)) {
					return type;
				}
			}
			return QuadezoSortType.values()[0];
		}catch(Exception e) {
			return QuadezoSortType.values()[0];
		}
	}
	
	public static QuadezoSortType fromCatalogSortType(CatalogSortType type) {
		// Several catalog orders share one target: PROMOTED, EPISODE_ORDER and SEASON_ORDER all
		// give CONTENT_ORDER. Any unlisted catalog order gives DEFAULT, and a null type throws
		// NullPointerException at the switch.
		switch(type) {
		case TITLE:
			return TITLE;
		case DURATION:
			return DURATION;
		case POPULARITY:
			return VIEWS;
		case MOST_RATED:
			return AVERAGE_RATING;
		case EDITORIAL_RATING:
			return PROMOTIONAL_RATING;
		case RELEASE_DATE:
			return RELEASE_DATE;
		case RELEVANCE:
			//TODO por ahora es el mismo que ordenar por popularidad
			return VIEWS;
		case PROMOTED:
			return CONTENT_ORDER;
		case EPISODE_ORDER:
			return CONTENT_ORDER;
		case SEASON_ORDER:
			return CONTENT_ORDER;
		case AVAILABILITY_DATE:
			return AVAILABLE_FROM_UTC;
		case PUBLICATION_DATE:
			return STATUS_DATE;
		case LICENSE_AVAILABILITY_END:
			return AVAILABLE_UNTIL_UTC;
		default:
			return DEFAULT;		
		}
	}
}
