/*
 * Binds a CardView root and its eight required children, looked up by id in a fixed order, into
 * one object of final references. inflate builds the tree from the layout resource, optionally
 * adds it to a parent, and binds it. bind either returns a complete instance or throws, naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.LabelLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class WidgetCoverWidescreenBinding implements ViewBinding {
  /**
   * Same object as rootCard; bind passes the cast root for both.
   */
  private final CardView rootView;

  /**
   * The first child looked up; the root is cast only after this child is found.
   */
  public final ConstraintLayout backgroundColorConstraintLayout;

  public final CardView rootCard;

  public final LabelLayout commercialLabel;

  /**
   * Held as a reference only; this binding loads no image into it or into logoImageView.
   */
  public final CoverImageView coverImageView;

  /**
   * Required like any view, so removing this Guideline from the layout makes bind throw.
   */
  public final Guideline gradientWidescreenGuideline;

  public final View gradientWidescreenView;

  public final LogoImageView logoImageView;

  public final DecoratorTextView taglineTextView;

  public final DecoratorTextView titleTextView;

  private WidgetCoverWidescreenBinding(CardView rootView, ConstraintLayout backgroundColorConstraintLayout,
      CardView rootCard,
      LabelLayout commercialLabel, CoverImageView coverImageView, Guideline gradientWidescreenGuideline,
      View gradientWidescreenView,
      LogoImageView logoImageView, DecoratorTextView taglineTextView,
      DecoratorTextView titleTextView) {
    this.rootView = rootView;
    this.backgroundColorConstraintLayout = backgroundColorConstraintLayout;
    this.rootCard = rootCard;
    this.commercialLabel = commercialLabel;
    this.coverImageView = coverImageView;
    this.gradientWidescreenGuideline = gradientWidescreenGuideline;
    this.gradientWidescreenView = gradientWidescreenView;
    this.logoImageView = logoImageView;
    this.taglineTextView = taglineTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * The first lookup comes before the root cast, so a missing background layout is reported even
   * for a wrong root type. After that, a root that is not a CardView fails with ClassCastException
   * before the remaining seven lookups run.
   */
  public static WidgetCoverWidescreenBinding bind(View rootView) {
    int id = R.id.background_color_constraint_layout;
    ConstraintLayout backgroundColorConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
    if (backgroundColorConstraintLayout != null) {
      CardView rootCard = (CardView) rootView;
      id = R.id.commercial_label;
      LabelLayout commercialLabel = (LabelLayout) ViewBindings.findChildViewById(rootView, id);
      if (commercialLabel != null) {
        id = R.id.cover_image_view;
        CoverImageView coverImageView = (CoverImageView) ViewBindings.findChildViewById(rootView, id);
        if (coverImageView != null) {
          id = R.id.gradient_widescreen_guideline;
          Guideline gradientWidescreenGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
          if (gradientWidescreenGuideline != null) {
            id = R.id.gradient_widescreen_view;
            View gradientWidescreenView = ViewBindings.findChildViewById(rootView, id);
            if (gradientWidescreenView != null) {
              id = R.id.logo_image_view;
              LogoImageView logoImageView = (LogoImageView) ViewBindings.findChildViewById(rootView, id);
              if (logoImageView != null) {
                id = R.id.tagline_text_view;
                DecoratorTextView taglineTextView = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
                if (taglineTextView != null) {
                  id = R.id.title_text_view;
                  DecoratorTextView titleTextView = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
                  // Reached only when all eight lookups return views; rootCard fills both the
                  // private rootView and the public rootCard.
                  if (titleTextView != null)
                    return new WidgetCoverWidescreenBinding(rootCard, backgroundColorConstraintLayout, rootCard, commercialLabel, coverImageView, gradientWidescreenGuideline, gradientWidescreenView, logoImageView, taglineTextView, titleTextView);
                }
              }
            }
          }
        }
      }
    }
    // Example: if the cover image view is found but gradient_widescreen_guideline is absent, id
    // holds that id and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static WidgetCoverWidescreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the CardView itself is returned. With attachToParent
    // true a non-null parent is required, and the view stays added even if bind throws.
    View view = inflater.inflate(R.layout.widget_cover_widescreen, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  @Override
  public CardView getRoot() {
    return this.rootView;
  }
}
