/*
 * Binds one item_subscription_available view to typed fields for its ten required child views,
 * from the purchase button and info guidelines to the price and recurrence-taxes texts. inflate
 * creates the item, attaches it only on request, and passes the root to bind. bind checks the
 * children in a fixed order and either returns one holder with all of them or throws naming the
 * first absent id. getRoot() returns the ConstraintLayout root passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.SubscriptionButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class SubscriptionAvailableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SubscriptionButtonLayout buttonItemSubscriptionPurchase;

  @NonNull
  public final Guideline guidelineItemSubscriptionAvailableInfoEnd;

  @NonNull
  public final Guideline guidelineItemSubscriptionAvailableInfoStart;

  @NonNull
  public final CommercializationIconView imageCommercializationIcon;

  @NonNull
  public final CoverImageView imageItemSubscriptionAvailable;

  @NonNull
  public final DecoratorTextView textItemSubscriptionAvailableDescription;

  @NonNull
  public final DecoratorTextView textItemSubscriptionAvailableName;

  @NonNull
  public final DecoratorTextView textItemSubscriptionAvailablePrice;

  @NonNull
  public final LinearLayout textItemSubscriptionAvailablePriceContainer;

  @NonNull
  public final DecoratorTextView textItemSubscriptionAvailableRecurrenceTaxes;

  private SubscriptionAvailableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubscriptionButtonLayout buttonItemSubscriptionPurchase,
      @NonNull Guideline guidelineItemSubscriptionAvailableInfoEnd,
      @NonNull Guideline guidelineItemSubscriptionAvailableInfoStart,
      @NonNull CommercializationIconView imageCommercializationIcon,
      @NonNull CoverImageView imageItemSubscriptionAvailable,
      @NonNull DecoratorTextView textItemSubscriptionAvailableDescription,
      @NonNull DecoratorTextView textItemSubscriptionAvailableName,
      @NonNull DecoratorTextView textItemSubscriptionAvailablePrice,
      @NonNull LinearLayout textItemSubscriptionAvailablePriceContainer,
      @NonNull DecoratorTextView textItemSubscriptionAvailableRecurrenceTaxes) {
    this.rootView = rootView;
    this.buttonItemSubscriptionPurchase = buttonItemSubscriptionPurchase;
    this.guidelineItemSubscriptionAvailableInfoEnd = guidelineItemSubscriptionAvailableInfoEnd;
    this.guidelineItemSubscriptionAvailableInfoStart = guidelineItemSubscriptionAvailableInfoStart;
    this.imageCommercializationIcon = imageCommercializationIcon;
    this.imageItemSubscriptionAvailable = imageItemSubscriptionAvailable;
    this.textItemSubscriptionAvailableDescription = textItemSubscriptionAvailableDescription;
    this.textItemSubscriptionAvailableName = textItemSubscriptionAvailableName;
    this.textItemSubscriptionAvailablePrice = textItemSubscriptionAvailablePrice;
    this.textItemSubscriptionAvailablePriceContainer = textItemSubscriptionAvailablePriceContainer;
    this.textItemSubscriptionAvailableRecurrenceTaxes = textItemSubscriptionAvailableRecurrenceTaxes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionAvailableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation: a given parent supplies layout params for the root, but the inflater
    // does not add the view to it.
    View root = inflater.inflate(R.layout.item_subscription_available, parent, false);
    // Attaching here rather than through inflate keeps root pointing at the inflated item;
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path through inflate ends in bind, so a layout missing a child fails at inflation
    // time, not when a field is first used.
    return bind(root);
  }

  @NonNull
  public static SubscriptionAvailableItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Lookups run in field order, and id is reassigned before each one, so a break reports exactly
    // the view that was absent.
    missingId: {
      id = R.id.button_item_subscription_purchase;
      SubscriptionButtonLayout buttonItemSubscriptionPurchase = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemSubscriptionPurchase == null) {
        break missingId;
      }

      // Both guidelines are required even though they only position other views; a layout without
      // them fails here.
      id = R.id.guideline_item_subscription_available_info_end;
      Guideline guidelineItemSubscriptionAvailableInfoEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineItemSubscriptionAvailableInfoEnd == null) {
        break missingId;
      }

      id = R.id.guideline_item_subscription_available_info_start;
      Guideline guidelineItemSubscriptionAvailableInfoStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineItemSubscriptionAvailableInfoStart == null) {
        break missingId;
      }

      id = R.id.image_commercialization_icon;
      CommercializationIconView imageCommercializationIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageCommercializationIcon == null) {
        break missingId;
      }

      // If both images are absent, image_commercialization_icon is reported, because it is checked
      // before image_item_subscription_available.
      id = R.id.image_item_subscription_available;
      CoverImageView imageItemSubscriptionAvailable = ViewBindings.findChildViewById(rootView, id);
      if (imageItemSubscriptionAvailable == null) {
        break missingId;
      }

      id = R.id.text_item_subscription_available_description;
      DecoratorTextView textItemSubscriptionAvailableDescription = ViewBindings.findChildViewById(rootView, id);
      if (textItemSubscriptionAvailableDescription == null) {
        break missingId;
      }

      id = R.id.text_item_subscription_available_name;
      DecoratorTextView textItemSubscriptionAvailableName = ViewBindings.findChildViewById(rootView, id);
      if (textItemSubscriptionAvailableName == null) {
        break missingId;
      }

      id = R.id.text_item_subscription_available_price;
      DecoratorTextView textItemSubscriptionAvailablePrice = ViewBindings.findChildViewById(rootView, id);
      if (textItemSubscriptionAvailablePrice == null) {
        break missingId;
      }

      id = R.id.text_item_subscription_available_price_container;
      // Assigned straight to LinearLayout, so a view of another type under this id throws
      // ClassCastException instead of reaching the missing-id report.
      LinearLayout textItemSubscriptionAvailablePriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (textItemSubscriptionAvailablePriceContainer == null) {
        break missingId;
      }

      id = R.id.text_item_subscription_available_recurrence_taxes;
      // Last required child; once it is found, no break can happen and the holder is built.
      DecoratorTextView textItemSubscriptionAvailableRecurrenceTaxes = ViewBindings.findChildViewById(rootView, id);
      if (textItemSubscriptionAvailableRecurrenceTaxes == null) {
        break missingId;
      }

      // The root is cast only after all ten children were found, so a wrong root type throws
      // ClassCastException rather than the missing-id error.
      return new SubscriptionAvailableItemBinding((ConstraintLayout) rootView,
          buttonItemSubscriptionPurchase, guidelineItemSubscriptionAvailableInfoEnd,
          guidelineItemSubscriptionAvailableInfoStart, imageCommercializationIcon,
          imageItemSubscriptionAvailable, textItemSubscriptionAvailableDescription,
          textItemSubscriptionAvailableName, textItemSubscriptionAvailablePrice,
          textItemSubscriptionAvailablePriceContainer,
          textItemSubscriptionAvailableRecurrenceTaxes);
    }
    // Reached only through a break; getResourceName turns the stored numeric id into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException, with the resource name appended to a
    // fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
