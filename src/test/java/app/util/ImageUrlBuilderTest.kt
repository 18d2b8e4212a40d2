/*
 * ImageUrlBuilder keeps its base URL in static state, so each test sets it before building URLs.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageUrlBuilderTest {

    @Test
    fun cropUrlIsBuiltOnTheLastValidBase() {
        ImageUrlBuilder.setBaseUrl("http://images.test")
        // The invalid base is not taken, and the expected crop URL shows the earlier base still in
        // use.
        ImageUrlBuilder.setBaseUrl("not a url")

        assertEquals(
            "http://images.test/customer/v1/source?resize=CROP&image=a.jpg&width=300&height=200",
            ImageUrlBuilder.buildCropUrl("a.jpg", 300, 200)
        )
        // An empty image name yields no URL at all.
        assertNull(ImageUrlBuilder.buildCropUrl("", 300, 200))
    }

    @Test
    fun ratioUrlUsesHeightWhenWidthIsZero() {
        ImageUrlBuilder.setBaseUrl("http://images.test")

        // With width 0 the ratio URL leaves out the width parameter and carries only the height.
        assertEquals(
            "http://images.test/customer/v1/source?resize=RATIO&image=a.jpg&height=90",
            ImageUrlBuilder.buildRatioUrl("a.jpg", 0, 90)
        )
    }
}
