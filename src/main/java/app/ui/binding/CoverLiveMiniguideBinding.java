/*
 * Binds an already inflated miniguide cover. bind looks up five children by id in a fixed order
 * (two ImageViews, a LabelLayout and two DecoratorTextViews), casts each to its expected type, and
 * then casts the root to LinearLayout. No inflate method is offered, so callers must supply a view
 * tree that already holds these ids. The first id that is not found stops the lookups and raises a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.LabelLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoverLiveMiniguideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView protectImageView;

  @NonNull
  public final ImageView recordingImageView;

  @NonNull
  public final LabelLayout labelLayout;

  @NonNull
  public final DecoratorTextView timeTextView;

  @NonNull
  public final DecoratorTextView titleTextView;

  /**
   * Same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout container;

  private CoverLiveMiniguideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView protectImageView, @NonNull ImageView recordingImageView,
      @NonNull LabelLayout labelLayout, @NonNull DecoratorTextView timeTextView,
      @NonNull DecoratorTextView titleTextView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.protectImageView = protectImageView;
    this.recordingImageView = recordingImageView;
    this.labelLayout = labelLayout;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverLiveMiniguideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.image_protect_cover_live;
      // Each cast throws ClassCastException if the id exists but belongs to a view of another
      // type. Only an absent id takes the break path.
      ImageView protectImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (protectImageView == null) {
        break missingId;
      }

      id = R.id.image_recording_cover_live;
      ImageView recordingImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recordingImageView == null) {
        break missingId;
      }

      id = R.id.label_cover_live;
      LabelLayout labelLayout = (LabelLayout) ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.text_time_miniguide_cover_live;
      DecoratorTextView timeTextView = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.text_title_miniguide_cover_live;
      DecoratorTextView titleTextView = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed. A root of the wrong type therefore shows up as a
      // ClassCastException, not as the missing-view message.
      LinearLayout container = (LinearLayout) rootView;

      return new CoverLiveMiniguideBinding((LinearLayout) rootView, protectImageView,
          recordingImageView, labelLayout, timeTextView, titleTextView, container);
    }
    // For example, if text_title_miniguide_cover_live is absent, id still holds it when the block
    // is left. getResourceName then yields a name like package:id/text_title_miniguide_cover_live
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
