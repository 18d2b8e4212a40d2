package catalog.search;

/**
 * The parental/content filter sent to the search engine as px_filter: none, live items, VOD items, or
 * items of the last seven days.
 */
public enum PxFilter {
    PX_FILTER_NONE(0),
    PX_FILTER_LIVE(1),
    PX_FILTER_VOD(2),
    PX_FILTER_L7D(3);

    private final int value;

    PxFilter(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
