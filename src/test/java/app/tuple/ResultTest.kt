/*
 * Checks that valueOrNull yields a value only for a success, and that map changes only a success.
 * So "pid" maps to its length 3 and folds to 3, while the failure folds to the -1 default and
 * keeps its error. RecoverableErrors counts a plain exception as recoverable but not
 * OutOfMemoryError or InterruptedException.
 */
package app.tuple

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ResultTest {

    @Test
    fun onlyASuccessYieldsItsValue() {
        val success: Result<Exception, String> = Result.success("pid")
        val failure: Result<Exception, String> = Result.failure(IllegalStateException("no user"))

        assertEquals("pid", success.valueOrNull())
        assertNull(failure.valueOrNull())
        assertEquals(3, success.map { it.length }.fold({ -1 }, { it }))
        assertEquals(-1, failure.map { it.length }.fold({ -1 }, { it }))
        assertEquals("no user", (failure as Result.Failure).error.message)
    }

    @Test
    fun fatalErrorsAreNotRecoverable() {
        assertTrue(RecoverableErrors.isRecoverable(IllegalStateException()))
        assertFalse(RecoverableErrors.isRecoverable(OutOfMemoryError()))
        assertFalse(RecoverableErrors.isRecoverable(InterruptedException()))
    }
}
