/*
 * Binds an empty-state layout whose ConstraintLayout root holds an image, a title, a message and
 * an action text. bind checks the four children in order. It either returns a binding with every
 * field set or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class NoContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root itself under a second name, not a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView imageErrorPage;

  @NonNull
  public final DecoratorTextView noContentAction;

  @NonNull
  public final DecoratorTextView noContentMessage;

  @NonNull
  public final DecoratorTextView noContentTitle;

  private NoContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView imageErrorPage,
      @NonNull DecoratorTextView noContentAction, @NonNull DecoratorTextView noContentMessage,
      @NonNull DecoratorTextView noContentTitle) {
    this.rootView = rootView;
    this.container = container;
    this.imageErrorPage = imageErrorPage;
    this.noContentAction = noContentAction;
    this.noContentMessage = noContentMessage;
    this.noContentTitle = noContentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException at
      // once, even when children are also missing. id is still unassigned here, which Java allows
      // because this line cannot break out of the block.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.image_error_page;
      AppCompatImageView imageErrorPage = ViewBindings.findChildViewById(rootView, id);
      if (imageErrorPage == null) {
        break missingId;
      }

      id = R.id.no_content_action;
      // Title, message and action are all DecoratorTextView. If a layout gives any of these ids a
      // view of another type, assigning the lookup's result throws ClassCastException instead of
      // the missing-id error.
      DecoratorTextView noContentAction = ViewBindings.findChildViewById(rootView, id);
      if (noContentAction == null) {
        break missingId;
      }

      id = R.id.no_content_message;
      DecoratorTextView noContentMessage = ViewBindings.findChildViewById(rootView, id);
      if (noContentMessage == null) {
        break missingId;
      }

      id = R.id.no_content_title;
      DecoratorTextView noContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (noContentTitle == null) {
        break missingId;
      }

      return new NoContentBinding((ConstraintLayout) rootView, container, imageErrorPage,
          noContentAction, noContentMessage, noContentTitle);
    }
    // Example: with image_error_page present but no_content_message absent, id holds
    // R.id.no_content_message and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
