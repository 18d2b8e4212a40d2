/*
 * Switches the grid screen between its list and its empty panel each time the view model publishes
 * an app list. A non-empty list is submitted to the fragment's adapter before the grid is shown.
 * An empty list is never submitted, so the hidden adapter keeps its previous items.
 */
package com.lordalin.video.stv.apps

import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.lordalin.video.stv.StvViewIds
import com.lordalin.video.stv.common.model.LaunchItem
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.helper.gone
import com.lordalin.video.stv.helper.show

internal class AppListObserver(private val fragment: AppGridFragment) : Observer<List<LaunchItem>> {

    override fun onChanged(appList: List<LaunchItem>) {
        Logger.log("AppGridFragment", "[appListObserver] onChange appList!")

        if (appList.isEmpty()) {
            // Every branch looks the views up again through requireView, so this must only run
            // while the fragment has a view.
            fragment.requireView()
                    .findViewById<LinearLayout>(StvViewIds.emptyAppListView)
                    .show()
            fragment.requireView()
                    .findViewById<RecyclerView>(StvViewIds.appsRecyclerView)
                    .gone()
        } else {
            fragment.adapter.submitItems(appList)
            fragment.requireView()
                    .findViewById<RecyclerView>(StvViewIds.appsRecyclerView)
                    .show()
            fragment.requireView()
                    .findViewById<LinearLayout>(StvViewIds.emptyAppListView)
                    .gone()
        }
    }

}
