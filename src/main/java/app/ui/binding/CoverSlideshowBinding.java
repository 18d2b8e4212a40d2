/*
 * Binds the widget_cover_slideshow layout into an existing parent. inflateInto adds the inflated
 * content straight into that parent, and bind then finds the seven required views among the
 * parent's descendants. The parent itself becomes the binding root, so getRoot() returns the
 * caller's view rather than a newly created one. bind fails on the first missing child and names
 * its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.LabelLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class CoverSlideshowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CoverImageView backgroundImageCoverSlideshow;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final LogoImageView logoImageCoverSlideshow;

  @NonNull
  public final LabelLayout plasterSlideshow;

  @NonNull
  public final DecoratorTextView textTagLineCoverSlideshow;

  @NonNull
  public final DecoratorTextView textTitleCoverSlideshow;

  @NonNull
  public final View viewShadowCoverSlideshow;

  private CoverSlideshowBinding(@NonNull View rootView,
      @NonNull CoverImageView backgroundImageCoverSlideshow,
      @NonNull Guideline guidelineBottom, @NonNull LogoImageView logoImageCoverSlideshow,
      @NonNull LabelLayout plasterSlideshow, @NonNull DecoratorTextView textTagLineCoverSlideshow,
      @NonNull DecoratorTextView textTitleCoverSlideshow, @NonNull View viewShadowCoverSlideshow) {
    this.rootView = rootView;
    this.backgroundImageCoverSlideshow = backgroundImageCoverSlideshow;
    this.guidelineBottom = guidelineBottom;
    this.logoImageCoverSlideshow = logoImageCoverSlideshow;
    this.plasterSlideshow = plasterSlideshow;
    this.textTagLineCoverSlideshow = textTagLineCoverSlideshow;
    this.textTitleCoverSlideshow = textTitleCoverSlideshow;
    this.viewShadowCoverSlideshow = viewShadowCoverSlideshow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverSlideshowBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at runtime; failing here, before
    // inflation, leaves the parent untouched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the result to parent and returns parent itself, which is
    // why bind is given parent directly.
    inflater.inflate(R.layout.widget_cover_slideshow, parent);
    // Lookups search all of the parent's descendants, so views the parent held before inflation
    // are searched too.
    return bind(parent);
  }

  @NonNull
  public static CoverSlideshowBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Checks run in field order, and id always holds the latest lookup. If the logo and every
    // later view are missing, the message after the block names logo_image_cover_slideshow.
    missingId: {
      id = R.id.background_image_cover_slideshow;
      CoverImageView backgroundImageCoverSlideshow = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageCoverSlideshow == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.logo_image_cover_slideshow;
      LogoImageView logoImageCoverSlideshow = ViewBindings.findChildViewById(rootView, id);
      if (logoImageCoverSlideshow == null) {
        break missingId;
      }

      id = R.id.plaster_slideshow;
      LabelLayout plasterSlideshow = ViewBindings.findChildViewById(rootView, id);
      if (plasterSlideshow == null) {
        break missingId;
      }

      id = R.id.text_tag_line_cover_slideshow;
      DecoratorTextView textTagLineCoverSlideshow = ViewBindings.findChildViewById(rootView, id);
      if (textTagLineCoverSlideshow == null) {
        break missingId;
      }

      id = R.id.text_title_cover_slideshow;
      DecoratorTextView textTitleCoverSlideshow = ViewBindings.findChildViewById(rootView, id);
      if (textTitleCoverSlideshow == null) {
        break missingId;
      }

      id = R.id.view_shadow_cover_slideshow;
      // Even this plain shadow View is required; a layout without it fails here like any other
      // child.
      View viewShadowCoverSlideshow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadowCoverSlideshow == null) {
        break missingId;
      }

      return new CoverSlideshowBinding(rootView, backgroundImageCoverSlideshow, guidelineBottom,
          logoImageCoverSlideshow, plasterSlideshow, textTagLineCoverSlideshow, textTitleCoverSlideshow,
          viewShadowCoverSlideshow);
    }
    // The name is resolved only on failure, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
