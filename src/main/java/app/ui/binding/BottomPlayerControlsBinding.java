/*
 * Wraps the bottom player-controls layout so callers get typed references to its bubble, seek bar,
 * thumbnail and time views instead of looking them up by id. inflate builds the view tree and
 * hands it to bind, which resolves each child once and throws on the first id it cannot find. The
 * resulting object only holds references, so all later state lives in the views themselves. The
 * root ConstraintLayout also serves as the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.progressbar.DecoratorSeekBar;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.player.ui.ThumbnailPlayerView;

public final class BottomPlayerControlsBinding implements ViewBinding {
  /**
   * Same object as container; getRoot exposes it for callers that attach or remove the whole
   * control bar.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout bubbleLayout;

  public final ImageView bubbleLiveImage;

  public final DecoratorTextView bubbleTimeText;

  public final ConstraintLayout container;

  public final DecoratorSeekBar seekBar;

  public final ThumbnailPlayerView thumbnail;

  public final DecoratorTextView timeText;

  private BottomPlayerControlsBinding(ConstraintLayout rootView, FrameLayout bubbleLayout,
      ImageView bubbleLiveImage, DecoratorTextView bubbleTimeText, ConstraintLayout container,
      DecoratorSeekBar seekBar, ThumbnailPlayerView thumbnail, DecoratorTextView timeText) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.bubbleLiveImage = bubbleLiveImage;
    this.bubbleTimeText = bubbleTimeText;
    this.container = container;
    this.seekBar = seekBar;
    this.thumbnail = thumbnail;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, and attaching
    // is done separately by addView. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.widget_player_controls_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPlayerControlsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so after a break id names exactly the view that
    // was missing. Lookups run in declaration order, so only the first absence is reported.
    missingId: {
      id = R.id.player_controls_bubble_layout;
      FrameLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.player_controls_bubble_live_image;
      ImageView bubbleLiveImage = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLiveImage == null) {
        break missingId;
      }

      id = R.id.player_controls_bubble_time_text;
      DecoratorTextView bubbleTimeText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTimeText == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself is the container. This cast throws
      // ClassCastException if the layout's root is some other type, but only after the three
      // bubble views were found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.player_controls_seek_bar;
      DecoratorSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.player_controls_thumbnail;
      ThumbnailPlayerView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.player_controls_time_text;
      DecoratorTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new BottomPlayerControlsBinding((ConstraintLayout) rootView, bubbleLayout,
          bubbleLiveImage, bubbleTimeText, container, seekBar, thumbnail, timeText);
    }
    // Turns the numeric id into its resource name so the exception text is readable, naming for
    // example player_controls_seek_bar rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
