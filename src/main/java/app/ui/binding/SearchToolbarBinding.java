/*
 * Data-binding implementation of the search toolbar layout, filling the views passed to
 * WidgetToolbarBinding's constructor. The constructor maps the layout into five slots, casts them
 * into the superclass arguments and forces a first rebind. The layout has no variables or observed
 * fields, so binding only resets the dirty flags that track whether a rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public class SearchToolbarBinding extends WidgetToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending. Every read and write of this field is made under the
     * instance lock.
     */
    private long mDirtyFlags;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    // The layout declares no variables, so no variable id is set.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sIncludes = null;
        // Maps each child id to its slot in the array that mapBindings fills; slot 0 is left for
        // the root, which the constructor casts to Toolbar.
        sViewsWithIds = new SparseIntArray();
        SearchToolbarBinding.sViewsWithIds.put(R.id.linearlayout_toolbar_container, 1);
        SearchToolbarBinding.sViewsWithIds.put(R.id.image_clear_search, 2);
        SearchToolbarBinding.sViewsWithIds.put(R.id.title_toolbar, 3);
        SearchToolbarBinding.sViewsWithIds.put(R.id.image_toolbar, 4);
    }

    public SearchToolbarBinding(final DataBindingComponent bindingComponent, final View root) {
        // Five slots: the root plus the four ids registered in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, SearchToolbarBinding.sIncludes, SearchToolbarBinding.sViewsWithIds));
    }

    private SearchToolbarBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView)bindings[2], (NetworkImageView)bindings[4], (ConstraintLayout)bindings[1], (DecoratorTextView)bindings[3], (Toolbar)bindings[0]);
        this.mDirtyFlags = -1L;
        // Clears the tag on the root toolbar, then setRootTag ties this binding to root.
        this.toolbar.setTag(null);
        this.setRootTag(root);
        // Replaces the -1 set above with 1 and requests a rebind, whose executeBindings then
        // resets the flags to 0.
        this.invalidateAll();
    }
}
