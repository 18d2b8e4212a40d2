/*
 * Binds the portrait-style cover widget laid out for landscape. It is a ConstraintLayout root
 * holding guidelines, a movie cover, a logo, a progress bar, title, genre and duration texts, a
 * commercialization icon and options controls. inflate creates the layout and delegates to bind.
 * bind looks up fourteen children by id in a fixed order and stops at the first missing one. Every
 * field is required, so the layout must contain all of them for bind to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView;
import com.melvero.mca.go.common.widgets.layouts.MovieCoverLayout;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class LegacyPortraitCoverBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView optionsButton;

  public final CommercializationIconView commercializationIcon;

  /**
   * Guidelines are bound because they carry ids, although they only position other views inside
   * the constraint layout.
   */
  public final Guideline bottomGuideline;

  public final Guideline rightGuideline;

  public final Guideline topGuideline;

  /**
   * Same object as root, exposed under a second name.
   */
  public final ConstraintLayout contentLayout;

  public final LogoImageView logoImage;

  public final LinearLayout infoLayout;

  public final LinearLayout widgetLayout;

  public final MovieCoverLayout movieCover;

  public final ProgramProgressBar progressBar;

  public final DecoratorTextView durationText;

  public final DecoratorTextView genreText;

  public final DecoratorTextView titleText;

  /**
   * Typed as a plain View, so a view of any class with this id is accepted.
   */
  public final View optionsView;

  private LegacyPortraitCoverBinding(ConstraintLayout root, ImageView optionsButton,
      CommercializationIconView commercializationIcon, Guideline bottomGuideline,
      Guideline rightGuideline, Guideline topGuideline, ConstraintLayout contentLayout,
      LogoImageView logoImage, LinearLayout infoLayout, LinearLayout widgetLayout,
      MovieCoverLayout movieCover, ProgramProgressBar progressBar, DecoratorTextView durationText,
      DecoratorTextView genreText, DecoratorTextView titleText, View optionsView) {
    this.root = root;
    this.optionsButton = optionsButton;
    this.commercializationIcon = commercializationIcon;
    this.bottomGuideline = bottomGuideline;
    this.rightGuideline = rightGuideline;
    this.topGuideline = topGuideline;
    this.contentLayout = contentLayout;
    this.logoImage = logoImage;
    this.infoLayout = infoLayout;
    this.widgetLayout = widgetLayout;
    this.movieCover = movieCover;
    this.progressBar = progressBar;
    this.durationText = durationText;
    this.genreText = genreText;
    this.titleText = titleText;
    this.optionsView = optionsView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static LegacyPortraitCoverBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the call returns the root itself; a non-null parent still
    // supplies layout params. The root is added to parent afterwards only if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.widget_cover_legacy_portrait_in_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LegacyPortraitCoverBinding.bind(root);
  }

  /**
   * Throws NullPointerException with the resource name of the first id whose lookup returns null.
   * Checks follow the listed order, so if both the logo and the title are missing, only
   * image_logo_cover_vod is reported.
   */
  public static LegacyPortraitCoverBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_options_cover;
      ImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.commercialization_icon_cover_vod;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // here with ClassCastException instead of the missing-view message.
      CommercializationIconView commercializationIcon = ViewBindings.findChildViewById(rootView, id);
      if (commercializationIcon == null) {
        break missingId;
      }

      id = R.id.gd_bottom_linear_container;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.gd_right_linear_container;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.gd_top_linear_logo;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The root is cast rather than searched. This cast sits between the guideline and logo
      // checks, so a root that is not a ConstraintLayout is detected only after the first five
      // lookups succeed.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.image_logo_cover_vod;
      LogoImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.linearlayout_info_cover_vod;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.linearlayout_widget_cover_vod;
      LinearLayout widgetLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetLayout == null) {
        break missingId;
      }

      id = R.id.movie_cover_layout;
      MovieCoverLayout movieCover = ViewBindings.findChildViewById(rootView, id);
      if (movieCover == null) {
        break missingId;
      }

      id = R.id.progress_bar_cover;
      ProgramProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_duration_cover_vod;
      DecoratorTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.text_genre_cover_vod;
      DecoratorTextView genreText = ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = R.id.text_title_cover_vod;
      DecoratorTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_options_cover;
      View optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      // All fourteen lookups have succeeded by here, so every field passed is non-null.
      return new LegacyPortraitCoverBinding((ConstraintLayout) rootView, optionsButton, commercializationIcon, bottomGuideline, rightGuideline, topGuideline, contentLayout, logoImage, infoLayout, widgetLayout, movieCover, progressBar, durationText, genreText, titleText, optionsView);
    }
    // id was left at the value being checked when break fired.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
