package cast.event

/**
 * The cast receiver's PIN request expired.
 */
class CastPinRequestExpiredEvent
