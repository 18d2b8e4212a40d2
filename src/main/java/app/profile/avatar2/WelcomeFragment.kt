/*
 * Shows a welcome screen with a single button whose tap calls onNext on the ProfileViewModel
 * shared with the activity. Because it is the shared instance, this advances the same flow that
 * ProfileSelectorFragment drives.
 */
package app.profile.avatar2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ar.onvideo.R
import app.ui.binding.ProfileWelcomeBinding
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import fragments.BaseBindingFragment
import app.log2.PayTvLogger
import app.ui.ProfileViewModel
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class WelcomeFragment : BaseBindingFragment<ProfileWelcomeBinding>() {

    //region --- Variables
    private val viewModel: ProfileViewModel by lazy(NONE) {
        getSharedViewModel(ProfileViewModel::class, null, null)
    }
    /**
     * Read from the current binding on each access; null while the binding is absent.
     */
    private val buttonLayout: ButtonLayout?
        get() = binding?.welcomeNextButton
    //endregion

    //region --- Fragment Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PayTvLogger.loge { "onCreateView" }
        return onCreateViewBinding(ProfileWelcomeBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PayTvLogger.loge { "onViewCreated" }
        super.onViewCreated(view, savedInstanceState)
        // With no binding, the button gets neither its text nor its listener, so the screen cannot
        // advance.
        buttonLayout?.apply {
            setText(R.string.profile_welcome_button)
            setOnClickListener(this@WelcomeFragment::onButtonClick)
        }
    }
    //endregion

    //region --- Private Behaviour
    private fun onButtonClick(view: View?) {
        viewModel.onNext()
    }
    //endregion

    companion object {
        /**
         * tag returns this simple class name.
         */
        private val TAG = WelcomeFragment::class.java.simpleName
        val tag: String
            get() = TAG

        @JvmStatic
        fun newInstance(): WelcomeFragment = WelcomeFragment()
    }
}
