/*
 * Holds a named int constant, so callers avoid repeating the literal.
 */
package app.resources.ids;

public final class StringIds {
    public static final int appName = 2132017750;
}
