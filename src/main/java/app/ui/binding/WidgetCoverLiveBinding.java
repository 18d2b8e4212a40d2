/*
 * Holds typed references to the views of a live cover card whose root is a ConstraintLayout. bind
 * looks up eighteen children in a fixed order, stops at the first one that is missing, and throws
 * an exception naming its ID. The root itself fills layoutCoverLive, and three children are
 * wrapped in their own bindings as soon as they are found. inflate creates the layout and passes
 * the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;

public final class WidgetCoverLiveBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Exposed through getRoot, typed as ConstraintLayout, the same class that bind casts the root
   * to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonOptionsCoverLive;

  /**
   * Typed as a plain View rather than a progress bar, so only View methods are available on it.
   */
  @NonNull
  public final View fakeProgressBar;

  @NonNull
  public final AppCompatImageView favouriteImageView;

  /**
   * The same object as rootView; bind assigns the root here instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout layoutCoverLive;

  /**
   * Five ConstraintLayout guidelines whose field names differ from their IDs. bind maps
   * linearBottom to gd_bottom_linear_container, linearLeft to gd_left_linear_container,
   * linearRight to gd_right_linear_container, linearTop to gd_top_linear_logo, and shadowViewTop
   * to gd_top_shadow_cover_live.
   */
  @NonNull
  public final Guideline linearBottom;

  @NonNull
  public final Guideline linearLeft;

  @NonNull
  public final Guideline linearRight;

  @NonNull
  public final Guideline linearTop;

  @NonNull
  public final Guideline shadowViewTop;

  @NonNull
  public final ChannelImageView imageChannel;

  @NonNull
  public final CommercializationIconView imageCommercializationIconCoverLive;

  @NonNull
  public final CoverImageView imageCoverLive;

  /**
   * A ProgramProgressBar; fakeProgressBar above is a separate plain View with its own ID.
   */
  @NonNull
  public final ProgramProgressBar progressBarCoverLive;

  @NonNull
  public final View shadowCoverLive;

  @NonNull
  public final View shadowLogoCoverLive;

  @NonNull
  public final View viewOptionsCover;

  /**
   * These three fields hold nested bindings built from the found child views, not the views
   * themselves.
   */
  @NonNull
  public final HomeBlockingBinding widgetHomeBlockingShadow;

  @NonNull
  public final CoverLiveMiniguideBinding widgetMiniguideCoverLive;

  @NonNull
  public final PvrImageBinding widgetPvrShadow;

  /**
   * Private: only bind constructs it, after each lookup has succeeded.
   */
  private WidgetCoverLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonOptionsCoverLive, @NonNull View fakeProgressBar,
      @NonNull AppCompatImageView favouriteImageView, @NonNull ConstraintLayout layoutCoverLive,
      @NonNull Guideline linearBottom, @NonNull Guideline linearLeft,
      @NonNull Guideline linearRight, @NonNull Guideline linearTop,
      @NonNull Guideline shadowViewTop, @NonNull ChannelImageView imageChannel,
      @NonNull CommercializationIconView imageCommercializationIconCoverLive,
      @NonNull CoverImageView imageCoverLive, @NonNull ProgramProgressBar progressBarCoverLive,
      @NonNull View shadowCoverLive, @NonNull View shadowLogoCoverLive,
      @NonNull View viewOptionsCover, @NonNull HomeBlockingBinding widgetHomeBlockingShadow,
      @NonNull CoverLiveMiniguideBinding widgetMiniguideCoverLive,
      @NonNull PvrImageBinding widgetPvrShadow) {
    this.rootView = rootView;
    this.buttonOptionsCoverLive = buttonOptionsCoverLive;
    this.fakeProgressBar = fakeProgressBar;
    this.favouriteImageView = favouriteImageView;
    this.layoutCoverLive = layoutCoverLive;
    this.linearBottom = linearBottom;
    this.linearLeft = linearLeft;
    this.linearRight = linearRight;
    this.linearTop = linearTop;
    this.shadowViewTop = shadowViewTop;
    this.imageChannel = imageChannel;
    this.imageCommercializationIconCoverLive = imageCommercializationIconCoverLive;
    this.imageCoverLive = imageCoverLive;
    this.progressBarCoverLive = progressBarCoverLive;
    this.shadowCoverLive = shadowCoverLive;
    this.shadowLogoCoverLive = shadowLogoCoverLive;
    this.viewOptionsCover = viewOptionsCover;
    this.widgetHomeBlockingShadow = widgetHomeBlockingShadow;
    this.widgetMiniguideCoverLive = widgetMiniguideCoverLive;
    this.widgetPvrShadow = widgetPvrShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCoverLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the root gets the parent's layout parameters;
    // if attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.widget_cover_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCoverLiveBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.button_options_cover_live;
      // Lookups assign to typed variables, so a view of another class under an ID such as this one
      // fails with ClassCastException rather than the missing-view message.
      ImageView buttonOptionsCoverLive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonOptionsCoverLive == null) {
        break missingId;
      }

      id = R.id.fake_progress_bar;
      View fakeProgressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fakeProgressBar == null) {
        break missingId;
      }

      id = R.id.favourite_image_view;
      AppCompatImageView favouriteImageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (favouriteImageView == null) {
        break missingId;
      }

      // Not a lookup: the root is cast directly, so a root that is not a ConstraintLayout fails
      // here with ClassCastException, after the first three lookups have passed.
      ConstraintLayout layoutCoverLive = (ConstraintLayout) rootView;

      id = R.id.gd_bottom_linear_container;
      Guideline linearBottom = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.gd_left_linear_container;
      Guideline linearLeft = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearLeft == null) {
        break missingId;
      }

      id = R.id.gd_right_linear_container;
      Guideline linearRight = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearRight == null) {
        break missingId;
      }

      id = R.id.gd_top_linear_logo;
      Guideline linearTop = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearTop == null) {
        break missingId;
      }

      id = R.id.gd_top_shadow_cover_live;
      Guideline shadowViewTop = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shadowViewTop == null) {
        break missingId;
      }

      id = R.id.image_channel_cover_live;
      ChannelImageView imageChannel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageChannel == null) {
        break missingId;
      }

      id = R.id.image_commercialization_icon_cover_live;
      CommercializationIconView imageCommercializationIconCoverLive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageCommercializationIconCoverLive == null) {
        break missingId;
      }

      id = R.id.image_cover_live;
      CoverImageView imageCoverLive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageCoverLive == null) {
        break missingId;
      }

      id = R.id.progress_bar_cover_live;
      // Later lookups still search inside rootView, so the order of these checks, not the view
      // tree, decides which missing ID is reported.
      ProgramProgressBar progressBarCoverLive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBarCoverLive == null) {
        break missingId;
      }

      id = R.id.shadow_cover_live;
      View shadowCoverLive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shadowCoverLive == null) {
        break missingId;
      }

      id = R.id.shadow_logo_cover_live;
      View shadowLogoCoverLive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shadowLogoCoverLive == null) {
        break missingId;
      }

      id = R.id.view_options_cover;
      View viewOptionsCover = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewOptionsCover == null) {
        break missingId;
      }

      id = R.id.widget_home_blocking_shadow;
      View widgetHomeBlockingShadow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (widgetHomeBlockingShadow == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so any exception from
      // HomeBlockingBinding.bind is thrown before the miniguide and pvr views are checked.
      HomeBlockingBinding binding_widgetHomeBlockingShadow = HomeBlockingBinding.bind(widgetHomeBlockingShadow);

      id = R.id.widget_miniguide_cover_live;
      View widgetMiniguideCoverLive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (widgetMiniguideCoverLive == null) {
        break missingId;
      }
      // Same pattern: the miniguide binding is built before widget_pvr_shadow is looked up.
      CoverLiveMiniguideBinding binding_widgetMiniguideCoverLive = CoverLiveMiniguideBinding.bind(widgetMiniguideCoverLive);

      id = R.id.widget_pvr_shadow;
      View widgetPvrShadow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (widgetPvrShadow == null) {
        break missingId;
      }
      // This is the last nested binding; once it returns, each field has a value and the
      // constructor call follows.
      PvrImageBinding binding_widgetPvrShadow = PvrImageBinding.bind(widgetPvrShadow);

      // Arguments follow the constructor's parameter order. Many share a type, such as five
      // Guidelines and four plain Views, so a swap would still compile but bind the wrong view.
      return new WidgetCoverLiveBinding((ConstraintLayout) rootView, buttonOptionsCoverLive,
          fakeProgressBar, favouriteImageView, layoutCoverLive, linearBottom, linearLeft,
          linearRight, linearTop, shadowViewTop, imageChannel, imageCommercializationIconCoverLive,
          imageCoverLive, progressBarCoverLive, shadowCoverLive, shadowLogoCoverLive,
          viewOptionsCover, binding_widgetHomeBlockingShadow, binding_widgetMiniguideCoverLive,
          binding_widgetPvrShadow);
    }
    // Reached only through a break, with id naming the first lookup that failed; getResourceName
    // gives the full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
