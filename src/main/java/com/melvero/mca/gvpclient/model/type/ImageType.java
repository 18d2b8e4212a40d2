/*
 * Maps image-kind codes to constants. The codes are sparse and not in declaration order (7 and 13
 * come after 15). fromInt checks each constant and returns UNKNOWN (0) for unlisted codes such as
 * 5.
 */
package com.melvero.mca.gvpclient.model.type;

public enum ImageType {
    UNKNOWN(0),
    COVER(1),
    VIDEOFRAME(2),
    BANNER(3),
    ICON(4),
    LOGO(6),
    PORTRAIT_ART(15),
    LANDSCAPE_COVER(13),
    ORIGINAL_COVER(7),
    BACKGROUND(16),
    ;

    private int type;

    ImageType(int value) {
        this.type = value;
    }

    public static ImageType fromInt(int value) {
        for(ImageType type : ImageType.values()) {
            if(type.value() == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int value(){
        return type;
    }
}
