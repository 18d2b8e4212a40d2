/*
 * Maps integer codes to match kinds, and fromCode falls back to EXACT for any unknown code.
 */
package search;

public enum MatchType {
    EXACT(0),
    GHOST(1),
    FUZZY(2);

    private final int m_code;

    MatchType(int i) {
        this.m_code = i;
    }

    public static MatchType fromCode(int i) {
        MatchType[] values = values();
        for (MatchType matchType : values) {
            if (matchType.getCode() == i) {
                return matchType;
            }
        }
        // For example, fromCode(7) matches nothing and returns EXACT.
        return EXACT;
    }

    public int getCode() {
        return this.m_code;
    }
}
