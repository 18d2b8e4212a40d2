/*
 * Pairs a shared library's name with its hash, as written into a DsoManifest.
 */
package app.soloader;

public class ShlibEntry {
    public final String hash;
    public final String name;

    public ShlibEntry(String name, String hash) {
        this.name = name;
        this.hash = hash;
    }
}
