/*
 * Supplies Aura screens with an AuraViewModel obtained through sharedViewModel and feeds its state
 * to subclasses. onCreateView delegates inflation to inflateView, and onViewCreated subscribes
 * onStateChanged to the state for the view's lifecycle.
 */
package app.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.state2.ScreenState
import app.speech.MessageKind
import app.viewmodel.sharedViewModel
import aura.viewmodel.AuraViewModel
import analytics.AnalyticsTracker
import fragments.BaseBindingFragment

abstract class BaseAuraFragment<T : ViewBinding> : BaseBindingFragment<T>() {
    /**
     * The lazy delegate uses no locking, so the first access is expected to happen on a single
     * thread.
     */
    protected val viewModel: AuraViewModel by lazy(LazyThreadSafetyMode.NONE) {
        sharedViewModel(AuraViewModel::class, null, null)
    }

    protected abstract fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun hideLoader()

    protected abstract fun onStateChanged(state: ScreenState?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflateView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            viewModel.state.also { state ->
                if (state.value == null) onStateChanged(null)
                state.observe(viewLifecycleOwner, Observer { onStateChanged(it) })
            }
        }
    }

    protected fun sendAuraResultsEvent(event: MessageKind<*>, params: Int = 0): Unit = AnalyticsTracker.trackAuraResults(event, params)

}
