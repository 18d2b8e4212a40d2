/*
 * Collects the layered views of the widget_player layout under a FrameLayout root: the double-tap,
 * embedded, embedded playlist and fullscreen interfaces, the playback view, the error, loading and
 * loading cover views, and a playback overlay. inflate builds the layout and forwards its root to
 * bind. bind finds the nine children by id in order and returns a binding only when all of them
 * exist. The first absent id is turned into its resource name and thrown in a
 * NullPointerException, so the views after it are never searched.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.player.ui.DoubleTapPlayerUIView;
import com.melvero.mca.go.player.ui.ErrorView;
import com.melvero.mca.go.player.ui.LoadingCoverView;
import com.melvero.mca.go.player.ui.LoadingView;
import com.melvero.mca.go.player.ui.PlaybackView;
import com.melvero.mca.go.player.ui.PlayerUIEmbeddedPlaylistView;
import com.melvero.mca.go.player.ui.PlayerUIEmbeddedView;
import com.melvero.mca.go.player.ui.PlayerUIFullScreenView;

public final class PlayerWidgetBinding implements ViewBinding {
  /**
   * The FrameLayout root. Unlike several other bindings, it is not also exposed as a public field.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields are declared in a different order from the constructor parameters, where
   * playbackView comes before errorView. bind passes its arguments in parameter order.
   */
  @NonNull
  public final DoubleTapPlayerUIView doubleTapUi;

  @NonNull
  public final PlayerUIEmbeddedPlaylistView embeddedPlaylistUi;

  @NonNull
  public final PlayerUIEmbeddedView embeddedUi;

  @NonNull
  public final PlayerUIFullScreenView fullscreenUi;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LoadingCoverView loadingCoverView;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View playbackOverlay;

  @NonNull
  public final PlaybackView playbackView;

  private PlayerWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull DoubleTapPlayerUIView doubleTapUi,
      @NonNull PlayerUIEmbeddedPlaylistView embeddedPlaylistUi,
      @NonNull PlayerUIEmbeddedView embeddedUi, @NonNull PlayerUIFullScreenView fullscreenUi,
      @NonNull PlaybackView playbackView, @NonNull ErrorView errorView,
      @NonNull LoadingView loadingView, @NonNull LoadingCoverView loadingCoverView,
      @NonNull View playbackOverlay) {
    this.rootView = rootView;
    this.doubleTapUi = doubleTapUi;
    this.embeddedPlaylistUi = embeddedPlaylistUi;
    this.embeddedUi = embeddedUi;
    this.fullscreenUi = fullscreenUi;
    this.playbackView = playbackView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.loadingCoverView = loadingCoverView;
    this.playbackOverlay = playbackOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout root, whose children it searches.
    View root = inflater.inflate(R.layout.widget_player, parent, false);
    // A null parent together with attachToParent set to true throws a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Any missing child breaks out with id still set, which skips the constructor
    // call and goes to the throw below.
    missingId: {
      id = R.id.player_double_tap_user_interface;
      DoubleTapPlayerUIView doubleTapUi = ViewBindings.findChildViewById(rootView, id);
      if (doubleTapUi == null) {
        break missingId;
      }

      id = R.id.player_embedded_playlist_user_interface;
      PlayerUIEmbeddedPlaylistView embeddedPlaylistUi = ViewBindings.findChildViewById(rootView, id);
      if (embeddedPlaylistUi == null) {
        break missingId;
      }

      id = R.id.player_embedded_user_interface;
      PlayerUIEmbeddedView embeddedUi = ViewBindings.findChildViewById(rootView, id);
      if (embeddedUi == null) {
        break missingId;
      }

      id = R.id.player_fullscreen_user_interface;
      PlayerUIFullScreenView fullscreenUi = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenUi == null) {
        break missingId;
      }

      // Searched fifth, which matches the constructor's parameter order rather than the field
      // order.
      id = R.id.widget_playback;
      PlaybackView playbackView = ViewBindings.findChildViewById(rootView, id);
      if (playbackView == null) {
        break missingId;
      }

      id = R.id.widget_player_error;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.widget_player_loading;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.widget_player_loading_cover_view;
      LoadingCoverView loadingCoverView = ViewBindings.findChildViewById(rootView, id);
      if (loadingCoverView == null) {
        break missingId;
      }

      id = R.id.widget_player_playback_overlay;
      View playbackOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playbackOverlay == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every lookup has succeeded. A wrong root
      // type therefore surfaces as a ClassCastException only when all nine children were found.
      return new PlayerWidgetBinding((FrameLayout) rootView, doubleTapUi, embeddedPlaylistUi,
          embeddedUi, fullscreenUi, playbackView, errorView, loadingView, loadingCoverView,
          playbackOverlay);
    }
    // Builds the message from the id of the first view not found. For example, a missing
    // widget_player_loading stops the search before the loading cover and overlay ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
