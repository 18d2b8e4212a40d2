/*
 * Holds a subclass's view binding from onCreateViewBinding until onDestroyView, so subclasses
 * reach their views through binding only while the view exists.
 */
package app.norvaren

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Base class for ViewBinding Fragments
 */
abstract class BaseBindingFragment<T : ViewBinding> : DialogFragment() {

    private var backingBinding: T? = null
    /**
     * Throws if read before onCreateViewBinding or after onDestroyView.
     */
    protected val binding get() = backingBinding!!

    protected fun onCreateViewBinding(viewBinding: T): View {
        backingBinding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backingBinding = null
    }
}
