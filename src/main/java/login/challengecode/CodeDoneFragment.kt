/*
 * Shows the last screen of the challenge-code login. It inflates its binding and shows a black
 * toolbar titled with the app name. It also sets up one enabled primary button whose label
 * includes the app name. Pressing that button calls reset() on the view model shared with the host
 * activity, which is the screen's only interaction.
 */
package login.challengecode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import ar.onvideo.R
import app.ui.binding.LoginChallengeDoneBinding
import fragments.BaseBindingFragment
import app.localization.LocalizedText
import app.log2.PayTvLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.toolbar.ToolbarBuilder
import app.login.challengecode.LoginChallengeCodeViewModel

class CodeDoneFragment : BaseBindingFragment<LoginChallengeDoneBinding>() {

    /**
     * Comes from the host activity's Koin scope, so it is the same instance the code-entry
     * fragment uses in that activity.
     */
    private val viewModel by sharedViewModel<LoginChallengeCodeViewModel>()

    companion object {
        fun newInstance(): CodeDoneFragment = CodeDoneFragment()
    }

    private fun setupDoneButton() {
        PayTvLogger.debug { "${this::class.java.simpleName}.setupDoneButton()" }
        binding?.run {
            // The app name fills the format placeholder in the localized template.
            val doneText = String.format(
                LocalizedText.getFormattedString(R.string.login_challenge_code_done_button),
                getString(R.string.app_name)
            )
            doneButton.setText(doneText)
            doneButton.setPrimaryButton(true)
            doneButton.isEnabled = true
            doneButton.setOnClickListener(::onDoneButtonClick)
        }
    }

    /**
     * The View parameter exists only so the method reference matches View.OnClickListener.
     */
    private fun onDoneButtonClick(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.reset()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        PayTvLogger.debug { "${this::class.java.simpleName}.onCreateView(savedInstanceState=$savedInstanceState)" }

        val inflated: LoginChallengeDoneBinding = LoginChallengeDoneBinding.inflate(inflater, container, false)
        return onCreateViewBinding(inflated)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PayTvLogger.debug { "${this::class.java.simpleName}.onViewCreated(savedInstanceState=$savedInstanceState)" }
        super.onViewCreated(view, savedInstanceState)

        // The cast requires the host to be an AppCompatActivity and throws otherwise.
        ToolbarBuilder()
            .setTitle(R.string.app_name)
            .setActivity(activity as AppCompatActivity)
            .setColorRes(R.color.black)
            .create()
            .show()

        setupDoneButton()
    }
}
