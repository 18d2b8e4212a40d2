/*
 * Shared base for detail bottom sheets. It gets an AuraViewModel shared with the hosting activity
 * and an AuraDetailsViewModel scoped to this fragment. Once the view exists, it observes the
 * scoped model's state and copies the item's tracking ID and UX reference into fields. Subclasses
 * pass these fields along with their playback calls. Subclasses override handleState and call
 * super first, so trackId and uxReference hold the current item's values before they are used.
 */
package app.ui.dialogs

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import app.catalog.details.ActionsBottomSheet
import app.livedata.observeSingle
import app.state2.VideoStateBase
import aura.viewmodel.AuraDetailsViewModel
import aura.viewmodel.AuraViewModel
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.interfaces.SharedItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import java.util.Objects
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf

abstract class BaseDetailFragment : ActionsBottomSheet() {
  /**
   * Holds AnalyticsTracker.NULL_VALUE until handleState copies the item's value. Only this class
   * can write it.
   */
  protected var uxReference: String? = AnalyticsTracker.NULL_VALUE
    private set

  protected var trackId: String? = AnalyticsTracker.NULL_VALUE
    private set

  /**
   * Created on first access without locking. Koin returns the instance shared with the hosting
   * activity.
   */
  protected val viewModel: AuraViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getSharedViewModel(AuraViewModel::class, null, null)
  }

  // Resolved in this fragment's scope, with the activity and the shared view model's current state as parameters.
  private val scopedViewModel: AuraDetailsViewModel by lifecycleScope.let { scope ->
    lazy(LazyThreadSafetyMode.NONE) {
      // The shared model's state value is read only when this lazy runs (first use in
      // onViewCreated), so the parameters reflect that moment's state.
      scope.getViewModel(this, AuraDetailsViewModel::class, null) {
        parametersOf(activity, viewModel.state.value)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Subscribing here means handleState, and every subclass binding, runs only after the view and
    // its bindings exist.
    scopedViewModel.state.observeSingle(this, ::handleState)
  }

  /**
   * Takes the catalog item from the first element of the pair and stores its tracking fields.
   */
  open fun handleState(
    state: Pair<QuadezoGenericCatalogItem, VideoStateBase>
  ) {
    val item = state.component1()
    trackId = item.trackID
    uxReference = item.uxReference
  }

  protected fun openSchedule(schedule: LiveSchedule, channel: LiveChannel?) {
    Objects.toString(schedule)
    Objects.toString(channel)

    // Sharing is handed to the scoped model. The channel may be null.
    scopedViewModel.shareLiveSchedule(schedule, channel)
  }

  protected fun shareItem(sharedItem: SharedItem, item: PlayableItem?) {
    Objects.toString(sharedItem)

    // With a null playable item nothing is shared.
    item?.let { scopedViewModel.shareItem(sharedItem, it) }
  }
}
