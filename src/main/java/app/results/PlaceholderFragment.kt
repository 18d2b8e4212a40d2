/*
 * Welcome screen built on BaseAuraFragment: inflateView creates the AuraWelcomeBinding and passes
 * it to onCreateViewBinding, onViewCreated fades the container in, and hideLoader hides that same
 * container.
 */
package app.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.fadeIn
import app.extensions.hide
import app.state2.ScreenState
import app.ui.binding.AuraWelcomeBinding
import org.koin.ext.getFullName

class PlaceholderFragment : BaseAuraFragment<AuraWelcomeBinding>() {

    companion object {
        private val TAG = PlaceholderFragment::class.getFullName()
        fun newInstance(): PlaceholderFragment = PlaceholderFragment()
        /**
         * Returns the fully qualified class name, so each screen gets a distinct tag.
         */
        fun getTag(): String = TAG
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val viewBinding = AuraWelcomeBinding.inflate(inflater, container, false)
        return onCreateViewBinding(viewBinding)
    }

    /**
     * No screen state changes anything on this screen.
     */
    override fun onStateChanged(screenState: ScreenState?) { }

    override fun hideLoader() { binding?.container.hide() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.container?.fadeIn()
    }
}
