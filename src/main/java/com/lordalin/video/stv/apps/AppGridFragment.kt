/*
 * Shows the view model's launch items in a three-column vertical grid, or an empty panel whose
 * button goes through EmptyListButtonListener instead. The fragment registers AppListObserver on
 * the view model's item list in onCreate and removes it in onDestroy; each published list is
 * pushed into the shared adapter, which switches between grid and empty panel. onResume asks the
 * view model to refresh, so the list is reloaded each time the screen comes back. A click on an
 * item starts its intent and hands the item back to the view model.
 */
package com.lordalin.video.stv.apps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import com.lordalin.video.stv.StvViewIds
import com.lordalin.video.stv.apps.adapter.AppItemAdapter
import com.lordalin.video.stv.apps.adapter.GridSpacingDecoration
import com.lordalin.video.stv.launch.viewmodel.LaunchViewModel
import com.lordalin.video.stv.extensions.startAnimatedActivity
import com.lordalin.video.stv.fragment.BaseFragment
import com.lordalin.video.stv.helper.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppGridFragment : BaseFragment() {

    /**
     * Internal so AppListObserver can submit each new list to the same adapter the grid uses.
     */
    internal val adapter = AppItemAdapter()

    private val appListObserver = AppListObserver(this)

    private val viewModel: LaunchViewModel by viewModel()

    /**
     * Set at construction so the handler is already on the adapter before any holder is bound; its
     * requireView call holds because a click can only come from a grid item while the view exists.
     */
    init {
        adapter.onItemClickListener = { data ->
            Logger.log("AppGridFragment", "[onClick] Clicked on data= $data")
            startAnimatedActivity(data.intent)
            viewModel.addItem(data)
            requireView().findViewById<RecyclerView>(StvViewIds.appsRecyclerView).setPreserveFocusAfterLayout(
                    false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_apps_grid, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()

        requireView().findViewById<Button>(StvViewIds.emptyAppListViewButton).setOnClickListener(
                EmptyListButtonListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LiveData delivers only once the owner is started, which follows onViewCreated, so the
        // observer's requireView calls find the inflated layout.
        viewModel.getItems().observe(this, appListObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.getItems().removeObserver(appListObserver)
    }

    override fun onResume() {
        super.onResume()
        Logger.log("AppGridFragment", "[onResume] query Apps!")
        // Runs on every resume, not only the first, so items changed while another screen was open
        // show up on return.
        viewModel.refresh()
    }

    private fun setupRecycler() {
        with(requireView().findViewById<RecyclerView>(StvViewIds.appsRecyclerView)) {
            layoutManager = GridLayoutManager(requireActivity(), 3, RecyclerView.VERTICAL, false)
            // The second argument is a dimension resource id, not pixels; the decoration converts
            // it.
            addItemDecoration(GridSpacingDecoration(requireActivity(), R.dimen.margin_bottom_apps_item))
            adapter = this@AppGridFragment.adapter
        }
    }

    companion object Factory {
        fun create() = AppGridFragment()
    }
}
