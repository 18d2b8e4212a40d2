/*
 * Gives typed access to the age-rating image and descriptor text of the
 * widget_descriptors_and_age_rating layout, whose root LinearLayout is also exposed as
 * descriptorsContainer. inflate creates the tree unattached, adds it to the parent when asked, and
 * passes it to bind. bind looks up the two children in order and throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.AgeRatingImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class WidgetDescriptorsAgeRatingBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayout rootLayout;

  public final AgeRatingImageView ageRatingImage;

  public final LinearLayout descriptorsContainer;

  public final DecoratorTextView descriptorsTextView;

  private WidgetDescriptorsAgeRatingBinding(LinearLayout rootLayout,
      AgeRatingImageView ageRatingImage, LinearLayout descriptorsContainer,
      DecoratorTextView descriptorsTextView) {
    this.rootLayout = rootLayout;
    this.ageRatingImage = ageRatingImage;
    this.descriptorsContainer = descriptorsContainer;
    this.descriptorsTextView = descriptorsTextView;
  }

  public static WidgetDescriptorsAgeRatingBinding bind(View view) {
    int i = R.id.ageRatingImageView;
    missingId: {
      AgeRatingImageView ageRatingImage = (AgeRatingImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ageRatingImageView);
      if (ageRatingImage == null) {
        break missingId;
      }
      // The container is the root view itself, cast here; a root that is not a LinearLayout throws
      // ClassCastException, but only after the image lookup succeeds.
      LinearLayout descriptorsContainer = (LinearLayout) view;
      i = R.id.descriptorsTextView;
      DecoratorTextView descriptorsTextView = (DecoratorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.descriptorsTextView);
      if (descriptorsTextView == null) {
        break missingId;
      }

      return new WidgetDescriptorsAgeRatingBinding((LinearLayout) view, ageRatingImage, descriptorsContainer, descriptorsTextView);
    }
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static WidgetDescriptorsAgeRatingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View view = inflater.inflate(R.layout.widget_descriptors_and_age_rating, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
