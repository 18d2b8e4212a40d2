/*
 * Holds named int constants, so code can use these names instead of literals.
 */
package app.resources.ids;

public final class DimenIds {
    public static final int spacingSmall = 2132082986;
    public static final int spacingMedium = 2132084185;
    public static final int spacingLarge = 2132084186;
}
