/*
 * Base fragment that injects its dependencies in onCreate, sets isPanicModeAllowed from a tablet
 * check, and stores the view lifecycle's coroutine scope in lifeCycleScope once a view exists.
 * Hidden-state changes reach onVisibilityChanged only after the first one has been skipped, and
 * isFirstResume turns false after the first onResume. The action-bar and snackbar helpers do
 * nothing when there is no activity or view.
 */
package fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.display.ScreenUtils
import app.filter2.BaseActivity
import injection.FragmentInjector
import app.log2.PayTvLogger
import app.snackbar.MessageSnackbar
import com.melvero.mca.go.panicmode.activities.PanicModeActivity

open class   BaseFragment : Fragment() {
    /**
     * Starts true but is overwritten in onCreate, so from then on it is true only on tablets.
     */
    @JvmField protected var isPanicModeAllowed = true
    /**
     * Never reset, so it stays false for every resume after the first.
     */
    protected var isFirstResume = true

    private var isInitialHiddenChange = true

    protected fun restoreActionBar() {
        try {
            val activity = activity ?: return

            if (activity is BaseActivity) {
                activity.setAppBarExpanded(false)
            }

            // Ocultar la actionbar
            if (activity is AppCompatActivity) {
                activity.supportActionBar?.hide()
            }
        } catch (e: Exception) {
            PayTvLogger
            e.message
        }
    }

    open fun onVisibilityChanged(isHidden: Boolean) {
        // Implementar en subclases si es necesario
    }

    protected fun showActionBarIfNeeded() {
        try {
            // If the activity is not an AppCompatActivity this cast throws, and the catch below
            // swallows it.
            val activity = activity as AppCompatActivity?

            val isShowing = activity?.supportActionBar?.isShowing ?: true
            val isPanicModeActivity = activity is PanicModeActivity


            if (!isShowing && !isPanicModeActivity) {
                activity?.supportActionBar?.show()
            }
        } catch (e: Exception) {
            PayTvLogger
            e.message
        }
    }
    protected open fun showSnackBarResource(res: Int, isWarning: Boolean) {
        // While there is no view, before onCreateView or after onDestroyView, no snackbar is made.
        view?.let {
            MessageSnackbar.make(it,res,duration = 5000,isError = isWarning)?.show()
        }
    }

    protected open fun showSnackBar(message: String, isWarning: Boolean = false) {
        view?.let{
           MessageSnackbar.make(it, message,duration = 5000,isError = isWarning)?.show()

        }
    }

    protected var isContentLoaded = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are already set while the base
        // onCreate runs.
        FragmentInjector.inject(this)
        super.onCreate(savedInstanceState)

        // Inicializar estado de panic mode
        this.isPanicModeAllowed = ScreenUtils.isTablet(requireActivity())
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Ignorar el primer cambio de visibilidad
        if (isInitialHiddenChange) {
            isInitialHiddenChange = false
            return
        }

        onVisibilityChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        isFirstResume = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inicializar el scope del ciclo de vida
        lifeCycleScope = viewLifecycleOwner.lifecycleScope
    }

    /**
     * Reading this before the first onViewCreated throws. It is reassigned for each new view, and
     * that scope ends with the view.
     */
    lateinit var lifeCycleScope: LifecycleCoroutineScope
}
