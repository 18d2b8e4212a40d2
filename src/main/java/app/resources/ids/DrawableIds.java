/*
 * Holds named int constants, so callers avoid repeating the literal values.
 */
package app.resources.ids;

public final class DrawableIds {
    public static final int primaryColor = 2131100335;
    public static final int secondaryColor = 2131100336;
}
