/*
 * Maps genre codes to constants. Below 1000 the codes are sparse and not in declaration order (1,
 * 2, 3, 6, 8 up to 750), while 1000 to 1026 run without gaps. fromInt checks all constants and
 * returns UNKNOWN (0) for any unlisted code.
 */
package com.melvero.mca.gvpclient.model.type;

public enum GenreType {
	UNKNOWN(0),
	CHILDREN(641),
	EDUCATIONAL(645),
	BIOGRAPHY(638),
	DOCUMENTARY(8),
	ADVENTURE(3),
	CARTOONS(722),
	COMEDY(2),
	CULINARY(732),
	RELIGIOUS(660),
	ACTION(1),
	ADULT_MOVIES(750),
	DRAMA(6),
	FANTASY(647),
	TERROR(63),
	ROMANCE(9),
	SCIFI(478),
	SUSPENSE(21),
	WESTERN(289),
	MUSICALS(727),
	SPORTS(665),
	/**
	 * From here the codes run consecutively from 1000 through 1026, including the sports genres.
	 */
	ARTS(1000),
	HOWTO(1001),
	SCIENCE(1002),
	LIFESTYLE(1003),
	LIFESTYLE_ADULTS_ONLY(1004),
	LIFESTYLE_EXERCISE(1005),
	HEALTH(1006),
	HOME_AND_GARDEN(1007),
	OUTDOORS(1008),
	MOVIES_OTHER(1009),
	NEWS(1010),
	SERIES_OTHER(1011),
	GAME(1012),
	REALITY(1013),
	SCAP(1014),
	TALK(1015),
	SPECIAL(1016),
	AWARD(1017),

	// GENRE SPECIFIC SPORTS
	BASEBALL(1018),
	BOXING(1019),
	AMERICAN_FOOTBALL(1020),
	GOLF(1021),
	HOCKEY(1022),
	OUTDOOR(1023),
	RACING(1024),
	SOCCER(1025),
	TENNIS(1026),


	;

	private final int value;

	GenreType(int value) {
		this.value = value;
	}

	public static GenreType fromInt(int value) {
		for(GenreType type : GenreType.values()) {
			if(type.value() == value) {
				return type;
			}
		}
		return UNKNOWN;
	}
	public int value(){
		return value;
	}
}
