/*
 * Binds the fragment_aura_help layout to typed fields, so callers reach its progress bar,
 * recycler, title and three guidelines without repeated lookups. inflate builds the view tree and
 * hands its root to bind. bind finds each required child under that root and stops with an
 * exception naming the first one that is missing; otherwise it builds one immutable holder. The
 * root is also exposed as auraHelpLayout, so getRoot() and that field return the same
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class AuraHelpFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar auraHelpProgress;

  @NonNull
  public final RecyclerView auraHelpRecycler;

  @NonNull
  public final DecoratorTextView auraHelpTitle;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ConstraintLayout auraHelpLayout;

  private AuraHelpFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar auraHelpProgress, @NonNull RecyclerView auraHelpRecycler,
      @NonNull DecoratorTextView auraHelpTitle, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ConstraintLayout auraHelpLayout) {
    this.rootView = rootView;
    this.auraHelpProgress = auraHelpProgress;
    this.auraHelpRecycler = auraHelpRecycler;
    this.auraHelpTitle = auraHelpTitle;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.auraHelpLayout = auraHelpLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuraHelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // the parent without adding it, so attaching is left to this method; with a null parent no
    // such params are applied.
    View root = inflater.inflate(R.layout.fragment_aura_help, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuraHelpFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id naming the view that
    // failed. If the recycler and the title are both missing, the report names aura_help_recycler,
    // because it is checked first.
    missingId: {
      id = R.id.aura_help_progress;
      ProgressBar auraHelpProgress = ViewBindings.findChildViewById(rootView, id);
      if (auraHelpProgress == null) {
        break missingId;
      }

      id = R.id.aura_help_recycler;
      RecyclerView auraHelpRecycler = ViewBindings.findChildViewById(rootView, id);
      if (auraHelpRecycler == null) {
        break missingId;
      }

      id = R.id.aura_help_title;
      DecoratorTextView auraHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (auraHelpTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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

      // The root layout is exposed a second time as its own field.
      ConstraintLayout auraHelpLayout = (ConstraintLayout) rootView;
      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new AuraHelpFragmentBinding((ConstraintLayout) rootView, auraHelpProgress,
          auraHelpRecycler, auraHelpTitle, guideline, guideline2, guideline3, auraHelpLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
