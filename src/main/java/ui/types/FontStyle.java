/*
 * Lists seven font style constants, with DEFAULT first.
 */
package ui.types;

public enum FontStyle {

    DEFAULT,
    LIGHT,
    REGULAR,
    EXTRA_BOLD,
    SEMI_BOLD,
    ITALIC,
    BOLD

}
