/*
 * Binds the playlist fragment's view tree: a FrameLayout root holding a RecyclerView, a loading
 * view and two included sub-layouts for the error and empty states. bind finds each by id in order
 * and wraps the two included views in their own bindings, so callers reach the inner widgets
 * through errorView and noContentsView. inflate creates the tree from fragment_playlist and passes
 * it to bind. The first absent id ends binding with a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

public final class FragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding over the view with id error_view, not that view itself.
   */
  @NonNull
  public final ErrorPageBinding errorView;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * Holds a NoContentsBinding built over the view with id no_contents_view, so its contentLayout
   * is that view.
   */
  @NonNull
  public final NoContentsBinding noContentsView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentPlaylistBinding(@NonNull FrameLayout rootView,
      @NonNull ErrorPageBinding errorView, @NonNull LinearLayout loadingView,
      @NonNull NoContentsBinding noContentsView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.noContentsView = noContentsView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its ID kept in "id".
    int id;
    missingId: {
      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding before any later id is looked up. Only the
      // wrapper is kept in the fields.
      ErrorPageBinding binding_errorView = ErrorPageBinding.bind(errorView);

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.no_contents_view;
      View noContentsView = ViewBindings.findChildViewById(rootView, id);
      if (noContentsView == null) {
        break missingId;
      }
      // NoContentsBinding.bind throws its own NullPointerException if one of its four children is
      // missing, so that error surfaces before recycler_view is checked.
      NoContentsBinding binding_noContentsView = NoContentsBinding.bind(noContentsView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout; this cast runs only after all
      // four lookups succeed.
      return new FragmentPlaylistBinding((FrameLayout) rootView, binding_errorView, loadingView,
          binding_noContentsView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout parameters from parent without being attached. It is added below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
