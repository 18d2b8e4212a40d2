package com.lordalin.video.stv.strings.parser

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 45: until the remote strings arrive, the country's bundled strings file is read from the assets as name/text pairs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StringFileParserTest {

    @Test
    fun bundledCountryStringsAreReadByName() {
        val resources = StringFileParser.parseStrings(RuntimeEnvironment.getApplication(), "obresources/ar/res/values")

        val byName = resources.strings.associate { it.name to it.value }
        assertEquals("A new version is available", byName["tv_version_toast_text"])
    }
}
