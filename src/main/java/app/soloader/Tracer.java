/*
 * Opens and closes platform trace sections whose names join a prefix and two suffixes.
 */
package app.soloader;

import android.os.Trace;

class Tracer {
    public static void beginSection(String prefix, String suffix1, String suffix2) {
        String expected = prefix + suffix1 + suffix2;
        // Trace section names may be at most 127 characters, so only suffix1 is shortened. For
        // example, with a 10-char prefix and a 5-char suffix2, suffix1 is cut to 112 chars, giving
        // 127.
        if (expected.length() > 127 &&
                suffix1 != null)
            expected = prefix + suffix1.substring(0, 127 - prefix.length() - suffix2.length()) + suffix2;
        Trace.beginSection(expected);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
