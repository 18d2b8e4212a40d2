/*
 * Binds the widget_player_ui_embedded_playlist layout, a ConstraintLayout root with a progress
 * bar, a volume image and a center playback control view. inflate builds the layout and passes it
 * to bind, which casts the root, resolves the three children by id and wraps them. contentLayout
 * and getRoot are the same root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.player.ui.CenterPlaybackControlEmbeddedPlaylistView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerUiEmbeddedPlaylistBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CenterPlaybackControlEmbeddedPlaylistView centerControls;

  public final ConstraintLayout contentLayout;

  public final ProgramProgressBar progressBar;

  public final ImageView volumeButton;

  private PlayerUiEmbeddedPlaylistBinding(ConstraintLayout rootView,
      CenterPlaybackControlEmbeddedPlaylistView centerControls,
      ConstraintLayout contentLayout, ProgramProgressBar progressBar,
      ImageView volumeButton) {
    this.rootView = rootView;
    this.centerControls = centerControls;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.volumeButton = volumeButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PlayerUiEmbeddedPlaylistBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent afterwards, so bind always sees the playlist root. A
    // null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.widget_player_ui_embedded_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlayerUiEmbeddedPlaylistBinding bind(View rootView) {
    // A missing child view sets id and breaks out to the error below.
    int id;
    missingId: {
      // Casting before the lookups means a wrong root type throws ClassCastException ahead of any
      // missing child.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Lookups run progress bar, volume button, then center controls, which is not the
      // constructor's argument order. The first missing id ends the block. For example, a layout
      // lacking the volume button and the controls reports volume_button.
      ProgramProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
      }

      ImageView volumeButton = ViewBindings.findChildViewById(rootView, R.id.volume_button);
      if (volumeButton == null) {
        id = R.id.volume_button;
        break missingId;
      }

      CenterPlaybackControlEmbeddedPlaylistView centerControls = ViewBindings.findChildViewById(rootView, R.id.widget_player_center_controls_playlist);
      if (centerControls == null) {
        id = R.id.widget_player_center_controls_playlist;
        break missingId;
      }

      return new PlayerUiEmbeddedPlaylistBinding((ConstraintLayout) rootView, centerControls,
          contentLayout, progressBar, volumeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
