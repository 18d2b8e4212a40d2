/*
 * Binds the embedded-playlist player controls, a ConstraintLayout root holding a single center
 * ImageButton. With one required child there is no labeled block: bind looks up the button
 * directly and throws straight away with its resource name when it is absent. The root is returned
 * both from getRoot and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

public final class EmbeddedPlaylistControlsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton centerButton;

  public final ConstraintLayout container;

  private EmbeddedPlaylistControlsBinding(ConstraintLayout rootView, ImageButton centerButton,
      ConstraintLayout container) {
    this.rootView = rootView;
    this.centerButton = centerButton;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedPlaylistControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_player_controls_embedded_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedPlaylistControlsBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants, so the button may sit at any depth under
    // the root.
    int id = R.id.player_controls_center_button;
    ImageButton centerButton = ViewBindings.findChildViewById(rootView, id);
    if (centerButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast comes only after the button check, so a missing button is reported before a wrong
    // root type would be.
    ConstraintLayout container = (ConstraintLayout) rootView;

    return new EmbeddedPlaylistControlsBinding((ConstraintLayout) rootView, centerButton, container);
  }
}
