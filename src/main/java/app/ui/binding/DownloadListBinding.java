/*
 * Binds the download list screen, whose ConstraintLayout root holds a grid list of download items
 * and an included empty-state layout. inflate builds the tree and bind resolves both children
 * once, throwing with the resource name of whichever is missing first. The root is exposed twice,
 * as getRoot and as container, and the empty-state view is wrapped in a NoContentsBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.recyclerViews.GridRecyclerView;

public final class DownloadListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final GridRecyclerView downloadItemsList;

  public final NoContentsBinding noContents;

  private DownloadListBinding(ConstraintLayout rootView, ConstraintLayout container,
      GridRecyclerView downloadItemsList, NoContentsBinding noContents) {
    this.rootView = rootView;
    this.container = container;
    this.downloadItemsList = downloadItemsList;
    this.noContents = noContents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_d2p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root serves as container without a lookup. The cast comes before any search, so a root
      // of another type fails with ClassCastException before a missing child could be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.list_download_items;
      GridRecyclerView downloadItemsList = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemsList == null) {
        break missingId;
      }

      id = R.id.mytv_nocontents_linearlayout;
      View noContents = ViewBindings.findChildViewById(rootView, id);
      if (noContents == null) {
        break missingId;
      }
      // Wraps the included empty-state view; that bind may throw for its own missing children.
      NoContentsBinding binding_noContents = NoContentsBinding.bind(noContents);

      return new DownloadListBinding((ConstraintLayout) rootView, container, downloadItemsList,
          binding_noContents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
