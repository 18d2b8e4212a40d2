/*
 * Enum of two constants, US (ordinal 0) and EU (ordinal 1).
 */
package app.messaging;

public enum Region {
    US,
    EU
}
