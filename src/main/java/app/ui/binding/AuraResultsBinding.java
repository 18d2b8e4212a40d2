/*
 * Holds typed references to the views of the fragment_aura_results layout, so callers can reach
 * them without repeated lookups. A caller either calls inflate, which inflates the layout and
 * passes its root to bind, or hands an already inflated root to bind directly. bind looks up each
 * required child by resource id in a fixed order. It stops at the first child it cannot find and
 * turns that id into a resource name for the exception message. The root must be a
 * ConstraintLayout, because it is cast to that type and stored both as the root and as the layout
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

/** ViewBinding for {@code fragment_aura_results.xml}. */
@SuppressWarnings("all")
public final class AuraResultsBinding implements ViewBinding {
  /**
   * The inflated root, exposed through getRoot. The same object is also published as the public
   * layout field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the view whose id is guideline, not guideline1, so the field number and the id name
   * differ.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View lineSeparator;

  @NonNull
  public final RecyclerView recyclerResults;

  @NonNull
  public final DecoratorTextView textViewResult;

  @NonNull
  public final DecoratorTextView titleTextView;

  private AuraResultsBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull ConstraintLayout layout,
      @NonNull View lineSeparator, @NonNull RecyclerView recyclerResults,
      @NonNull DecoratorTextView textViewResult, @NonNull DecoratorTextView titleTextView) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.layout = layout;
    this.lineSeparator = lineSeparator;
    this.recyclerResults = recyclerResults;
    this.textViewResult = textViewResult;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuraResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here, so the inflater returns the layout's own root rather
    // than the parent. Passing parent still lets the root's layout params be resolved against it.
    View root = inflater.inflate(R.layout.fragment_aura_results, parent, false);
    // When attaching, the root is added by hand. parent must be non-null in that case, or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuraResultsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id being
    // searched, so the code after the block can name the missing view. Reaching the return skips
    // the throw.
    missingId: {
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

      id = R.id.line_separator;
      View lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.recycler_results;
      RecyclerView recyclerResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResults == null) {
        break missingId;
      }

      // No lookup happens here, because layout is the root itself. A root that is not a
      // ConstraintLayout fails with a ClassCastException instead of the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.textView_result;
      DecoratorTextView textViewResult = ViewBindings.findChildViewById(rootView, id);
      if (textViewResult == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      DecoratorTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new AuraResultsBinding((ConstraintLayout) rootView, guideline1, guideline2, guideline3,
          layout, lineSeparator, recyclerResults, textViewResult, titleTextView);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry, so the
    // message names the view. Only the first missing view is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
