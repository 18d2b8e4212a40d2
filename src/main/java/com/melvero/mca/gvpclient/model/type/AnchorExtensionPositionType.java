/*
 * Maps position strings to NONE, BOTTOM or TOP by an exact, case-sensitive match. fromString
 * returns the first constant, NONE, when nothing matches, so "bottom" in lower case yields NONE.
 */
package com.melvero.mca.gvpclient.model.type;

public enum AnchorExtensionPositionType {
    NONE(""),BOTTOM("Bottom"), TOP("Top");

    private final String value;

    AnchorExtensionPositionType(final String value) {
        this.value = value;
    }

    public static AnchorExtensionPositionType fromString(String text) {
        try {
            for(AnchorExtensionPositionType anchorExtensionPosition : AnchorExtensionPositionType.values()) {
                if(anchorExtensionPosition.value().equals(text)) {
                    return anchorExtensionPosition;
                }
            }
            // The fallback depends on declaration order, so NONE must stay the first constant.
            return AnchorExtensionPositionType.values()[0];
        }catch (Exception e){
            return AnchorExtensionPositionType.values()[0];
        }
    }

    public String value() {
        return value;
    }
}
