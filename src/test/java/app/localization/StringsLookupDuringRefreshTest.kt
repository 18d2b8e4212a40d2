/*
 * Checks that StringsRepository.getString still finds a string while a second parseStream of the
 * same strings is partway through on another thread. The second parse reads a stream that stops
 * just before the string's entry. The lookup then starts, and the parse resumes only once the
 * lookup is blocked or done.
 */
package app.localization

import android.app.Application
import io.reactivex.schedulers.Schedulers
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import network.TextFetcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import schedulers.SessionState

/** Job 1: a string looked up while a refresh parses the strings again (on the io thread) is still found. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StringsLookupDuringRefreshTest {

    @Test
    fun aLookupDuringAParseGetsTheString() {
        val schedulers = object : SessionState {
            // Trampoline runs the repository's scheduled work on the calling thread, so each parse
            // stays on the thread that called it.
            override fun ioScheduler() = Schedulers.trampoline()
            override fun mainScheduler() = Schedulers.trampoline()
        }
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("strings", 0)
        val repository = StringsRepository(prefs, schedulers, TextFetcher { "" })
        val xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><resources><string name=\"title\">Hola</string></resources>".toByteArray()
        repository.parseStream(xml.inputStream())

        // the second parse reads its file slowly: it waits before the string's entry until the lookup has been asked
        val waiting = CountDownLatch(1)
        val goOn = CountDownLatch(1)
        // This is the byte offset of the first string tag; the ASCII prolog keeps the char index
        // equal to the byte index.
        val head = String(xml).indexOf("<string")
        val slow = object : InputStream() {
            var at = 0
            override fun read(): Int {
                if (at == head) { waiting.countDown(); goOn.await() }
                return if (at < xml.size) xml[at++].toInt() else -1
            }
        }
        val refresh = thread { repository.parseStream(slow) }
        waiting.await()
        var found: String? = null
        val lookup = thread { found = repository.getString("title") }
        // BLOCKED means the lookup waits on a monitor; if the lookup ends first, the loop stops
        // too.
        while (lookup.isAlive && lookup.state != Thread.State.BLOCKED) Thread.sleep(1)
        goOn.countDown()
        refresh.join()
        lookup.join()
        assertEquals("Hola", found)
    }
}
