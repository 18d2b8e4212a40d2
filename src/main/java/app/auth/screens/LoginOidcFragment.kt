/*
 * Shows a screen whose layout is bound to a ResetPinViewModel2 shared with the host activity.
 * onCreateView inflates the binding, hands it the view model and the view lifecycle, and gives the
 * login button its OK text. onViewCreated then sets the activity toolbar's title and colour.
 */
package app.auth.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.di4.PinModule
import app.toolbar.ToolbarBuilder
import app.ui.binding.ResetPinPasswordBinding
import ar.onvideo.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pin.reset.ResetPinViewModel2

class LoginOidcFragment : Fragment() {
    /**
     * Koin's sharedViewModel takes the instance from the host activity under PIN_QUALIFIER, so
     * sibling fragments asking for the same qualifier read and change the same state.
     */
    private val viewModel: ResetPinViewModel2 by sharedViewModel(PinModule.PIN_QUALIFIER)

    companion object Factory{
        @JvmStatic
        fun create() = LoginOidcFragment()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = ResetPinPasswordBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        // The binding follows the view lifecycle, so its LiveData updates stop when the view is
        // destroyed, even if the fragment stays in the back stack.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.loginButton.setOkText()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be an AppCompatActivity, because the cast throws for any other activity.
        ToolbarBuilder().setTitle(R.string.login_oidc_header_title)
            .setActivity(activity as AppCompatActivity)
            .setColorRes(R.color.black)
            .create()
            .show()

    }
}
