/*
 * Binds the player's loading cover layout. It is a ConstraintLayout holding a cover image, an
 * overlay, a tv-guide image and text, and two miniguide views, one full screen and one embedded,
 * placed against three guidelines. inflate creates the tree, and bind resolves each child by ID in
 * a fixed order, returning only when all nine are found. The first missing child ends binding with
 * a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.player.ui.MiniguideEmbeddedView;
import com.melvero.mca.go.player.ui.MiniguideFullScreenView;

public final class PlayerLoadingCoverBinding implements ViewBinding {
  /**
   * Returned by getRoot and also exposed publicly as container; both refer to the one
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final Guideline guidelineMarginMiniguideEnd;

  public final Guideline guidelineMarginStart;

  public final Guideline guidelineMarginTop;

  public final CoverImageView coverImage;

  public final ConstraintLayout container;

  public final MiniguideFullScreenView miniguideFullScreen;

  public final MiniguideEmbeddedView miniguideEmbedded;

  /**
   * Typed as a plain View, so any view class with this ID passes the lookup without a cast
   * failure.
   */
  public final View overlay;

  public final AppCompatImageView tvGuideImage;

  public final DecoratorTextView tvGuideText;

  /**
   * Private; bind is the only caller, and it passes rootView twice, once as the root and once as
   * container.
   */
  private PlayerLoadingCoverBinding(ConstraintLayout rootView,
      Guideline guidelineMarginMiniguideEnd, Guideline guidelineMarginStart,
      Guideline guidelineMarginTop, CoverImageView coverImage, ConstraintLayout container,
      MiniguideFullScreenView miniguideFullScreen, MiniguideEmbeddedView miniguideEmbedded,
      View overlay, AppCompatImageView tvGuideImage, DecoratorTextView tvGuideText) {
    this.rootView = rootView;
    this.guidelineMarginMiniguideEnd = guidelineMarginMiniguideEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.guidelineMarginTop = guidelineMarginTop;
    this.coverImage = coverImage;
    this.container = container;
    this.miniguideFullScreen = miniguideFullScreen;
    this.miniguideEmbedded = miniguideEmbedded;
    this.overlay = overlay;
    this.tvGuideImage = tvGuideImage;
    this.tvGuideText = tvGuideText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PlayerLoadingCoverBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the parent only lends layout parameters; a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.widget_player_loading_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlayerLoadingCoverBinding bind(View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    // The first null lookup jumps past the return to the throw, so the error names the earliest
    // missing view in this order: the three guidelines, the cover image, the two miniguides, the
    // overlay, then the tv-guide image and text.
    missingId: {
      id = R.id.guideline_margin_miniguide_end;
      Guideline guidelineMarginMiniguideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginMiniguideEnd == null) {
        break missingId;
      }

      id = R.id.guideline_margin_start;
      Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStart == null) {
        break missingId;
      }

      id = R.id.guideline_margin_top;
      Guideline guidelineMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginTop == null) {
        break missingId;
      }

      id = R.id.widget_player_loading_cover_iv;
      CoverImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // The cast sits between the cover image and miniguide lookups, so a non-ConstraintLayout
      // root fails with ClassCastException only after the first four children are found; if one of
      // those is missing, the missing-view exception is thrown instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.widget_player_loading_cover_miniguide;
      // Each lookup's type comes from the receiving variable, so a view with this ID but of
      // another class throws ClassCastException here rather than breaking out.
      MiniguideFullScreenView miniguideFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (miniguideFullScreen == null) {
        break missingId;
      }

      id = R.id.widget_player_loading_cover_miniguide_embedded;
      MiniguideEmbeddedView miniguideEmbedded = ViewBindings.findChildViewById(rootView, id);
      if (miniguideEmbedded == null) {
        break missingId;
      }

      id = R.id.widget_player_loading_cover_overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.widget_player_loading_cover_tv_guide_imageview;
      AppCompatImageView tvGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideImage == null) {
        break missingId;
      }

      id = R.id.widget_player_loading_cover_tv_guide_textview;
      DecoratorTextView tvGuideText = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideText == null) {
        break missingId;
      }

      return new PlayerLoadingCoverBinding((ConstraintLayout) rootView,
          guidelineMarginMiniguideEnd, guidelineMarginStart, guidelineMarginTop, coverImage,
          container, miniguideFullScreen, miniguideEmbedded, overlay, tvGuideImage, tvGuideText);
    }
    // Reached only through break; for example, when widget_player_loading_cover_overlay is absent
    // the message ends with that entry name, prefixed by its package and type.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
