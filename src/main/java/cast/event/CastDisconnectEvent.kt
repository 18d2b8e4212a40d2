package cast.event

/**
 * The cast session ended; castErrorType tells why.
 */
class CastDisconnectEvent(val castErrorType: Int)
