/*
 * Wraps a view that is itself an EPGChannelsRecyclerView, with no children to look up. bind takes
 * an existing view, and both recyclerView and getRoot return that one object.
 */
package app.ui.binding;

import android.view.View;

import com.melvero.mca.go.epg.widgets.EPGChannelsRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class EpgChannelsBinding implements ViewBinding {
  private final EPGChannelsRecyclerView rootView;

  public final EPGChannelsRecyclerView recyclerView;

  private EpgChannelsBinding(EPGChannelsRecyclerView rootView,
      EPGChannelsRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public EPGChannelsRecyclerView getRoot() {
    return rootView;
  }

  public static EpgChannelsBinding bind(View rootView) {
    // Null is rejected explicitly because no lookup exists to fail first. A non-null view of
    // another type throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EPGChannelsRecyclerView recyclerView = (EPGChannelsRecyclerView) rootView;

    return new EpgChannelsBinding((EPGChannelsRecyclerView) rootView, recyclerView);
  }
}
