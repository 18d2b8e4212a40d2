package injection

import androidx.fragment.app.Fragment
import app.debug.KoinProvider

/**
 * Runs before a fragment's onCreate. Fragments take their dependencies lazily from Koin
 * (`by inject()`), so injecting one means making sure the Koin container they read is started.
 */
object FragmentInjector {
    fun inject(fragment: Fragment) {
        KoinProvider.getKoin()
    }
}
