package app.state;

/**
 * the Recording Status.
 */
public enum RecordingStatus {
    /**
     * Declaration order fixes ordinal() values for these statuses.
     */
    REC,
    CANCEL,
    PENDING_REC,
    PENDING_CANCEL,
    UNKNOWN
}
