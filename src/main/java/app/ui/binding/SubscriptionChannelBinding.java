/*
 * Binds a subscription channel item's root ConstraintLayout to typed fields for its button, image,
 * title, description and info texts. The guideline and the image container are fetched without a
 * check and may be null. Only the five other children can make bind fail with a
 * NullPointerException naming the missing id. The root also serves as
 * subscriptionChannelsRootLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubscriptionChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Callers must check this for null before using it, since bind stores whatever the lookup
   * returned.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ButtonLayout subscriptionChannelButton;

  @NonNull
  public final DecoratorTextView subscriptionChannelDescription;

  @NonNull
  public final CoverImageView subscriptionChannelImage;

  /**
   * May be null for the same reason. subscriptionChannelImage is looked up from the root
   * independently of it, so the image can bind even when this container is absent.
   */
  @Nullable
  public final ConstraintLayout subscriptionChannelImageContainer;

  @NonNull
  public final DecoratorTextView subscriptionChannelInfo;

  @NonNull
  public final DecoratorTextView subscriptionChannelTitle;

  @NonNull
  public final ConstraintLayout subscriptionChannelsRootLayout;

  private SubscriptionChannelBinding(@NonNull ConstraintLayout rootView, @Nullable Guideline guideline,
      @NonNull ButtonLayout subscriptionChannelButton,
      @NonNull DecoratorTextView subscriptionChannelDescription,
      @NonNull CoverImageView subscriptionChannelImage,
      @Nullable ConstraintLayout subscriptionChannelImageContainer,
      @NonNull DecoratorTextView subscriptionChannelInfo,
      @NonNull DecoratorTextView subscriptionChannelTitle,
      @NonNull ConstraintLayout subscriptionChannelsRootLayout) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.subscriptionChannelButton = subscriptionChannelButton;
    this.subscriptionChannelDescription = subscriptionChannelDescription;
    this.subscriptionChannelImage = subscriptionChannelImage;
    this.subscriptionChannelImageContainer = subscriptionChannelImageContainer;
    this.subscriptionChannelInfo = subscriptionChannelInfo;
    this.subscriptionChannelTitle = subscriptionChannelTitle;
    this.subscriptionChannelsRootLayout = subscriptionChannelsRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionChannelBinding bind(@NonNull View rootView) {
    // Only required lookups assign id, so the optional ones can never appear in the failure
    // message.
    int id;
    missingId: {
      // Optional view: not present in every layout variant
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      // From here on, a null result breaks out and the current id is reported; the guideline
      // result above is kept as is, null included.
      id = R.id.subscription_channel_button;
      ButtonLayout subscriptionChannelButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionChannelButton == null) {
        break missingId;
      }

      id = R.id.subscription_channel_description;
      DecoratorTextView subscriptionChannelDescription = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionChannelDescription == null) {
        break missingId;
      }

      id = R.id.subscription_channel_image;
      CoverImageView subscriptionChannelImage = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionChannelImage == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      ConstraintLayout subscriptionChannelImageContainer = ViewBindings.findChildViewById(rootView,
          R.id.subscription_channel_image_container);

      // Required checks resume after the optional container, which is passed on even when it is
      // null.
      id = R.id.subscription_channel_info;
      DecoratorTextView subscriptionChannelInfo = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionChannelInfo == null) {
        break missingId;
      }

      id = R.id.subscription_channel_title;
      DecoratorTextView subscriptionChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionChannelTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException after
      // all five required children were found.
      ConstraintLayout subscriptionChannelsRootLayout = (ConstraintLayout) rootView;

      return new SubscriptionChannelBinding((ConstraintLayout) rootView, guideline,
          subscriptionChannelButton, subscriptionChannelDescription, subscriptionChannelImage,
          subscriptionChannelImageContainer, subscriptionChannelInfo, subscriptionChannelTitle,
          subscriptionChannelsRootLayout);
    }
    // Example: if subscription_channel_info is missing, id equals R.id.subscription_channel_info;
    // a missing guideline or image container never reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
