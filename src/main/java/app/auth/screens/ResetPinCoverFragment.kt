/*
 * Shows the reset-PIN cover screen, bound to the ResetPinViewModel2 that the host activity shares
 * with its other fragments. onCreateView inflates the binding, wires in the view model and the
 * view lifecycle, and gives the login button its reset-PIN text. Once the view exists,
 * onViewCreated sets the toolbar's title and colour. It then passes the activity, the same shared
 * view model and ProfileMenuItem.ACCOUNT to observePinState.
 */
package app.auth.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.di4.PinModule
import app.pin3.observePinState
import app.toolbar.ToolbarBuilder
import app.ui.binding.ResetPinCoverAuthBinding
import ar.onvideo.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pin.reset.ResetPinViewModel2
import profile2.ProfileMenuItem

class ResetPinCoverFragment : Fragment() {
    /**
     * Resolved from the host activity's Koin scope under PIN_QUALIFIER, so this screen shares its
     * instance with other fragments that use the same qualifier.
     */
    private val viewModel: ResetPinViewModel2 by sharedViewModel(PinModule.PIN_QUALIFIER)

    companion object Factory{
        @JvmStatic
        fun create() = ResetPinCoverFragment()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = ResetPinCoverAuthBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // This is the only difference from the sibling login screen's setup apart from the layout,
        // which there gets setOkText.
        binding.loginButton.setResetPinText()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ToolbarBuilder().setTitle(R.string.reset_pin_cover_auth_toolbar_title)
            .setActivity(activity as AppCompatActivity)
            .setColorRes(R.color.black)
            .create()
            .show()

        // This runs in onViewCreated, so it is called again every time the fragment's view is
        // recreated.
        observePinState(activity,
            viewModel,
            ProfileMenuItem.ACCOUNT)
    }
}
