/*
 * Binds the widget_player_ui_embedded layout: a ConstraintLayout root with an embedded miniguide
 * and a home zone player view. inflate creates it unattached, optionally adds it to parent, and
 * calls bind. bind looks up both children by id and returns them with the root, which is also
 * exposed as embeddedLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import ar.onvideo.R;

import com.melvero.mca.go.player.ui.HomeZonePlayerView;
import com.melvero.mca.go.player.ui.MiniguideEmbeddedView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerUiEmbeddedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MiniguideEmbeddedView miniguideView;

  public final ConstraintLayout embeddedLayout;

  public final HomeZonePlayerView homeZonePlayerView;

  private PlayerUiEmbeddedBinding(ConstraintLayout rootView,
      MiniguideEmbeddedView miniguideView, ConstraintLayout embeddedLayout,
      HomeZonePlayerView homeZonePlayerView) {
    this.rootView = rootView;
    this.miniguideView = miniguideView;
    this.embeddedLayout = embeddedLayout;
    this.homeZonePlayerView = homeZonePlayerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PlayerUiEmbeddedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation so bind gets the layout root rather than the parent.
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.widget_player_ui_embedded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlayerUiEmbeddedBinding bind(View rootView) {
    // A missing child view sets id and breaks out to the error below.
    int id;
    missingId: {
      // The miniguide is checked before the root cast, so its absence is reported even for a root
      // of the wrong type.
      MiniguideEmbeddedView miniguideView = ViewBindings.findChildViewById(rootView, R.id.player_embedded_miniguide_view);
      if (miniguideView == null) {
        id = R.id.player_embedded_miniguide_view;
        break missingId;
      }

      ConstraintLayout embeddedLayout = (ConstraintLayout) rootView;

      // Reached only after the cast succeeds; a missing player view names widget_player_home_zone.
      HomeZonePlayerView homeZonePlayerView = ViewBindings.findChildViewById(rootView, R.id.widget_player_home_zone);
      if (homeZonePlayerView == null) {
        id = R.id.widget_player_home_zone;
        break missingId;
      }

      return new PlayerUiEmbeddedBinding((ConstraintLayout) rootView, miniguideView,
          embeddedLayout, homeZonePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
