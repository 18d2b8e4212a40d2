/*
 * Wraps a view that is itself the channel cover layout. It exposes that view both as the binding
 * root and as the channelCover field, and it looks up no children.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.melvero.mca.go.common.widgets.layouts.ChannelCoverLayout;

import androidx.viewbinding.ViewBinding;

public final class ChannelCoverBinding implements ViewBinding {
  @NonNull
  private final ChannelCoverLayout rootView;

  @NonNull
  public final ChannelCoverLayout channelCover;

  private ChannelCoverBinding(@NonNull ChannelCoverLayout rootView,
      @NonNull ChannelCoverLayout channelCover) {
    this.rootView = rootView;
    this.channelCover = channelCover;
  }

  @Override
  @NonNull
  public ChannelCoverLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelCoverBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a ChannelCoverLayout; both constructor
    // arguments are this same object.
    ChannelCoverLayout channelCover = (ChannelCoverLayout) rootView;

    return new ChannelCoverBinding((ChannelCoverLayout) rootView, channelCover);
  }

}
