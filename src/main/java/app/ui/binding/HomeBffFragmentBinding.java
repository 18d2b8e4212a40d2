/*
 * Binds the fragment_home_bff layout, a FrameLayout root holding an error page, a loading view, a
 * no-contents view and a recycler view. inflate creates the tree and calls bind, which resolves
 * each child in order. The error and no-contents children are wrapped at once in their own
 * bindings, so callers reach their inner views through errorView and noContentsView. container and
 * getRoot are the same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeBffFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout container;

  public final ErrorPageBinding errorView;

  public final LinearLayout loadingView;

  public final NoContentsBinding noContentsView;

  public final RecyclerView recyclerView;

  private HomeBffFragmentBinding(FrameLayout rootView, ErrorPageBinding errorView,
      FrameLayout container, LinearLayout loadingView,
      NoContentsBinding noContentsView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.container = container;
    this.loadingView = loadingView;
    this.noContentsView = noContentsView;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static HomeBffFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind always receives the fragment root. A null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_home_bff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeBffFragmentBinding bind(View rootView) {
    // A missing child view sets id and breaks out to the error below.
    int id;
    missingId: {
      // The error view is found as a plain View and passed to ErrorPageBinding.bind immediately. A
      // missing child inside it throws from there before loading_view or any later id is checked.
      View errorView = ViewBindings.findChildViewById(rootView, R.id.error_view);
      if (errorView == null) {
        id = R.id.error_view;
        break missingId;
      }
      ErrorPageBinding errorViewBinding = ErrorPageBinding.bind(errorView);

      // The root cast follows the error page binding, so a wrong root type is only seen once the
      // error view has bound.
      FrameLayout container = (FrameLayout) rootView;

      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
      if (loadingView == null) {
        id = R.id.loading_view;
        break missingId;
      }

      View noContents = ViewBindings.findChildViewById(rootView, R.id.no_contents);
      if (noContents == null) {
        id = R.id.no_contents;
        break missingId;
      }
      NoContentsBinding noContentsBinding = NoContentsBinding.bind(noContents);

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      return new HomeBffFragmentBinding((FrameLayout) rootView, errorViewBinding, container,
          loadingView, noContentsBinding, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
