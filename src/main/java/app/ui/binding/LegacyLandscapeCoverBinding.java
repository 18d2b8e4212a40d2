/*
 * Gives typed access to the views of the legacy landscape cover layout: guidelines, images, text
 * views, a progress bar, shadow views, an options control and a nested blocking holder. inflate
 * builds the tree and passes it to bind. bind looks up nineteen children by id, treats the root
 * itself as container, and wraps the blocking view in its own HomeBlockingBinding. The holder is
 * created only once every lookup succeeds, and its fields are final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.LabelLayout;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class LegacyLandscapeCoverBinding implements ViewBinding {
  /**
   * Same object as container; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline topLogoGuideline;

  @NonNull
  public final Guideline topShadowGuideline;

  @NonNull
  public final ImageView secondaryImage1;

  @NonNull
  public final ImageView secondaryImage2;

  @NonNull
  public final CommercializationIconView commercializationIcon;

  @NonNull
  public final CoverImageView coverImage;

  /**
   * Not found by a child lookup: bind fills it by casting the root, so it is always the object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LogoImageView logoImage;

  @NonNull
  public final LabelLayout labelLayout;

  @NonNull
  public final ProgramProgressBar progressBar;

  @NonNull
  public final View shadowView;

  @NonNull
  public final View logoShadowView;

  @NonNull
  public final DecoratorTextView secondaryText;

  @NonNull
  public final DecoratorTextView titleText;

  @NonNull
  public final View optionsView;

  /**
   * A nested holder rather than a view, built in bind from the view with id
   * widget_home_blocking_shadow.
   */
  @NonNull
  public final HomeBlockingBinding blockingShadow;

  private LegacyLandscapeCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView optionsButton, @NonNull Guideline bottomGuideline,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull Guideline topLogoGuideline, @NonNull Guideline topShadowGuideline,
      @NonNull ImageView secondaryImage1, @NonNull ImageView secondaryImage2,
      @NonNull CommercializationIconView commercializationIcon,
      @NonNull CoverImageView coverImage, @NonNull ConstraintLayout container,
      @NonNull LogoImageView logoImage, @NonNull LabelLayout labelLayout,
      @NonNull ProgramProgressBar progressBar, @NonNull View shadowView,
      @NonNull View logoShadowView, @NonNull DecoratorTextView secondaryText,
      @NonNull DecoratorTextView titleText, @NonNull View optionsView,
      @NonNull HomeBlockingBinding blockingShadow) {
    this.rootView = rootView;
    this.optionsButton = optionsButton;
    this.bottomGuideline = bottomGuideline;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.topLogoGuideline = topLogoGuideline;
    this.topShadowGuideline = topShadowGuideline;
    this.secondaryImage1 = secondaryImage1;
    this.secondaryImage2 = secondaryImage2;
    this.commercializationIcon = commercializationIcon;
    this.coverImage = coverImage;
    this.container = container;
    this.logoImage = logoImage;
    this.labelLayout = labelLayout;
    this.progressBar = progressBar;
    this.shadowView = shadowView;
    this.logoShadowView = logoShadowView;
    this.secondaryText = secondaryText;
    this.titleText = titleText;
    this.optionsView = optionsView;
    this.blockingShadow = blockingShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegacyLandscapeCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the view for that parent without adding
    // it; attaching happens only in the step below.
    View root = inflater.inflate(R.layout.widget_cover_legacy_landscape, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegacyLandscapeCoverBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labeled block: each lookup writes its id to id before searching, so a break leaves id
    // holding the id that failed, and the code after the block builds the error from it. Lookups
    // run in alphabetical order of resource names. If the logo image and the progress bar are both
    // missing, the message names only image_logo_cover, because it is searched first.
    missingId: {
      id = R.id.button_options_cover;
      // findChildViewById searches below rootView and never matches the root itself. The generic
      // result is cast to the declared type at this assignment, so a child with this id but the
      // wrong class throws ClassCastException instead of the missing-view error.
      ImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.gd_bottom_linear_container;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.gd_left_linear_container;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.gd_right_linear_container;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.gd_top_linear_logo;
      Guideline topLogoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topLogoGuideline == null) {
        break missingId;
      }

      id = R.id.gd_top_shadow_cover;
      Guideline topShadowGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topShadowGuideline == null) {
        break missingId;
      }

      id = R.id.image1_secondary_cover;
      ImageView secondaryImage1 = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage1 == null) {
        break missingId;
      }

      id = R.id.image2_secondary_cover;
      ImageView secondaryImage2 = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage2 == null) {
        break missingId;
      }

      id = R.id.image_commercialization_icon_cover;
      CommercializationIconView commercializationIcon = ViewBindings.findChildViewById(rootView, id);
      if (commercializationIcon == null) {
        break missingId;
      }

      id = R.id.image_cover;
      CoverImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // The container is the root, which findChildViewById never matches, so the root is cast
      // instead. This cast sits between lookups: a root that is not a ConstraintLayout throws
      // ClassCastException here, even when a later view such as the logo is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.image_logo_cover;
      LogoImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.label_cover;
      LabelLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_cover;
      ProgramProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shadow_cover;
      // Declared as plain View, so only presence is checked and no class cast can fail for it.
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.shadow_logo_cover;
      View logoShadowView = ViewBindings.findChildViewById(rootView, id);
      if (logoShadowView == null) {
        break missingId;
      }

      id = R.id.text_secondary_cover;
      DecoratorTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.text_title_cover;
      DecoratorTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_options_cover;
      View optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = R.id.widget_home_blocking_shadow;
      // Only this view's presence is checked here. HomeBlockingBinding.bind then takes it as the
      // root of the nested holder, and any exception thrown there leaves this method uncaught.
      View blockingShadow = ViewBindings.findChildViewById(rootView, id);
      if (blockingShadow == null) {
        break missingId;
      }
      HomeBlockingBinding binding_blockingShadow = HomeBlockingBinding.bind(blockingShadow);

      // container and rootView are the same object, so the root reaches the constructor twice.
      return new LegacyLandscapeCoverBinding((ConstraintLayout) rootView, optionsButton,
          bottomGuideline, leftGuideline, rightGuideline, topLogoGuideline, topShadowGuideline,
          secondaryImage1, secondaryImage2, commercializationIcon, coverImage, container, logoImage,
          labelLayout, progressBar, shadowView, logoShadowView, secondaryText, titleText,
          optionsView, binding_blockingShadow);
    }
    // getResourceName returns the full name, of the form package:id/entry, for the id left by the
    // failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
