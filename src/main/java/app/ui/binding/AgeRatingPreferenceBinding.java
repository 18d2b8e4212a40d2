/*
 * Holds typed references to the views of the age rating preference screen: a scrolling root, a
 * list, a save button, a switch and several text views. Callers either call inflate, which
 * inflates the layout and hands the new tree to bind, or call bind on a tree they already have.
 * bind looks up each required child by id and builds the holder only when all are present. A
 * holder that exists therefore has every field set, and the fields are final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorPreferenceTextView;

public final class AgeRatingPreferenceBinding implements ViewBinding {
  /**
   * Same object that bind received, kept private and returned by getRoot typed as a
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView ageRatingList;

  @NonNull
  public final ButtonLayout saveButton;

  @NonNull
  public final DecoratorPreferenceTextView ageRatingSummary;

  @NonNull
  public final DecoratorPreferenceTextView parentalControlDescription;

  @NonNull
  public final DecoratorPreferenceTextView parentalControlTitle;

  @NonNull
  public final DecoratorPreferenceTextView pinBlockingDescription;

  @NonNull
  public final SwitchCompat pinBlockingSwitch;

  @NonNull
  public final DecoratorPreferenceTextView pinBlockingTitle;

  private AgeRatingPreferenceBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView ageRatingList, @NonNull ButtonLayout saveButton,
      @NonNull DecoratorPreferenceTextView ageRatingSummary,
      @NonNull DecoratorPreferenceTextView parentalControlDescription,
      @NonNull DecoratorPreferenceTextView parentalControlTitle,
      @NonNull DecoratorPreferenceTextView pinBlockingDescription,
      @NonNull SwitchCompat pinBlockingSwitch, @NonNull DecoratorPreferenceTextView pinBlockingTitle) {
    this.rootView = rootView;
    this.ageRatingList = ageRatingList;
    this.saveButton = saveButton;
    this.ageRatingSummary = ageRatingSummary;
    this.parentalControlDescription = parentalControlDescription;
    this.parentalControlTitle = parentalControlTitle;
    this.pinBlockingDescription = pinBlockingDescription;
    this.pinBlockingSwitch = pinBlockingSwitch;
    this.pinBlockingTitle = pinBlockingTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AgeRatingPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params that suit the
    // parent's type without adding the view. Attaching is then done once, explicitly, below.
    View root = inflater.inflate(R.layout.fragment_age_rating_preference, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgeRatingPreferenceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labeled block: each lookup stores its id in id before searching, so a break leaves id naming
    // the view that was not found, and the code after the block turns it into the error. Lookups
    // run in alphabetical order of resource names. If both the save button and the pin blocking
    // title are missing, only age_rating_save_button is reported.
    missingId: {
      id = R.id.age_rating_list_recyclerview;
      // findChildViewById searches the children of rootView, not rootView itself. Its result is
      // cast to the declared type at this assignment, so a child with this id but another class
      // throws ClassCastException instead of the missing-view error.
      RecyclerView ageRatingList = ViewBindings.findChildViewById(rootView, id);
      if (ageRatingList == null) {
        break missingId;
      }

      id = R.id.age_rating_save_button;
      ButtonLayout saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.age_rating_summary_textview;
      DecoratorPreferenceTextView ageRatingSummary = ViewBindings.findChildViewById(rootView, id);
      if (ageRatingSummary == null) {
        break missingId;
      }

      id = R.id.parental_control_description_textview;
      DecoratorPreferenceTextView parentalControlDescription = ViewBindings.findChildViewById(rootView, id);
      if (parentalControlDescription == null) {
        break missingId;
      }

      id = R.id.parental_control_title_textview;
      DecoratorPreferenceTextView parentalControlTitle = ViewBindings.findChildViewById(rootView, id);
      if (parentalControlTitle == null) {
        break missingId;
      }

      id = R.id.parental_pin_blocking_description_textview;
      DecoratorPreferenceTextView pinBlockingDescription = ViewBindings.findChildViewById(rootView, id);
      if (pinBlockingDescription == null) {
        break missingId;
      }

      id = R.id.parental_pin_blocking_switch;
      SwitchCompat pinBlockingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pinBlockingSwitch == null) {
        break missingId;
      }

      id = R.id.parental_pin_blocking_title_textview;
      DecoratorPreferenceTextView pinBlockingTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinBlockingTitle == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new AgeRatingPreferenceBinding((NestedScrollView) rootView, ageRatingList, saveButton,
          ageRatingSummary, parentalControlDescription, parentalControlTitle, pinBlockingDescription,
          pinBlockingSwitch, pinBlockingTitle);
    }
    // getResourceName gives the full name, of the form package:id/entry, so the message names the
    // id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
