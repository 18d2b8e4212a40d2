/*
 * Holds typed references to a FrameLayout screen with an error page, a loading view, a no-contents
 * area and a list. bind checks the children in order and fails on the first one that is missing.
 * The error page and no-contents children are wrapped in their own bindings, which can throw while
 * they are being built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;

public final class FragmentMytvBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorPageBinding errorView;

  /**
   * The same object as rootView, because bind takes it directly from the root.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final NoContentsBinding noContents;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMytvBinding(@NonNull FrameLayout rootView, @NonNull ErrorPageBinding errorView,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout loadingView,
      @NonNull NoContentsBinding noContents, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.frameLayout = frameLayout;
    this.loadingView = loadingView;
    this.noContents = noContents;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMytvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_mytv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMytvBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.error_view;
      View errorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // Built right after its lookup, so any exception from the nested bind is thrown before
      // loading_view, no_contents and recycler_view are checked.
      ErrorPageBinding binding_errorView = ErrorPageBinding.bind(errorView);

      // Not a lookup: the root itself is this frame, so a root of another class fails here with
      // ClassCastException.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.loading_view;
      LinearLayout loadingView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.no_contents;
      View noContents = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noContents == null) {
        break missingId;
      }
      NoContentsBinding binding_noContents = NoContentsBinding.bind(noContents);

      id = R.id.recycler_view;
      RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentMytvBinding((FrameLayout) rootView, binding_errorView, frameLayout,
          loadingView, binding_noContents, recyclerView);
    }
    // Reached only through a break; id still holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
