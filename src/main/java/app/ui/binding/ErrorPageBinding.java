/*
 * Binds an existing error page view: a LinearLayout root with a description text, an image, a
 * retry text and a title text. bind resolves those four children by id and returns them with the
 * root, which is also exposed as contentLayout. HomeBffFragmentBinding uses this binding for its
 * nested error view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorPageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout contentLayout;

  public final DecoratorTextView descriptionText;

  public final AppCompatImageView imageView;

  public final DecoratorTextView retryText;

  public final DecoratorTextView titleText;

  private ErrorPageBinding(LinearLayout rootView,
      DecoratorTextView descriptionText, AppCompatImageView imageView,
      LinearLayout contentLayout, DecoratorTextView retryText,
      DecoratorTextView titleText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.retryText = retryText;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ErrorPageBinding bind(View rootView) {
    // A missing child view sets id and breaks out to the error below.
    int id;
    missingId: {
      // Checks run in this order: description, image, root cast, retry, title. The first missing
      // id ends the block and is the one named in the exception.
      DecoratorTextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.error_page_desc_text_view);
      if (descriptionText == null) {
        id = R.id.error_page_desc_text_view;
        break missingId;
      }

      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, R.id.error_page_image_view);
      if (imageView == null) {
        id = R.id.error_page_image_view;
        break missingId;
      }

      // The cast sits between lookups, so a wrong root type surfaces as ClassCastException only
      // after description and image are found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      DecoratorTextView retryText = ViewBindings.findChildViewById(rootView, R.id.error_page_retry_text_view);
      if (retryText == null) {
        id = R.id.error_page_retry_text_view;
        break missingId;
      }

      // Title is checked last, so a layout missing only the title still runs the three earlier
      // lookups before throwing.
      DecoratorTextView titleText = ViewBindings.findChildViewById(rootView, R.id.error_page_title_text_view);
      if (titleText == null) {
        id = R.id.error_page_title_text_view;
        break missingId;
      }

      return new ErrorPageBinding((LinearLayout) rootView, descriptionText, imageView,
          contentLayout, retryText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
