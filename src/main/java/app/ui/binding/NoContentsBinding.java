/*
 * Binds the empty-state layout: a LinearLayout root holding a button layout, a title, a
 * description and an image. bind finds the four children by id and throws a NullPointerException
 * naming the first one absent. It exposes the root twice, through getRoot and as contentLayout.
 * FragmentPlaylistBinding calls bind on the view it finds under no_contents_view, so this root is
 * that included view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class NoContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonLayout buttonLayout;

  @NonNull
  public final DecoratorTextView descriptionTextView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Not found by id: it is the root cast to LinearLayout, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DecoratorTextView titleTextView;

  private NoContentsBinding(@NonNull LinearLayout rootView, @NonNull ButtonLayout buttonLayout,
      @NonNull DecoratorTextView descriptionTextView, @NonNull AppCompatImageView imageView,
      @NonNull LinearLayout contentLayout, @NonNull DecoratorTextView titleTextView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a LinearLayout root. The four required ids are checked in the order button,
   * description, image, title, and the first missing one is the one reported.
   */
  @NonNull
  public static NoContentsBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its ID kept in "id".
    int id;
    missingId: {
      id = R.id.no_contents_button_layout;
      ButtonLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.no_contents_description_text_view;
      DecoratorTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.no_contents_image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This cast comes after three lookups. A root of another type that also lacks one of those
      // first three children therefore reports the missing child rather than a ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.no_contents_title_text_view;
      DecoratorTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new NoContentsBinding((LinearLayout) rootView, buttonLayout, descriptionTextView,
          imageView, contentLayout, titleTextView);
    }
    // id still holds the absent child's id, and getResourceName turns it into a readable name. A
    // missing title, for example, gives a message ending in id/no_contents_title_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
