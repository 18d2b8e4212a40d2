/*
 * Gives typed access to the views of the landscape cover widget layout, either by inflating that
 * layout or by binding a view that is already inflated. bind looks up each required child by id in
 * a fixed order and wraps the error and download progress child views in their own bindings. It
 * then builds a holder whose fields are all final. Any missing required child stops binding with a
 * NullPointerException naming the first absent id. The root doubles as the container field, so
 * both refer to one ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are only built by bind, so every field reflects a successful lookup in the same view
 * tree.
 */
public final class CoverLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView downloadOptionsButton;

  /**
   * Nested binding over the child with id error_cover_vod, built by VodErrorBinding.bind while
   * this class binds.
   */
  @NonNull
  public final VodErrorBinding errorCoverVod;

  @NonNull
  public final ChannelImageView imageChannelCover;

  /**
   * Same object as rootView, exposed publicly because getRoot is the only other way to reach it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CoverImageView imageCoverLandscape;

  @NonNull
  public final LogoImageView imageLogoCover;

  /**
   * Nested binding over the progress_container child, built by DownloadProgressBinding.bind.
   */
  @NonNull
  public final DownloadProgressBinding progressContainer;

  @NonNull
  public final ConstraintLayout shadow;

  @NonNull
  public final View shadowCoverLandscape;

  @NonNull
  public final DecoratorTextView textDurationCoverLandscape;

  @NonNull
  public final DecoratorTextView textSizeCoverLandscape;

  @NonNull
  public final DecoratorTextView textTitleCoverLandscape;

  @NonNull
  public final DecoratorTextView textTitleSerieCoverLandscape;

  private CoverLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView downloadOptionsButton, @NonNull VodErrorBinding errorCoverVod,
      @NonNull ChannelImageView imageChannelCover, @NonNull ConstraintLayout container,
      @NonNull CoverImageView imageCoverLandscape, @NonNull LogoImageView imageLogoCover,
      @NonNull DownloadProgressBinding progressContainer, @NonNull ConstraintLayout shadow,
      @NonNull View shadowCoverLandscape, @NonNull DecoratorTextView textDurationCoverLandscape,
      @NonNull DecoratorTextView textSizeCoverLandscape,
      @NonNull DecoratorTextView textTitleCoverLandscape,
      @NonNull DecoratorTextView textTitleSerieCoverLandscape) {
    this.rootView = rootView;
    this.downloadOptionsButton = downloadOptionsButton;
    this.errorCoverVod = errorCoverVod;
    this.imageChannelCover = imageChannelCover;
    this.container = container;
    this.imageCoverLandscape = imageCoverLandscape;
    this.imageLogoCover = imageLogoCover;
    this.progressContainer = progressContainer;
    this.shadow = shadow;
    this.shadowCoverLandscape = shadowCoverLandscape;
    this.textDurationCoverLandscape = textDurationCoverLandscape;
    this.textSizeCoverLandscape = textSizeCoverLandscape;
    this.textTitleCoverLandscape = textTitleCoverLandscape;
    this.textTitleSerieCoverLandscape = textTitleSerieCoverLandscape;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; attaching is
    // done by hand below. If attachToParent is true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.widget_cover_landscape_d2p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverLandscapeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so when a check breaks out of the labeled block this
    // variable still names the view that was missing.
    int id;
    missingId: {
      id = R.id.download_options_button;
      ImageView downloadOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadOptionsButton == null) {
        break missingId;
      }

      id = R.id.error_cover_vod;
      View errorCoverVod = ViewBindings.findChildViewById(rootView, id);
      if (errorCoverVod == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found; if a later required view is
      // missing, it is dropped along with everything else.
      VodErrorBinding binding_errorCoverVod = VodErrorBinding.bind(errorCoverVod);

      id = R.id.image_channel_cover;
      ChannelImageView imageChannelCover = ViewBindings.findChildViewById(rootView, id);
      if (imageChannelCover == null) {
        break missingId;
      }

      // Cast rather than looked up: the root is itself the container, and a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.image_cover_landscape;
      CoverImageView imageCoverLandscape = ViewBindings.findChildViewById(rootView, id);
      if (imageCoverLandscape == null) {
        break missingId;
      }

      id = R.id.image_logo_cover;
      LogoImageView imageLogoCover = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoCover == null) {
        break missingId;
      }

      id = R.id.progress_container;
      View progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      // The progress child is wrapped the same way; its own bind runs before the remaining checks.
      DownloadProgressBinding binding_progressContainer = DownloadProgressBinding.bind(progressContainer);

      id = R.id.shadow;
      ConstraintLayout shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.shadow_cover_landscape;
      View shadowCoverLandscape = ViewBindings.findChildViewById(rootView, id);
      if (shadowCoverLandscape == null) {
        break missingId;
      }

      id = R.id.text_duration_cover_landscape;
      DecoratorTextView textDurationCoverLandscape = ViewBindings.findChildViewById(rootView, id);
      if (textDurationCoverLandscape == null) {
        break missingId;
      }

      id = R.id.text_size_cover_landscape;
      DecoratorTextView textSizeCoverLandscape = ViewBindings.findChildViewById(rootView, id);
      if (textSizeCoverLandscape == null) {
        break missingId;
      }

      id = R.id.text_title_cover_landscape;
      DecoratorTextView textTitleCoverLandscape = ViewBindings.findChildViewById(rootView, id);
      if (textTitleCoverLandscape == null) {
        break missingId;
      }

      id = R.id.text_title_serie_cover_landscape;
      DecoratorTextView textTitleSerieCoverLandscape = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSerieCoverLandscape == null) {
        break missingId;
      }

      return new CoverLandscapeBinding((ConstraintLayout) rootView, downloadOptionsButton,
          binding_errorCoverVod, imageChannelCover, container, imageCoverLandscape, imageLogoCover,
          binding_progressContainer, shadow, shadowCoverLandscape, textDurationCoverLandscape,
          textSizeCoverLandscape, textTitleCoverLandscape, textTitleSerieCoverLandscape);
    }
    // Reached only via break. For example, if every view up to shadow is present but
    // shadow_cover_landscape is missing, id holds R.id.shadow_cover_landscape and the message ends
    // with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
