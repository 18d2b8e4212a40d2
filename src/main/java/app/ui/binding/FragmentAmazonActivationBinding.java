/*
 * Gives typed access to the activation screen's views. inflate builds the layout and hands it to
 * bind, which finds each required child by id and wraps them together with the scroll-view root.
 * bind checks the children in a fixed order. At the first one that is absent it throws
 * NullPointerException naming that id's resource, so a layout missing several views reports only
 * the first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class FragmentAmazonActivationBinding implements ViewBinding {
  private final ScrollView root;

  public final ButtonLayout activationButton;

  public final DecoratorTextView firstDescription;

  public final CoverImageView activationImage;

  public final ConstraintLayout activationLayout;

  /**
   * Same object as root; the layout's root is also exposed under its own name.
   */
  public final ScrollView rootScroll;

  public final DecoratorTextView secondDescription;

  private FragmentAmazonActivationBinding(ScrollView root, ButtonLayout activationButton,
      DecoratorTextView firstDescription, CoverImageView activationImage,
      ConstraintLayout activationLayout, ScrollView rootScroll,
      DecoratorTextView secondDescription) {
    this.root = root;
    this.activationButton = activationButton;
    this.firstDescription = firstDescription;
    this.activationImage = activationImage;
    this.activationLayout = activationLayout;
    this.rootScroll = rootScroll;
    this.secondDescription = secondDescription;
  }

  @Override
  public ScrollView getRoot() {
    return root;
  }

  public static FragmentAmazonActivationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the root itself rather than the parent, while a
    // non-null parent still supplies its layout params. The root is then added by hand only when
    // asked, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_amazon_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentAmazonActivationBinding.bind(root);
  }

  public static FragmentAmazonActivationBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_amazon_activation;
      ButtonLayout activationButton = ViewBindings.findChildViewById(rootView, id);
      if (activationButton == null) {
        break missingId;
      }

      id = R.id.first_description_amazon_activation;
      DecoratorTextView firstDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstDescription == null) {
        break missingId;
      }

      id = R.id.image_amazon_activation;
      CoverImageView activationImage = ViewBindings.findChildViewById(rootView, id);
      if (activationImage == null) {
        break missingId;
      }

      id = R.id.layout_amazon_activation;
      ConstraintLayout activationLayout = ViewBindings.findChildViewById(rootView, id);
      if (activationLayout == null) {
        break missingId;
      }

      // The root needs no lookup. A root that is not a ScrollView fails this cast with
      // ClassCastException before the last child is checked.
      ScrollView rootScroll = (ScrollView) rootView;

      id = R.id.second_description_amazon_activation;
      DecoratorTextView secondDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondDescription == null) {
        break missingId;
      }

      return new FragmentAmazonActivationBinding((ScrollView) rootView, activationButton, firstDescription, activationImage, activationLayout, rootScroll, secondDescription);
    }
    // id still holds the last id tried, which is the one whose lookup returned null. For example,
    // a missing second description is reported under the resource name of
    // second_description_amazon_activation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
