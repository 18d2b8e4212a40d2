/*
 * Holds the integer style resource ids for the light and dark themes.
 */
package app.res;

/** Style resource IDs. */
public final class ThemeIds {
    public static final int themeLight = 2132017371;
    public static final int themeDark = 2132017373;

}
