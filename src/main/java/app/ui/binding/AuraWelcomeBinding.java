/*
 * Gives typed access to the greeting texts, images and guidelines of the fragment_aura_welcome
 * layout. inflate inflates the layout, attaches it to the parent when asked and passes the root to
 * bind; bind can also be used on its own with a root inflated elsewhere. bind resolves eight
 * children by id in a fixed order and aborts at the first absent one with a NullPointerException
 * that names it. It then casts the root to ConstraintLayout for both the private root and the
 * public container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

/** ViewBinding for {@code fragment_aura_welcome.xml}. */
@SuppressWarnings("all")
public final class AuraWelcomeBinding implements ViewBinding {
  /**
   * Same object as container. It is kept private, and the ViewBinding contract is served through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The greeting fields are bound to ids that use the aura_gretting_ spelling, so any search of
   * the layout must use the id form, not the field name.
   */
  @NonNull
  public final DecoratorTextView greetingMessage;

  @NonNull
  public final DecoratorTextView greetingMessage2;

  @NonNull
  public final DecoratorTextView greetingTitle;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final ImageView auraImage;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ConstraintLayout container;

  private AuraWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratorTextView greetingMessage, @NonNull DecoratorTextView greetingMessage2,
      @NonNull DecoratorTextView greetingTitle, @NonNull ImageView groupImage,
      @NonNull ImageView auraImage, @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.greetingMessage = greetingMessage;
    this.greetingMessage2 = greetingMessage2;
    this.greetingTitle = greetingTitle;
    this.groupImage = groupImage;
    this.auraImage = auraImage;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuraWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root that bind expects rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_aura_welcome, parent, false);
    // The root is attached manually. A null parent combined with attachToParent set to true throws
    // a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuraWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared. A break leaves id set to the missing
    // view's id for the error message after the block.
    missingId: {
      id = R.id.aura_gretting_message;
      DecoratorTextView greetingMessage = ViewBindings.findChildViewById(rootView, id);
      if (greetingMessage == null) {
        break missingId;
      }

      id = R.id.aura_gretting_message_2;
      DecoratorTextView greetingMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (greetingMessage2 == null) {
        break missingId;
      }

      id = R.id.aura_gretting_title;
      DecoratorTextView greetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (greetingTitle == null) {
        break missingId;
      }

      id = R.id.aura_group_image;
      ImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.aura_image;
      ImageView auraImage = ViewBindings.findChildViewById(rootView, id);
      if (auraImage == null) {
        break missingId;
      }

      // This guideline id is also used by fragment_aura_results. Lookups are made relative to
      // rootView, so each binding finds the copy inside its own tree.
      id = R.id.guideline;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      // Unchecked cast: a root of another type throws a ClassCastException, but only after all
      // eight lookups have succeeded.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new AuraWelcomeBinding((ConstraintLayout) rootView, greetingMessage, greetingMessage2,
          greetingTitle, groupImage, auraImage, guideline1, guideline2, guideline3, container);
    }
    // Reached only through a break. For example, if aura_image is absent, id still holds that id
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
