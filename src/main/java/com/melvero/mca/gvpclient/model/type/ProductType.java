/*
 * Enumerates product kinds with integer codes and converts to them from raw codes, from
 * CatalogItemType and from MovieType. Codes run 0 to 12 plus VODCHANNEL at 4096, so fromInt(4096)
 * finds VODCHANNEL while fromInt(13) returns UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### ProductType
 */
public enum ProductType {

	UNKNOWN(0),
	CREDIT(1),
	MOVIE(2),
	BUNDLE(3),
	SUBSCRIPTION(4),
	PLAYLIST(5),
	SEASON(6),
	SERIE(7),
	PAYPERVIEW(8),
	LIVECHANNEL(9),
	LIVEPROGRAM(10),
	RECORDING(11),
	LIVE_SERIES(12),
	VODCHANNEL(4096);

	public final int value;

	private ProductType(int value) {
		this.value = value;
	}

	/**
	 * Maps eight same-named catalog item kinds one to one; any other constant gives UNKNOWN, and a
	 * null argument makes the switch throw NullPointerException.
	 */
	public static ProductType fromCatalogItemType(CatalogItemType catalogItemType) {
		switch (catalogItemType) {

			case MOVIE:
				return ProductType.MOVIE;

			case BUNDLE:
				return ProductType.BUNDLE;

			case SUBSCRIPTION:
				return ProductType.SUBSCRIPTION;

			case PLAYLIST:
				return ProductType.PLAYLIST;

			case SEASON:
				return ProductType.SEASON;

			case SERIE:
				return ProductType.SERIE;

			case LIVECHANNEL:
				return ProductType.LIVECHANNEL;

			case LIVEPROGRAM:
				return ProductType.LIVEPROGRAM;

			default:
				break;
		}

		return ProductType.UNKNOWN;
	}

	public static ProductType fromInt(int value) {
		for (ProductType type : ProductType.values()) {
			if (type.value() == value) {
				return type;
			}
		}

		return ProductType.UNKNOWN;
	}

	/**
	 * EPISODE collapses into MOVIE and SERIES becomes SERIE, so a MOVIE result cannot tell which
	 * movie kind it came from.
	 */
	public static ProductType fromMovieType(MovieType movieType) {
		switch (movieType) {

			case MOVIE:
			case EPISODE:
				return ProductType.MOVIE;

			case SERIES:
				return ProductType.SERIE;

			case SEASON:
				return ProductType.SEASON;

			default:
				break;
		}

		return ProductType.UNKNOWN;
	}

	public int value() {
		return value;
	}

	public int getValue() {
		return value;
	}

}
