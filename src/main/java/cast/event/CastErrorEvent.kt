/*
 * Value-style event describing a cast failure. Equality and hashing cover the error type, the
 * optional title resource and the message, so two events with the same three values compare equal
 * and hash alike.
 */
package cast.event

import com.melvero.mca.go.send2tv.models.CastErrorType

class CastErrorEvent (val castErrorType: CastErrorType, val titleRes: Int?, val message: String) {
    override fun toString(): String {
        return "CastErrorEvent(castErrorType=$castErrorType, titleRes=$titleRes, message=$message)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CastErrorEvent) return false

        if (castErrorType != other.castErrorType) return false
        if (titleRes != other.titleRes) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = castErrorType.hashCode()
        // A null titleRes hashes as 0.
        result = 31 * result + (titleRes?.hashCode() ?: 0)
        result = 31 * result + message.hashCode()
        return result
    }
}
