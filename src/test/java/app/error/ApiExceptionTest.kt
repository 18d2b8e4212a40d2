/*
 * Checks that an ApiException's throwableCode follows its cause for network errors and otherwise
 * falls back to the given code, and that mapNetworkError replaces only a connection failure with a
 * new exception.
 */
package app.error

import ds.ConnectionError
import ds.NoNetworkError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ApiExceptionTest {

    @Test
    fun theCauseDecidesTheCodeOfNetworkErrors() {
        assertEquals(-100002, ApiException("down", 7, ConnectionError()).throwableCode)
        assertEquals(ApiException.NO_NETWORK, ApiException("offline", 7, NoNetworkError()).throwableCode)
        assertEquals(7, ApiException("refused", 7, IllegalStateException()).throwableCode)
    }

    @Test
    fun aConnectionFailureIsReportedAsItsOwnError() {
        val mapped = ApiException("down", 7, ConnectionError()).mapNetworkError()
        assertEquals(-100006, mapped.throwableCode)

        val other = ApiException("refused", 7)
        // Without a connection-failure cause, the same instance comes back.
        assertSame(other, other.mapNetworkError())
    }
}
