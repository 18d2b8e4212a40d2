/*
 * Represents movie, series, season and episode kinds. It converts to them from a numeric code, a
 * constant name, an item id or a CatalogItemType. Each converter returns UNKNOWN when nothing
 * fits.
 */
package com.melvero.mca.gvpclient.model.type;

public enum MovieType {
	UNKNOWN(0),
	MOVIE(1),
	SERIES(2),
	SEASON(3),
	EPISODE(4),
	;

	public final int value;
	MovieType(int type) {
		this.value = type;
	}

	public static MovieType fromInt(int value) {
		for(MovieType type : MovieType.values()) {
			if(type.value() == value) {
				return type;
			}
		}
		return UNKNOWN;
	}

	public static MovieType fromString(String type) {
		if(type != null) {
			for (MovieType movieType : MovieType.values()) {
				if (movieType.name().toLowerCase().equals(type.toLowerCase())) {
					return movieType;
				}
			}
		}
		return UNKNOWN;
	}


	public static MovieType fromPid(String pid) {
		if(pid != null && !pid.isEmpty()) {
			// The checks run in the order MOV, SER, SEA, EPI, so an id containing both "SER" and
			// "EPI" yields SERIES.
			if (pid.contains("MOV"))
				return MOVIE;
			if (pid.contains("SER"))
				return SERIES;
			if (pid.contains("SEA"))
				return SEASON;
			if (pid.contains("EPI"))
				return EPISODE;
		}
		return UNKNOWN;
	}


    public static MovieType fromCatalogItemType(CatalogItemType value) {
        // A null argument throws NullPointerException from the switch rather than returning
        // UNKNOWN.
        switch (value) {
            case EPISODE:
                return EPISODE;
            case MOVIE:
                return MOVIE;
            case SEASON:
                return SEASON;
            case SERIE:
                return SERIES;
            default:
                return UNKNOWN;
        }
    }

	public int value() {
		return value;
	}
}
