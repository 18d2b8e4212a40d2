/*
 * Hosts the home-zone more-info layout through view binding and lets the action bar's up arrow act
 * as back. The binding exists only between onCreateView and onDestroyView; onViewCreated turns on
 * the up arrow and onOptionsItemSelected maps its home id to onBackPressed.
 */
package app.preferences2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.ui.binding.HomeZoneMoreInfoBinding

class HomeUpFragment : BasePreferenceFragment() {

    // Should be inited in onCreateView
    private var _binding: HomeZoneMoreInfoBinding? = null

    /**
     * Throws if read outside the onCreateView to onDestroyView window, when _binding is null.
     */
    private val binding: HomeZoneMoreInfoBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = HomeZoneMoreInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it stops the fragment from holding the destroyed view while the fragment itself
        // lives on.
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    companion object {
        fun newInstance(): HomeUpFragment {
            return HomeUpFragment()
        }
    }
}
