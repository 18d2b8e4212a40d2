/*
 * Binds a VOD detail cover widget whose FrameLayout root holds two cover images, channel and logo
 * images, two shadow views, a commercialization icon, and title and release date texts. inflate
 * builds the tree from widget_cover_vod_detail and passes it to bind. bind looks up eight children
 * by id in order and stops at the first absent one with a NullPointerException naming it. It takes
 * the root itself as contentFrame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

/**
 * All fields are final and non-null, because bind creates an instance only after every lookup has
 * succeeded.
 */
public final class WidgetCoverVodDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChannelImageView channelImageView;

  @NonNull
  public final CommercializationIconView commercializationIconView;

  /**
   * The root view cast to FrameLayout, not a child; it is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoverImageView coverImageView;

  @NonNull
  public final LogoImageView logoImageView;

  /**
   * Typed as plain View, so any view class carrying this id is accepted; the same holds for
   * shadowView.
   */
  @NonNull
  public final View logoShadowView;

  @NonNull
  public final CoverImageView portraitCoverImageView;

  @NonNull
  public final DecoratorTextView releaseDateTextView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final DecoratorTextView titleTextView;

  private WidgetCoverVodDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ChannelImageView channelImageView,
      @NonNull CommercializationIconView commercializationIconView,
      @NonNull FrameLayout contentFrame, @NonNull CoverImageView coverImageView,
      @NonNull LogoImageView logoImageView, @NonNull View logoShadowView,
      @NonNull CoverImageView portraitCoverImageView,
      @NonNull DecoratorTextView releaseDateTextView, @NonNull View shadowView,
      @NonNull DecoratorTextView titleTextView) {
    this.rootView = rootView;
    this.channelImageView = channelImageView;
    this.commercializationIconView = commercializationIconView;
    this.contentFrame = contentFrame;
    this.coverImageView = coverImageView;
    this.logoImageView = logoImageView;
    this.logoShadowView = logoShadowView;
    this.portraitCoverImageView = portraitCoverImageView;
    this.releaseDateTextView = releaseDateTextView;
    this.shadowView = shadowView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a FrameLayout root containing all eight ids. A failed lookup throws, so the method
   * never returns a partial binding.
   */
  @NonNull
  public static WidgetCoverVodDetailBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its ID kept in "id".
    int id;
    // Each of the eight lookups can leave this block early, with id still set to the id that
    // failed.
    missingId: {
      id = R.id.channelImageView;
      ChannelImageView channelImageView = ViewBindings.findChildViewById(rootView, id);
      if (channelImageView == null) {
        break missingId;
      }

      id = R.id.commercializationIconView;
      CommercializationIconView commercializationIconView =
          ViewBindings.findChildViewById(rootView, id);
      if (commercializationIconView == null) {
        break missingId;
      }

      // This cast sits between the second and third lookups. A root that is not a FrameLayout is
      // reported with ClassCastException only if channelImageView and commercializationIconView
      // were both found.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.coverImageView;
      CoverImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      LogoImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.logoShadowView;
      View logoShadowView = ViewBindings.findChildViewById(rootView, id);
      if (logoShadowView == null) {
        break missingId;
      }

      // The second CoverImageView is checked separately, so the layout must contain both cover ids
      // even if only one is shown.
      id = R.id.portraitCoverImageView;
      CoverImageView portraitCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (portraitCoverImageView == null) {
        break missingId;
      }

      // The resource id is named releaseDateTexView while the field is named releaseDateTextView.
      // The layout must declare the id exactly as written here.
      id = R.id.releaseDateTexView;
      DecoratorTextView releaseDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (releaseDateTextView == null) {
        break missingId;
      }

      id = R.id.shadowView;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      DecoratorTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Every argument has passed its null check by now. The root cast repeats the one already
      // done for contentFrame, so it cannot fail here.
      return new WidgetCoverVodDetailBinding((FrameLayout) rootView, channelImageView,
          commercializationIconView, contentFrame, coverImageView, logoImageView, logoShadowView,
          portraitCoverImageView, releaseDateTextView, shadowView, titleTextView);
    }
    // For example, if portraitCoverImageView is absent, id holds R.id.portraitCoverImageView and
    // the message ends with id/portraitCoverImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent is required here. Inflation uses it for the root's layout parameters without attaching,
   * and addView attaches the root only when attachToParent is true.
   */
  @NonNull
  public static WidgetCoverVodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_cover_vod_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
