/*
 * Exposes the views of a panic-mode screen: an editorial cover, an image, title and link texts, a
 * play button and three guidelines. inflate loads fragment_panic_mode and passes the root to bind.
 * bind checks eight ids in a fixed order and only then casts the root to ConstraintLayout and
 * builds the binding. Unlike several sibling bindings, the root is reachable only through getRoot,
 * with no separate container field. The first missing id ends the lookups with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.layouts.EditorialCoverLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPanicModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditorialCoverLayout editorialCoverLayout;

  @NonNull
  public final Guideline imageLeftGuideline;

  @NonNull
  public final AppCompatImageView imagePanicMode;

  @NonNull
  public final Guideline imageTopGuideline;

  @NonNull
  public final Guideline linkRightGuideline;

  @NonNull
  public final DecoratorTextView linkTextView;

  @NonNull
  public final ButtonLayout playButton;

  @NonNull
  public final DecoratorTextView titleTextView;

  /**
   * Parameters are positional and several share a type (three Guidelines, two DecoratorTextViews).
   * Callers must keep this order in step with the field assignments below.
   */
  private FragmentPanicModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditorialCoverLayout editorialCoverLayout, @NonNull Guideline imageLeftGuideline,
      @NonNull AppCompatImageView imagePanicMode, @NonNull Guideline imageTopGuideline,
      @NonNull Guideline linkRightGuideline, @NonNull DecoratorTextView linkTextView,
      @NonNull ButtonLayout playButton, @NonNull DecoratorTextView titleTextView) {
    this.rootView = rootView;
    this.editorialCoverLayout = editorialCoverLayout;
    this.imageLeftGuideline = imageLeftGuideline;
    this.imagePanicMode = imagePanicMode;
    this.imageTopGuideline = imageTopGuideline;
    this.linkRightGuideline = linkRightGuideline;
    this.linkTextView = linkTextView;
    this.playButton = playButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanicModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is never attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanicModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params for the root while the attach is done by hand
    // below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_panic_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanicModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.editorial_cover_layout;
      // If the id exists but the view is not an EditorialCoverLayout, this cast throws
      // ClassCastException rather than reaching the missing-view message.
      EditorialCoverLayout editorialCoverLayout = (EditorialCoverLayout) ViewBindings.findChildViewById(rootView, id);
      if (editorialCoverLayout == null) {
        break missingId;
      }

      id = R.id.image_left_guideline;
      Guideline imageLeftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (imageLeftGuideline == null) {
        break missingId;
      }

      id = R.id.image_panic_mode;
      AppCompatImageView imagePanicMode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePanicMode == null) {
        break missingId;
      }

      id = R.id.image_top_guideline;
      Guideline imageTopGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (imageTopGuideline == null) {
        break missingId;
      }

      id = R.id.link_right_guideline;
      Guideline linkRightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (linkRightGuideline == null) {
        break missingId;
      }

      id = R.id.link_text_view;
      DecoratorTextView linkTextView = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (linkTextView == null) {
        break missingId;
      }

      id = R.id.play_button;
      ButtonLayout playButton = (ButtonLayout) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // This id is searched under this root only, so a title_text_view in another layout has no
      // effect here.
      id = R.id.title_text_view;
      DecoratorTextView titleTextView = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast comes after all eight lookups. A non-ConstraintLayout root is reported only
      // once every child id has been found.
      return new FragmentPanicModeBinding((ConstraintLayout) rootView, editorialCoverLayout,
          imageLeftGuideline, imagePanicMode, imageTopGuideline, linkRightGuideline, linkTextView,
          playButton, titleTextView);
    }
    // For example, if play_button is absent, the lookup loop stops there with id set to it. The
    // message then reads Missing required view with ID: followed by a name of the form
    // package:id/play_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
