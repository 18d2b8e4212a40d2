package app.util2;

/**
 * The log level of the player's native side, set when a player is created (SILENT keeps it quiet).
 */
public final class LogSettings {

    public enum Level { SILENT, ERROR, INFO, DEBUG }

    private static Level level = Level.INFO;

    private LogSettings() {
    }

    public static void setLevel(Level newLevel) {
        level = newLevel;
    }

    public static Level getLevel() {
        return level;
    }
}
