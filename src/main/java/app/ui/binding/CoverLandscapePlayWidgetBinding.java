/*
 * Binds the views of a landscape cover widget that has a play icon. The views are cover images in
 * two orientations, a logo, texts, status icons, a resume progress bar, guidelines and an embedded
 * blocking overlay. inflate adds the layout's views into a parent supplied by the caller and then
 * binds that parent, so the binding's root is the parent itself rather than a new view. bind
 * resolves every required child in a fixed order and hands the overlay to HomeBlockingBinding. It
 * throws on the first id it cannot find, so a returned binding always has every field set.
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

public final class CoverLandscapePlayWidgetBinding implements ViewBinding {
  /**
   * Kept as a plain View because inflate passes in the caller's parent, which may be any
   * ViewGroup; this class never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView blockImageView;

  @NonNull
  public final AppCompatImageView clockImageView;

  @NonNull
  public final CommercializationIconView commercializationIconView;

  @NonNull
  public final DecoratorTextView descriptionTextView;

  @NonNull
  public final AppCompatImageView favouriteImageView;

  @NonNull
  public final Guideline gdLeftLinearContainer;

  @NonNull
  public final Guideline gdRightLinearContainer;

  @NonNull
  public final Guideline gdTopLinearLogo;

  @NonNull
  public final CoverImageView landscapeCoverImageView;

  @NonNull
  public final LogoImageView logoImageView;

  @NonNull
  public final AppCompatImageView optionsImageView;

  @NonNull
  public final AppCompatImageView playImageView;

  @NonNull
  public final CoverImageView portraitCoverImageView;

  @NonNull
  public final AppCompatImageView recordingImageView;

  @NonNull
  public final ProgramProgressBar resumeProgressBar;

  /**
   * Typed as a plain View, so callers get only View methods from this field.
   */
  @NonNull
  public final View shadowLogoView;

  @NonNull
  public final DecoratorTextView titleTextView;

  /**
   * A nested binding rather than a view; the overlay's root and image are reached through it.
   */
  @NonNull
  public final HomeBlockingBinding widgetHomeBlockingShadow;

  private CoverLandscapePlayWidgetBinding(@NonNull View rootView,
      @NonNull AppCompatImageView blockImageView, @NonNull AppCompatImageView clockImageView,
      @NonNull CommercializationIconView commercializationIconView,
      @NonNull DecoratorTextView descriptionTextView,
      @NonNull AppCompatImageView favouriteImageView, @NonNull Guideline gdLeftLinearContainer,
      @NonNull Guideline gdRightLinearContainer, @NonNull Guideline gdTopLinearLogo,
      @NonNull CoverImageView landscapeCoverImageView, @NonNull LogoImageView logoImageView,
      @NonNull AppCompatImageView optionsImageView, @NonNull AppCompatImageView playImageView,
      @NonNull CoverImageView portraitCoverImageView,
      @NonNull AppCompatImageView recordingImageView,
      @NonNull ProgramProgressBar resumeProgressBar, @NonNull View shadowLogoView,
      @NonNull DecoratorTextView titleTextView,
      @NonNull HomeBlockingBinding widgetHomeBlockingShadow) {
    // The constructor is private, so bind is the only way to create an instance, which guarantees
    // that no field here is null.
    this.rootView = rootView;
    this.blockImageView = blockImageView;
    this.clockImageView = clockImageView;
    this.commercializationIconView = commercializationIconView;
    this.descriptionTextView = descriptionTextView;
    this.favouriteImageView = favouriteImageView;
    this.gdLeftLinearContainer = gdLeftLinearContainer;
    this.gdRightLinearContainer = gdRightLinearContainer;
    this.gdTopLinearLogo = gdTopLinearLogo;
    this.landscapeCoverImageView = landscapeCoverImageView;
    this.logoImageView = logoImageView;
    this.optionsImageView = optionsImageView;
    this.playImageView = playImageView;
    this.portraitCoverImageView = portraitCoverImageView;
    this.recordingImageView = recordingImageView;
    this.resumeProgressBar = resumeProgressBar;
    this.shadowLogoView = shadowLogoView;
    this.titleTextView = titleTextView;
    this.widgetHomeBlockingShadow = widgetHomeBlockingShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must not be null, and after this call it is also the binding's root.
   */
  @NonNull
  public static CoverLandscapePlayWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent. The returned view is ignored and parent is bound directly. Each call adds the
    // layout's views to parent again.
    inflater.inflate(R.layout.widget_cover_landscape_2_play, parent);
    return bind(parent);
  }

  @NonNull
  public static CoverLandscapePlayWidgetBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so the error path after the block can report which view is
    // absent.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id. Only the first missing id is reported, even when
      // several are absent.
      id = R.id.block_image_view;
      AppCompatImageView blockImageView = ViewBindings.findChildViewById(rootView, id);
      if (blockImageView == null) {
        break missingId;
      }

      id = R.id.clock_image_view;
      AppCompatImageView clockImageView = ViewBindings.findChildViewById(rootView, id);
      if (clockImageView == null) {
        break missingId;
      }

      id = R.id.commercialization_icon_view;
      CommercializationIconView commercializationIconView = ViewBindings.findChildViewById(rootView, id);
      if (commercializationIconView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      DecoratorTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.favourite_image_view;
      AppCompatImageView favouriteImageView = ViewBindings.findChildViewById(rootView, id);
      if (favouriteImageView == null) {
        break missingId;
      }

      // The three guidelines are looked up like any other child, so a layout variant that drops
      // one of them fails to bind.
      id = R.id.gd_left_linear_container;
      Guideline gdLeftLinearContainer = ViewBindings.findChildViewById(rootView, id);
      if (gdLeftLinearContainer == null) {
        break missingId;
      }

      id = R.id.gd_right_linear_container;
      Guideline gdRightLinearContainer = ViewBindings.findChildViewById(rootView, id);
      if (gdRightLinearContainer == null) {
        break missingId;
      }

      id = R.id.gd_top_linear_logo;
      Guideline gdTopLinearLogo = ViewBindings.findChildViewById(rootView, id);
      if (gdTopLinearLogo == null) {
        break missingId;
      }

      id = R.id.landscape_cover_image_view;
      CoverImageView landscapeCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (landscapeCoverImageView == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      LogoImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.options_image_view;
      AppCompatImageView optionsImageView = ViewBindings.findChildViewById(rootView, id);
      if (optionsImageView == null) {
        break missingId;
      }

      id = R.id.play_image_view;
      AppCompatImageView playImageView = ViewBindings.findChildViewById(rootView, id);
      if (playImageView == null) {
        break missingId;
      }

      id = R.id.portrait_cover_image_view;
      CoverImageView portraitCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (portraitCoverImageView == null) {
        break missingId;
      }

      id = R.id.recording_image_view;
      AppCompatImageView recordingImageView = ViewBindings.findChildViewById(rootView, id);
      if (recordingImageView == null) {
        break missingId;
      }

      id = R.id.resume_progress_bar;
      ProgramProgressBar resumeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (resumeProgressBar == null) {
        break missingId;
      }

      id = R.id.shadow_logo_view;
      View shadowLogoView = ViewBindings.findChildViewById(rootView, id);
      if (shadowLogoView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      DecoratorTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The overlay is first found as a child. Only when it is present is its own content checked.
      id = R.id.widget_home_blocking_shadow;
      View widgetHomeBlockingShadow = ViewBindings.findChildViewById(rootView, id);
      if (widgetHomeBlockingShadow == null) {
        break missingId;
      }
      // This nested bind can throw by itself. A missing home_blocking_image_view inside the
      // overlay is reported under that id, not under widget_home_blocking_shadow. An overlay root
      // that is not a ConstraintLayout throws ClassCastException.
      HomeBlockingBinding binding_widgetHomeBlockingShadow = HomeBlockingBinding.bind(widgetHomeBlockingShadow);

      return new CoverLandscapePlayWidgetBinding(rootView, blockImageView, clockImageView,
          commercializationIconView, descriptionTextView, favouriteImageView, gdLeftLinearContainer,
          gdRightLinearContainer, gdTopLinearLogo, landscapeCoverImageView, logoImageView,
          optionsImageView, playImageView, portraitCoverImageView, recordingImageView,
          resumeProgressBar, shadowLogoView, titleTextView, binding_widgetHomeBlockingShadow);
    }
    // Reached only through a break. Example: with resume_progress_bar absent, id equals
    // R.id.resume_progress_bar and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
