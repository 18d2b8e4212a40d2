package security;

/**
 * The result of the player's security check of the device, stored by its value in the preferences.
 */
public enum PlayerSecurityCheck {
    UNTESTED("untested"),
    INSECURE("insecure"),
    ROOTED("rooted");

    private final String value;

    PlayerSecurityCheck(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The check stored under the given value; UNTESTED for an unknown or null value. */
    public static PlayerSecurityCheck fromValue(String value) {
        for (PlayerSecurityCheck check : values()) {
            if (check.value.equals(value)) {
                return check;
            }
        }
        return UNTESTED;
    }
}
