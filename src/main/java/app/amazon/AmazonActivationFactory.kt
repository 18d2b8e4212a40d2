package app.amazon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentAmazonActivationBinding

/**
 * Builds the Amazon hard-bundle activation page for an external link; its button starts the
 * activation flow of [AmazonBundleActivator] with the link as redirect.
 */
object AmazonActivationFactory {
    internal const val ARG_REDIRECT = "redirect"

    fun newInstance(redirect: String): Fragment = AmazonActivationFragment().apply {
        arguments = Bundle().apply { putString(ARG_REDIRECT, redirect) }
    }
}

class AmazonActivationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAmazonActivationBinding.inflate(inflater, container, false)
        binding.activationButton.setOnClickListener {
            AmazonBundleActivator.startActivationFlow(activity, arguments?.getString(AmazonActivationFactory.ARG_REDIRECT), true)
        }
        return binding.root
    }
}
