/*
 * Checks ScreenUtils.isTablet against Robolectric's smallest-width qualifier, which setQualifiers
 * applies to the application's configuration before each check.
 */
package app.display

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreenUtilsTest {

    @Test
    fun aTabletIsAScreenOf600dpOrMoreOnItsShortSide() {
        RuntimeEnvironment.setQualifiers("sw360dp")
        assertFalse(ScreenUtils.isTablet(RuntimeEnvironment.getApplication()))

        // Exactly 600dp already counts as a tablet, so the boundary is inclusive.
        RuntimeEnvironment.setQualifiers("sw600dp")
        assertTrue(ScreenUtils.isTablet(RuntimeEnvironment.getApplication()))
    }
}
