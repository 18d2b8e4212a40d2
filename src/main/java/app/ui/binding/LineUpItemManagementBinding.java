/*
 * Exposes the views of a line-up management row: a channel cover, a channel number, title and show
 * texts, drag and favorite images, a favorite layout, a foreground layout, start and end
 * background layouts, a delete label and a shadow view. Callers inflate the row or bind an
 * existing one. bind resolves all thirteen children by id and creates the holder only when none is
 * missing. Unlike the cover bindings, container here is a separate view found by id, not the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.ChannelCoverLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class LineUpItemManagementBinding implements ViewBinding {
  /**
   * Distinct from container, which bind finds among the root's descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChannelCoverLayout channelCoverLayout;

  @NonNull
  public final DecoratorTextView channelNumberText;

  /**
   * Looked up by the id container_view, not taken from the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout endBackground;

  @NonNull
  public final DecoratorTextView deleteText;

  @NonNull
  public final LinearLayout startBackground;

  @NonNull
  public final ImageView dragImage;

  @NonNull
  public final ImageView favoriteImage;

  @NonNull
  public final LinearLayout favoriteView;

  @NonNull
  public final LinearLayout foregroundView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final DecoratorTextView showText;

  @NonNull
  public final DecoratorTextView titleText;

  /**
   * Parameters follow the field order, not the lookup order in bind, so endBackground and
   * startBackground arrive in different positions than they were found.
   */
  private LineUpItemManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChannelCoverLayout channelCoverLayout, @NonNull DecoratorTextView channelNumberText,
      @NonNull ConstraintLayout container, @NonNull LinearLayout endBackground,
      @NonNull DecoratorTextView deleteText, @NonNull LinearLayout startBackground,
      @NonNull ImageView dragImage, @NonNull ImageView favoriteImage,
      @NonNull LinearLayout favoriteView, @NonNull LinearLayout foregroundView,
      @NonNull View shadowView, @NonNull DecoratorTextView showText,
      @NonNull DecoratorTextView titleText) {
    this.rootView = rootView;
    this.channelCoverLayout = channelCoverLayout;
    this.channelNumberText = channelNumberText;
    this.container = container;
    this.endBackground = endBackground;
    this.deleteText = deleteText;
    this.startBackground = startBackground;
    this.dragImage = dragImage;
    this.favoriteImage = favoriteImage;
    this.favoriteView = favoriteView;
    this.foregroundView = foregroundView;
    this.shadowView = shadowView;
    this.showText = showText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineUpItemManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params; any
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.widget_line_up_item_management, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineUpItemManagementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labeled block: each step writes its id to id before searching, so a break leaves the failing
    // id behind for the error below. Lookups follow alphabetical resource names. A row missing
    // both delete_text_view and title_text_view reports only delete_text_view.
    missingId: {
      id = R.id.background_end_view;
      // findChildViewById searches the children of rootView, not the root. The result is cast to
      // the declared type at this assignment, so a view with this id but another class throws
      // ClassCastException.
      LinearLayout endBackground = ViewBindings.findChildViewById(rootView, id);
      if (endBackground == null) {
        break missingId;
      }

      id = R.id.background_start_view;
      LinearLayout startBackground = ViewBindings.findChildViewById(rootView, id);
      if (startBackground == null) {
        break missingId;
      }

      id = R.id.channel_cover_layout;
      ChannelCoverLayout channelCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelCoverLayout == null) {
        break missingId;
      }

      id = R.id.channel_number_text_view;
      DecoratorTextView channelNumberText = ViewBindings.findChildViewById(rootView, id);
      if (channelNumberText == null) {
        break missingId;
      }

      id = R.id.container_view;
      // container_view must be a descendant of the root, because the root itself is never matched.
      // A view with this id that is not a ConstraintLayout throws ClassCastException at this
      // assignment.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.delete_text_view;
      DecoratorTextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.drag_image_view;
      ImageView dragImage = ViewBindings.findChildViewById(rootView, id);
      if (dragImage == null) {
        break missingId;
      }

      id = R.id.favorite_image_view;
      ImageView favoriteImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImage == null) {
        break missingId;
      }

      id = R.id.favorite_view;
      LinearLayout favoriteView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteView == null) {
        break missingId;
      }

      id = R.id.foreground_view;
      LinearLayout foregroundView = ViewBindings.findChildViewById(rootView, id);
      if (foregroundView == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.show_text_view;
      DecoratorTextView showText = ViewBindings.findChildViewById(rootView, id);
      if (showText == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      DecoratorTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups pass, so a missing view is always
      // reported before a wrong root type.
      return new LineUpItemManagementBinding((ConstraintLayout) rootView, channelCoverLayout,
          channelNumberText, container, endBackground, deleteText, startBackground, dragImage,
          favoriteImage, favoriteView, foregroundView, shadowView, showText, titleText);
    }
    // getResourceName yields the full name, of the form package:id/entry, of the id left by the
    // failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
