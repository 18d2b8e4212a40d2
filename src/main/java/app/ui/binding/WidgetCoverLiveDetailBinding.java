/*
 * Binds the detail view of a live cover, which shows a cover image, channel image, progress bar,
 * start, end and emission times, a title, a recording indicator, shadow views and guidelines.
 * inflate loads widget_cover_live_detail and passes the root to bind. bind looks up seventeen ids
 * in a fixed order and casts each result to its expected class. It then casts the root to
 * ConstraintLayout and hands everything to the private constructor by position. The first id not
 * found ends the lookups with a NullPointerException that names it; a view of the wrong class
 * fails earlier with ClassCastException.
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
import androidx.constraintlayout.widget.Guideline;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetCoverLiveDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommercializationIconView commercializationIconView;

  /**
   * Filled from R.id.cover_channel_image_view, so the field name and the id differ.
   */
  @NonNull
  public final ChannelImageView channelImageView;

  @NonNull
  public final CoverImageView coverImageView;

  /**
   * Filled from R.id.cover_progress_bar.
   */
  @NonNull
  public final ProgramProgressBar progressBar;

  @NonNull
  public final DecoratorTextView emissionTimeCoverTextView;

  @NonNull
  public final DecoratorTextView endTimeCoverTextView;

  @NonNull
  public final LinearLayout progressBarContainerCoverLayout;

  @NonNull
  public final ImageView pvrCoverImageView;

  @NonNull
  public final LinearLayout pvrCoverLayout;

  @NonNull
  public final DecoratorTextView pvrCoverTextView;

  /**
   * Kept as plain View, so bind needs no cast for it. The same holds for the other two shadow
   * views.
   */
  @NonNull
  public final View shadowCoverView;

  @NonNull
  public final View shadowLogoCoverVodView;

  @NonNull
  public final View shadowPvrView;

  @NonNull
  public final DecoratorTextView startTimeCoverTextView;

  @NonNull
  public final DecoratorTextView titleCoverTextView;

  @NonNull
  public final Guideline topShadowCoverGuideline;

  @NonNull
  public final Guideline topShadowLogoCoverGuideline;

  /**
   * Same object as rootView, because bind passes the cast root twice.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * All arguments are positional and many share a type: five DecoratorTextViews, three Views, two
   * Guidelines and two LinearLayouts. Moving one changes which view a field holds without any
   * compile error. The order here must match both the call in bind and the assignments below.
   */
  private WidgetCoverLiveDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommercializationIconView commercializationIconView,
      @NonNull ChannelImageView channelImageView, @NonNull CoverImageView coverImageView,
      @NonNull ProgramProgressBar progressBar,
      @NonNull DecoratorTextView emissionTimeCoverTextView,
      @NonNull DecoratorTextView endTimeCoverTextView,
      @NonNull LinearLayout progressBarContainerCoverLayout, @NonNull ImageView pvrCoverImageView,
      @NonNull LinearLayout pvrCoverLayout, @NonNull DecoratorTextView pvrCoverTextView,
      @NonNull View shadowCoverView, @NonNull View shadowLogoCoverVodView,
      @NonNull View shadowPvrView, @NonNull DecoratorTextView startTimeCoverTextView,
      @NonNull DecoratorTextView titleCoverTextView, @NonNull Guideline topShadowCoverGuideline,
      @NonNull Guideline topShadowLogoCoverGuideline, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.commercializationIconView = commercializationIconView;
    this.channelImageView = channelImageView;
    this.coverImageView = coverImageView;
    this.progressBar = progressBar;
    this.emissionTimeCoverTextView = emissionTimeCoverTextView;
    this.endTimeCoverTextView = endTimeCoverTextView;
    this.progressBarContainerCoverLayout = progressBarContainerCoverLayout;
    this.pvrCoverImageView = pvrCoverImageView;
    this.pvrCoverLayout = pvrCoverLayout;
    this.pvrCoverTextView = pvrCoverTextView;
    this.shadowCoverView = shadowCoverView;
    this.shadowLogoCoverVodView = shadowLogoCoverVodView;
    this.shadowPvrView = shadowPvrView;
    this.startTimeCoverTextView = startTimeCoverTextView;
    this.titleCoverTextView = titleCoverTextView;
    this.topShadowCoverGuideline = topShadowCoverGuideline;
    this.topShadowLogoCoverGuideline = topShadowLogoCoverGuideline;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCoverLiveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params for the root
    // from parent. The attach itself is done below, only on request.
    View root = inflater.inflate(R.layout.widget_cover_live_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCoverLiveDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.commercialization_icon_image_view;
      CommercializationIconView commercializationIconView =
          (CommercializationIconView) ViewBindings.findChildViewById(rootView, id);
      if (commercializationIconView == null) {
        break missingId;
      }

      id = R.id.cover_channel_image_view;
      // Stored in the channelImageView field; the local name follows the id instead.
      ChannelImageView coverChannelImageView = (ChannelImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverChannelImageView == null) {
        break missingId;
      }

      id = R.id.cover_image_view;
      CoverImageView coverImageView = (CoverImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.cover_progress_bar;
      // Stored in the progressBar field; the local name follows the id instead.
      ProgramProgressBar coverProgressBar = (ProgramProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (coverProgressBar == null) {
        break missingId;
      }

      id = R.id.emission_time_cover_text_view;
      DecoratorTextView emissionTimeCoverTextView = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (emissionTimeCoverTextView == null) {
        break missingId;
      }

      id = R.id.end_time_cover_text_view;
      DecoratorTextView endTimeCoverTextView = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (endTimeCoverTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar_container_cover_layout;
      LinearLayout progressBarContainerCoverLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainerCoverLayout == null) {
        break missingId;
      }

      id = R.id.pvr_cover_image_view;
      ImageView pvrCoverImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pvrCoverImageView == null) {
        break missingId;
      }

      id = R.id.pvr_cover_layout;
      LinearLayout pvrCoverLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pvrCoverLayout == null) {
        break missingId;
      }

      id = R.id.pvr_cover_text_view;
      DecoratorTextView pvrCoverTextView = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (pvrCoverTextView == null) {
        break missingId;
      }

      id = R.id.shadow_cover_view;
      // No cast is applied, so any view class carrying this id is accepted; only its absence
      // triggers the break.
      View shadowCoverView = ViewBindings.findChildViewById(rootView, id);
      if (shadowCoverView == null) {
        break missingId;
      }

      id = R.id.shadow_logo_cover_vod_view;
      View shadowLogoCoverVodView = ViewBindings.findChildViewById(rootView, id);
      if (shadowLogoCoverVodView == null) {
        break missingId;
      }

      id = R.id.shadow_pvr_view;
      View shadowPvrView = ViewBindings.findChildViewById(rootView, id);
      if (shadowPvrView == null) {
        break missingId;
      }

      id = R.id.start_time_cover_text_view;
      DecoratorTextView startTimeCoverTextView = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (startTimeCoverTextView == null) {
        break missingId;
      }

      id = R.id.title_cover_text_view;
      DecoratorTextView titleCoverTextView = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleCoverTextView == null) {
        break missingId;
      }

      // The two guidelines are looked up last. A layout that lacks only these still runs every
      // earlier lookup before failing.
      id = R.id.top_shadow_cover_guideline;
      Guideline topShadowCoverGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topShadowCoverGuideline == null) {
        break missingId;
      }

      id = R.id.top_shadow_logo_cover_guideline;
      Guideline topShadowLogoCoverGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topShadowLogoCoverGuideline == null) {
        break missingId;
      }

      // This cast runs only after all seventeen lookups succeed. A root of another type is
      // therefore reported as ClassCastException, not as a missing view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // coverChannelImageView and coverProgressBar go to the channelImageView and progressBar
      // fields. The root appears twice, as rootView and as container.
      return new WidgetCoverLiveDetailBinding((ConstraintLayout) rootView, commercializationIconView,
          coverChannelImageView, coverImageView, coverProgressBar, emissionTimeCoverTextView,
          endTimeCoverTextView, progressBarContainerCoverLayout, pvrCoverImageView, pvrCoverLayout,
          pvrCoverTextView, shadowCoverView, shadowLogoCoverVodView, shadowPvrView,
          startTimeCoverTextView, titleCoverTextView, topShadowCoverGuideline,
          topShadowLogoCoverGuideline, container);
    }
    // id holds the last id assigned before the break. For instance, if pvr_cover_text_view is
    // absent, the message names package:id/pvr_cover_text_view, and the lookups after it never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
