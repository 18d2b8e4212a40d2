/*
 * Binds the grid screen layout: inflate creates it from fragment_grid, and bind resolves its
 * children by id. The three included sub-layouts are wrapped in their own binding classes. Views
 * are checked in a fixed order, and the first one absent aborts with a NullPointerException naming
 * its id. The resulting object exposes the header, grid, loading, error, no-content and scroll
 * views as final fields, with the root FrameLayout doubling as placeholderLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.common.widgets.recyclerViews.GridRecyclerView;

public final class GridFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ErrorPageBinding errorPageBinding;

    @NonNull
    public final TitleSubtitleButtonBinding gridHeaderBinding;

    @NonNull
    public final GridRecyclerView gridRecyclerView;

    @NonNull
    public final FrameLayout placeholderLayout;

    @NonNull
    public final NoSubscribedContentBinding noContentBinding;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final NestedScrollView scrollView;

    private GridFragmentBinding(@NonNull FrameLayout rootView, @NonNull ErrorPageBinding errorPageBinding,
                                @NonNull TitleSubtitleButtonBinding gridHeaderBinding, @NonNull GridRecyclerView gridRecyclerView,
                                @NonNull FrameLayout placeholderLayout, @NonNull NoSubscribedContentBinding noContentBinding,
                                @NonNull LoadingView loadingView, @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.errorPageBinding = errorPageBinding;
        this.gridHeaderBinding = gridHeaderBinding;
        this.gridRecyclerView = gridRecyclerView;
        this.placeholderLayout = placeholderLayout;
        this.noContentBinding = noContentBinding;
        this.loadingView = loadingView;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params without adding the
        // view. Attachment happens next only when asked, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs the same id checks that direct callers of bind get, so a layout missing a required
        // child fails right after inflation.
        return bind(root);
    }

    @NonNull
    public static GridFragmentBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress so the code after the labeled block can report
        // which view was missing.
        int id;
        missingId: {
            id = R.id.error_page_layout;
            View errorPageLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorPageLayout == null) {
                break missingId;
            }
            // The found view is the root of an included layout, and it is wrapped in that layout's
            // own binding class rather than kept as a plain View.
            ErrorPageBinding errorPageBinding = ErrorPageBinding.bind(errorPageLayout);

            id = R.id.grid_header_layout;
            View gridHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (gridHeaderLayout == null) {
                break missingId;
            }
            // Same pattern for the header: the included layout is found by id first, then bound by
            // its own class.
            TitleSubtitleButtonBinding gridHeaderBinding = TitleSubtitleButtonBinding.bind(gridHeaderLayout);

            id = R.id.grid_recycler_view;
            GridRecyclerView gridRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (gridRecyclerView == null) {
                break missingId;
            }

            // placeholderLayout is not looked up by id. It is the root view itself, so it and
            // getRoot refer to the same FrameLayout.
            FrameLayout placeholderLayout = (FrameLayout) rootView;

            id = R.id.layout_no_content_for_subscription;
            View noContentForSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (noContentForSubscriptionLayout == null) {
                break missingId;
            }
            // The no-content layout is checked after the recycler view; the lookup order decides
            // which id a broken layout reports.
            NoSubscribedContentBinding noContentBinding = NoSubscribedContentBinding.bind(noContentForSubscriptionLayout);

            id = R.id.loading_grid;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout again; a root of another type would already have
            // thrown ClassCastException at the placeholderLayout cast above.
            return new GridFragmentBinding((FrameLayout) rootView, errorPageBinding, gridHeaderBinding,
                    gridRecyclerView, placeholderLayout, noContentBinding,
                    loadingView, scrollView);
        }
        // Reached only through a break, so id still holds the last id assigned, which is the one
        // whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
