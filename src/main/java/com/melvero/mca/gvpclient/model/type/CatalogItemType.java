/*
 * Defines catalog item kinds, mostly with power-of-two codes, and converts between them and other
 * type enums. fromInt matches exact codes and falls back to UNKNOWN (-1). fromPid delegates to
 * ItemTypeKt helpers. fromProductType and fromMovieType map the shared kinds one to one, and any
 * other kind becomes UNKNOWN. getContentApiTypeString turns a kind into a short type string.
 */
package com.melvero.mca.gvpclient.model.type;

public enum CatalogItemType {
    BANNER(0),
    MOVIE(1),
    BUNDLE(2),
    VOD_SUBSCRIPTION(4),
    PLAYLIST(8),
    GENRE(16),
    PERSON(32),
    LIVEPROGRAM(64),
    LIVESUBSCRIPTION(128),
    LIVECHANNEL(256),
    SERIE(512),
    SEASON(1024),
    EPISODE(2048),
    VOD_CHANNEL(4096),
    /**
     * 132 is LIVESUBSCRIPTION (128) plus VOD_SUBSCRIPTION (4), a combined code, so fromInt(132)
     * returns SUBSCRIPTION.
     */
    SUBSCRIPTION(132),
    /**
     * 4095 is the sum of the codes 1 through 2048 (twelve bits), which leaves out VOD_CHANNEL
     * (4096).
     */
    ALL(4095),
    UNKNOWN(-1);
    ;

    public final int value;

    CatalogItemType(int value) {
        this.value = value;
    }

    public static CatalogItemType fromInt(int value) {
        for(CatalogItemType type : CatalogItemType.values()) {
            if(type.value() == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static CatalogItemType fromPid(String pid) {
        return ItemTypeKt.toCatalogItemType(ItemTypeKt.itemTypeFromPid(pid));
    }

  public  static CatalogItemType fromProductType(ProductType productType) {
      switch (productType) {
          case MOVIE:
              return MOVIE;
          case BUNDLE:
              return BUNDLE;
          case SUBSCRIPTION:
              return SUBSCRIPTION;
          case SEASON:
              return SEASON;
          case SERIE:
              return SERIE;
          case LIVECHANNEL:
              return LIVECHANNEL;
          case LIVEPROGRAM:
              return LIVEPROGRAM;
          case PLAYLIST:
              return PLAYLIST;
          default:
              return UNKNOWN;
      }
  }

    public  static CatalogItemType fromMovieType(MovieType movieType) {
        switch (movieType) {
            case EPISODE:
                return EPISODE;
            case MOVIE:
                return MOVIE;
            case SEASON:
                return SEASON;
            case SERIES:
                return SERIE;
            default:
                return UNKNOWN;
        }
    }

    public static String getContentApiTypeString(CatalogItemType type){
        switch (type) {
            case MOVIE:
            case EPISODE:
            case SEASON:
            case SERIE:
            case GENRE:
                // Takes the first three letters of the constant name: MOVIE gives "MOV", SERIE
                // gives "SER" and GENRE gives "GEN".
                return type.name().substring(0, 3);
            case VOD_SUBSCRIPTION:
            case SUBSCRIPTION:
            case LIVESUBSCRIPTION:
                return "SUB";
            case LIVECHANNEL:
                return "LCH";
            case LIVEPROGRAM:
                return "LSC";
            case VOD_CHANNEL:
                return "CHA";
            default:
                // BANNER, BUNDLE, PLAYLIST, PERSON, ALL and UNKNOWN all map to the empty string.
                return "";
        }
    }

    public int value(){
        return value;
    }
}
