package com.melvero.mca.gvpclient.util;

/**
 * Removes every character outside the allowed set from a string.
 */
public class StringSanitizer {

    public static String sanitize(final String notSanitized) {
        return notSanitized != null ? notSanitized.replaceAll("[^a-zA-Z0-9@·#$%\\-.<>\\\\^_`{|}~&',/:;=¿?\\[\\]+ ]", "")
                : null;
    }
}
