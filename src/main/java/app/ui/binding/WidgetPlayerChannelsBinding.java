/*
 * Gives typed access to the single RecyclerView inside the widget_player_channels layout. bind
 * needs only one lookup, so it throws directly instead of using a labeled block. inflate builds
 * the tree unattached, adds it to the parent when asked, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;

public final class WidgetPlayerChannelsBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootLayout;

  public final RecyclerView recyclerView;

  private WidgetPlayerChannelsBinding(ConstraintLayout rootLayout, RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  public static WidgetPlayerChannelsBinding bind(View view) {
    RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.player_embedded_recycler_view);
    if (recyclerView == null) {
      // The message carries the full resource name of player_embedded_recycler_view.
      String missingId = view.getResources().getResourceName(R.id.player_embedded_recycler_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast after the lookup; a root that is not a ConstraintLayout throws
    // ClassCastException.
    return new WidgetPlayerChannelsBinding((ConstraintLayout) view, recyclerView);
  }

  public static WidgetPlayerChannelsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.widget_player_channels, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
