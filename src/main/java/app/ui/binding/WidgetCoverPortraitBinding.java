/*
 * Binds views that are inflated straight into a caller's parent, not under a root of their own.
 * inflate attaches the widget_cover_portrait content to parent and then binds parent itself, so
 * getRoot returns the caller's parent. bind searches that view for nine ids in a fixed order,
 * casting each result. Unlike the sibling bindings, it never casts the root, so any View can be
 * bound. The first id that is missing ends the lookups with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetCoverPortraitBinding implements ViewBinding {
  /**
   * Typed as plain View because it is the caller's parent, whose class this binding does not fix.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CommercializationIconView commercializationIconView;

  /**
   * Filled from R.id.gd_left_linear_container; the other two guidelines come from
   * gd_right_linear_container and gd_top_linear_logo.
   */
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

  /**
   * Comes from a different id than landscapeCoverImageView. Both fields share the CoverImageView
   * type and are told apart only by position in the constructor call.
   */
  @NonNull
  public final CoverImageView portraitCoverImageView;

  @NonNull
  public final View shadowLogoView;

  @NonNull
  public final DecoratorTextView titleTextView;

  /**
   * Nine views follow the root by position, including two CoverImageViews and three Guidelines.
   * Their order must match the call at the end of bind.
   */
  private WidgetCoverPortraitBinding(@NonNull View rootView,
      @NonNull CommercializationIconView commercializationIconView,
      @NonNull Guideline gdLeftLinearContainer, @NonNull Guideline gdRightLinearContainer,
      @NonNull Guideline gdTopLinearLogo, @NonNull CoverImageView landscapeCoverImageView,
      @NonNull LogoImageView logoImageView, @NonNull CoverImageView portraitCoverImageView,
      @NonNull View shadowLogoView, @NonNull DecoratorTextView titleTextView) {
    this.rootView = rootView;
    this.commercializationIconView = commercializationIconView;
    this.gdLeftLinearContainer = gdLeftLinearContainer;
    this.gdRightLinearContainer = gdRightLinearContainer;
    this.gdTopLinearLogo = gdTopLinearLogo;
    this.landscapeCoverImageView = landscapeCoverImageView;
    this.logoImageView = logoImageView;
    this.portraitCoverImageView = portraitCoverImageView;
    this.shadowLogoView = shadowLogoView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no choice about attaching: the content always goes into parent, so parent is
   * required.
   */
  @NonNull
  public static WidgetCoverPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only advisory, so a null parent is rejected here with the message parent before
    // the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, this call adds the inflated content to parent.
    // That is why the next line binds parent and not the returned view.
    inflater.inflate(R.layout.widget_cover_portrait, parent);
    // The search covers everything under parent, not only the views just inflated. If parent
    // already held a view with one of these ids, the search might return that view instead.
    return bind(parent);
  }

  @NonNull
  public static WidgetCoverPortraitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.commercialization_icon_view;
      CommercializationIconView commercializationIconView =
          (CommercializationIconView) ViewBindings.findChildViewById(rootView, id);
      if (commercializationIconView == null) {
        break missingId;
      }

      id = R.id.gd_left_linear_container;
      Guideline gdLeftLinearContainer = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (gdLeftLinearContainer == null) {
        break missingId;
      }

      id = R.id.gd_right_linear_container;
      Guideline gdRightLinearContainer = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (gdRightLinearContainer == null) {
        break missingId;
      }

      id = R.id.gd_top_linear_logo;
      Guideline gdTopLinearLogo = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (gdTopLinearLogo == null) {
        break missingId;
      }

      id = R.id.landscape_cover_image_view;
      CoverImageView landscapeCoverImageView = (CoverImageView) ViewBindings.findChildViewById(rootView, id);
      if (landscapeCoverImageView == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      LogoImageView logoImageView = (LogoImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.portrait_cover_image_view;
      CoverImageView portraitCoverImageView = (CoverImageView) ViewBindings.findChildViewById(rootView, id);
      if (portraitCoverImageView == null) {
        break missingId;
      }

      id = R.id.shadow_logo_view;
      // No cast, so any view class with this id is accepted.
      View shadowLogoView = ViewBindings.findChildViewById(rootView, id);
      if (shadowLogoView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      DecoratorTextView titleTextView = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is stored as given with no cast, unlike the sibling bindings.
      return new WidgetCoverPortraitBinding(rootView, commercializationIconView,
          gdLeftLinearContainer, gdRightLinearContainer, gdTopLinearLogo, landscapeCoverImageView,
          logoImageView, portraitCoverImageView, shadowLogoView, titleTextView);
    }
    // id holds whichever lookup failed. For example, a missing logo_image_view stops the lookups
    // there and gives a message ending in a name of the form package:id/logo_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
