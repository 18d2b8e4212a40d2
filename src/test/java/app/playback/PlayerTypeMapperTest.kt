/*
 * Checks how the client model's DRM and stream types map to the player's types: Widevine DRM types
 * map to WIDEVINE, the two DASH stream types to DASH, and every other value maps to one whose
 * validate() is false.
 */
package app.playback

import app.playback2.DrmSystem
import app.playback2.PlayerStreamType
import com.melvero.mca.gvpclient.model.type.DrmType
import com.melvero.mca.gvpclient.model.type.StreamType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Media URL resolution (job 9): only Widevine-protected DASH sources are taken as playable. */
class PlayerTypeMapperTest {

    @Test
    fun onlyWidevineDashSourcesArePlayable() {
        assertEquals(DrmSystem.WIDEVINE, DrmType.WIDEVINE.toPlayerDrmType())
        assertEquals(DrmSystem.WIDEVINE, DrmType.DASH_WIDEVINE.toPlayerDrmType())
        // Iterating values() means any DrmType outside the two Widevine ones must map to UNKNOWN
        // and fail validation.
        DrmType.values().filter { it != DrmType.WIDEVINE && it != DrmType.DASH_WIDEVINE }.forEach {
            assertEquals(DrmSystem.UNKNOWN, it.toPlayerDrmType())
            assertFalse(it.toPlayerDrmType().validate())
        }
        assertEquals(PlayerStreamType.DASH, StreamType.DASHAVC.toPlayerStreamType())
        assertEquals(PlayerStreamType.DASH, StreamType.DASHEVC.toPlayerStreamType())
        // Only validation is asserted here; which PlayerStreamType these values map to is left
        // open.
        StreamType.values().filter { it != StreamType.DASHAVC && it != StreamType.DASHEVC }.forEach {
            assertFalse(it.toPlayerStreamType().validate())
        }
        // The one positive validation checked: a Widevine mapping passes.
        assertTrue(DrmType.WIDEVINE.toPlayerDrmType().validate())
    }
}
