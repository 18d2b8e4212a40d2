package fragments

import android.view.View

/**
 * Base fragment that provides common functionality for fragments using ViewBinding.
 *
 * This abstract class handles ViewBinding lifecycle management and extends BaseFragment
 * to provide common fragment functionality.
 *
 * @param T The type of ViewBinding used by this fragment
 */
abstract class BaseBindingFragment<T : androidx.viewbinding.ViewBinding> : BaseFragment() {
    
    /**
     * Non-null only between onCreateViewBinding and onDestroyView.
     */
    protected var binding: T? = null
        private set

    protected fun onCreateViewBinding(viewBinding : T) : View {
        binding = viewBinding
        return viewBinding.root
    }
    
    /**
     * Clean up ViewBinding reference when view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
         // Released after super so subclass onDestroyView overrides can still use the binding.
         binding = null
    }
    
}
