/*
 * Binds a plain landscape cover widget. It has the same cover, logo, text, guideline, progress and
 * overlay views as the play variant, but no play or options icons. Its block and favourite images
 * use the ids image_block and image_favourite. inflate adds the layout's views into the given
 * parent and binds that parent. bind returns a fully populated binding or throws on the first id
 * that cannot be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class CoverLandscapeWidgetBinding implements ViewBinding {
  /**
   * After inflate, this is the caller's parent, so its concrete type is whatever ViewGroup was
   * passed in.
   */
  @NonNull
  private final View rootView;

  /**
   * Field names are shorter than the ids they come from, for example clockImage is filled from
   * clock_image_view and logoImage from logo_image_view. When editing the layout, search by id,
   * not by field name.
   */
  @NonNull
  public final AppCompatImageView clockImage;

  @NonNull
  public final CommercializationIconView commercializationIcon;

  @NonNull
  public final DecoratorTextView descriptionText;

  /**
   * Filled from gd_left_linear_container, the same id the play variant uses, so both layouts share
   * their guideline ids.
   */
  @NonNull
  public final Guideline gdLeftContainer;

  @NonNull
  public final Guideline gdRightContainer;

  @NonNull
  public final Guideline gdTopLogo;

  /**
   * Unlike the other icons, this one is filled from image_block rather than from an id ending in
   * _image_view; image_favourite follows the same pattern.
   */
  @NonNull
  public final AppCompatImageView imageBlock;

  @NonNull
  public final AppCompatImageView imageFavourite;

  @NonNull
  public final CoverImageView landscapeCoverImage;

  @NonNull
  public final LogoImageView logoImage;

  @NonNull
  public final CoverImageView portraitCoverImage;

  @NonNull
  public final AppCompatImageView recordingImage;

  @NonNull
  public final ProgramProgressBar resumeProgressBar;

  @NonNull
  public final View shadowLogo;

  @NonNull
  public final DecoratorTextView titleText;

  @NonNull
  public final HomeBlockingBinding widgetHomeBlockingShadow;

  private CoverLandscapeWidgetBinding(@NonNull View rootView,
      @NonNull AppCompatImageView clockImage,
      @NonNull CommercializationIconView commercializationIcon,
      @NonNull DecoratorTextView descriptionText, @NonNull Guideline gdLeftContainer,
      @NonNull Guideline gdRightContainer, @NonNull Guideline gdTopLogo,
      @NonNull AppCompatImageView imageBlock, @NonNull AppCompatImageView imageFavourite,
      @NonNull CoverImageView landscapeCoverImage, @NonNull LogoImageView logoImage,
      @NonNull CoverImageView portraitCoverImage, @NonNull AppCompatImageView recordingImage,
      @NonNull ProgramProgressBar resumeProgressBar, @NonNull View shadowLogo,
      @NonNull DecoratorTextView titleText,
      @NonNull HomeBlockingBinding widgetHomeBlockingShadow) {
    this.rootView = rootView;
    this.clockImage = clockImage;
    this.commercializationIcon = commercializationIcon;
    this.descriptionText = descriptionText;
    this.gdLeftContainer = gdLeftContainer;
    this.gdRightContainer = gdRightContainer;
    this.gdTopLogo = gdTopLogo;
    this.imageBlock = imageBlock;
    this.imageFavourite = imageFavourite;
    this.landscapeCoverImage = landscapeCoverImage;
    this.logoImage = logoImage;
    this.portraitCoverImage = portraitCoverImage;
    this.recordingImage = recordingImage;
    this.resumeProgressBar = resumeProgressBar;
    this.shadowLogo = shadowLogo;
    this.titleText = titleText;
    this.widgetHomeBlockingShadow = widgetHomeBlockingShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent doubles as the binding's root, and a null parent is rejected before anything is
   * inflated.
   */
  @NonNull
  public static CoverLandscapeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the layout's views to parent and returns parent.
    // That is why parent, not the return value, is bound.
    inflater.inflate(R.layout.widget_cover_landscape, parent);
    return bind(parent);
  }

  @NonNull
  public static CoverLandscapeWidgetBinding bind(@NonNull View rootView) {
    // Holds the last id attempted, which the error path reads after a break.
    int id;
    missingId: {
      id = R.id.clock_image_view;
      AppCompatImageView clockImage = ViewBindings.findChildViewById(rootView, id);
      if (clockImage == null) {
        break missingId;
      }

      id = R.id.commercialization_icon_view;
      CommercializationIconView commercializationIcon = ViewBindings.findChildViewById(rootView, id);
      if (commercializationIcon == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      DecoratorTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.gd_left_linear_container;
      Guideline gdLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (gdLeftContainer == null) {
        break missingId;
      }

      id = R.id.gd_right_linear_container;
      Guideline gdRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (gdRightContainer == null) {
        break missingId;
      }

      id = R.id.gd_top_linear_logo;
      Guideline gdTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (gdTopLogo == null) {
        break missingId;
      }

      // Checked after the guidelines because lookups follow alphabetical id order. This order
      // decides which missing id is reported first.
      id = R.id.image_block;
      AppCompatImageView imageBlock = ViewBindings.findChildViewById(rootView, id);
      if (imageBlock == null) {
        break missingId;
      }

      id = R.id.image_favourite;
      AppCompatImageView imageFavourite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavourite == null) {
        break missingId;
      }

      id = R.id.landscape_cover_image_view;
      CoverImageView landscapeCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (landscapeCoverImage == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      LogoImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.portrait_cover_image_view;
      CoverImageView portraitCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (portraitCoverImage == null) {
        break missingId;
      }

      id = R.id.recording_image_view;
      AppCompatImageView recordingImage = ViewBindings.findChildViewById(rootView, id);
      if (recordingImage == null) {
        break missingId;
      }

      id = R.id.resume_progress_bar;
      ProgramProgressBar resumeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (resumeProgressBar == null) {
        break missingId;
      }

      id = R.id.shadow_logo_view;
      View shadowLogo = ViewBindings.findChildViewById(rootView, id);
      if (shadowLogo == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      DecoratorTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.widget_home_blocking_shadow;
      View widgetHomeBlockingShadow = ViewBindings.findChildViewById(rootView, id);
      if (widgetHomeBlockingShadow == null) {
        break missingId;
      }
      // Can throw on its own for a missing view inside the overlay. In that case it reports the
      // overlay's own id rather than widget_home_blocking_shadow.
      HomeBlockingBinding binding_widgetHomeBlockingShadow = HomeBlockingBinding.bind(widgetHomeBlockingShadow);

      return new CoverLandscapeWidgetBinding(rootView, clockImage, commercializationIcon,
          descriptionText, gdLeftContainer, gdRightContainer, gdTopLogo, imageBlock,
          imageFavourite, landscapeCoverImage, logoImage, portraitCoverImage, recordingImage,
          resumeProgressBar, shadowLogo, titleText, binding_widgetHomeBlockingShadow);
    }
    // Example: if both image_block and logo_image_view are absent, the lookups break at
    // image_block, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
