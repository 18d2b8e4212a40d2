/*
 * Groups three timeout settings, one each for the uni API, the content API and the BFF, and
 * compares them by value through equality written by hand.
 */
package app.res

class GVPConfigurationTimeouts(
    val uniApiConfiguration: TimeoutsConfiguration,
    val contentApiConfiguration: TimeoutsConfiguration,
    val bffConfiguration: TimeoutsConfiguration
) {
    /**
     * Two instances are equal only when all three settings are equal by their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GVPConfigurationTimeouts) return false
        if (uniApiConfiguration != other.uniApiConfiguration) return false
        if (contentApiConfiguration != other.contentApiConfiguration) return false
        if (bffConfiguration != other.bffConfiguration) return false
        return true
    }

    /**
     * Folds the three hashes with multiplier 31 in declaration order, over the same fields equals
     * checks, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = uniApiConfiguration.hashCode()
        result = 31 * result + contentApiConfiguration.hashCode()
        result = 31 * result + bffConfiguration.hashCode()
        return result
    }

    override fun toString(): String {
        return "GVPConfigurationTimeouts(uniApiConfiguration=$uniApiConfiguration, contentApiConfiguration=$contentApiConfiguration, bffConfiguration=$bffConfiguration)"
    }
}
