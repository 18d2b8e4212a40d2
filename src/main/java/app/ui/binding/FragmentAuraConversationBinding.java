/*
 * Binds the views of the fragment_aura_conversation layout: four text views, a check image, a
 * nested greeting ConstraintLayout, an options list and eleven guidelines. inflate creates the
 * tree and passes its root to bind. bind finds each child by id in a fixed sequence and stops at
 * the first one absent. layoutRoot and the private rootView both refer to the ConstraintLayout
 * root, which is taken by cast rather than by lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAuraConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final DecoratorTextView firstTitle;

  @NonNull
  public final DecoratorTextView greetingMessage;

  @NonNull
  public final DecoratorTextView microphoneText;

  @NonNull
  public final DecoratorTextView secondTitle;

  /**
   * A nested ConstraintLayout found by id below the root; it is a separate view from layoutRoot.
   */
  @NonNull
  public final ConstraintLayout greetingLayout;

  /**
   * Guidelines are held as views like any other child, and each one must exist in the layout or
   * bind fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ListView optionsList;

  /**
   * Public alias of rootView; both are set from the same root in bind.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  private FragmentAuraConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkImage, @NonNull DecoratorTextView firstTitle,
      @NonNull DecoratorTextView greetingMessage, @NonNull DecoratorTextView microphoneText,
      @NonNull DecoratorTextView secondTitle, @NonNull ConstraintLayout greetingLayout,
      @NonNull Guideline guideline, @NonNull Guideline guideline10, @NonNull Guideline guideline11,
      @NonNull Guideline guideline12, @NonNull Guideline guideline13, @NonNull Guideline guideline2,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull Guideline guideline7, @NonNull Guideline guideline8, @NonNull ListView optionsList,
      @NonNull ConstraintLayout layoutRoot) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.firstTitle = firstTitle;
    this.greetingMessage = greetingMessage;
    this.microphoneText = microphoneText;
    this.secondTitle = secondTitle;
    this.greetingLayout = greetingLayout;
    this.guideline = guideline;
    this.guideline10 = guideline10;
    this.guideline11 = guideline11;
    this.guideline12 = guideline12;
    this.guideline13 = guideline13;
    this.guideline2 = guideline2;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.optionsList = optionsList;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuraConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root even when parent is
    // given, while parent still supplies layout params. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_aura_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuraConversationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before every search, so breaking out leaves it on the view that was not found.
    // For example, if guideline12 is missing, the nine lookups before it have succeeded and the
    // message names guideline12.
    missingId: {
      id = R.id.aura_check_image;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.aura_first_title;
      DecoratorTextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.aura_gretting_message;
      DecoratorTextView greetingMessage = ViewBindings.findChildViewById(rootView, id);
      if (greetingMessage == null) {
        break missingId;
      }

      id = R.id.aura_microphone_textview;
      DecoratorTextView microphoneText = ViewBindings.findChildViewById(rootView, id);
      if (microphoneText == null) {
        break missingId;
      }

      id = R.id.aura_second_title;
      DecoratorTextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.constraint_layout_gretting;
      ConstraintLayout greetingLayout = ViewBindings.findChildViewById(rootView, id);
      if (greetingLayout == null) {
        break missingId;
      }

      // Guideline lookups follow the field order, not numeric order; guideline2 is checked after
      // guideline13.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.listview_options;
      ListView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      // Taken from the root by cast, after every child was found; a root of another type throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      return new FragmentAuraConversationBinding((ConstraintLayout) rootView, checkImage,
          firstTitle, greetingMessage, microphoneText, secondTitle, greetingLayout, guideline,
          guideline10, guideline11, guideline12, guideline13, guideline2, guideline4, guideline5,
          guideline6, guideline7, guideline8, optionsList, layoutRoot);
    }
    // Reached only by a break. getResourceName gives the package:id/entry form, and an id unknown
    // to the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
