// Stand-in for androidx.viewbinding.ViewBindings (AGP's viewbinding runtime, not served by the registry).
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Lookup helper used by the generated *Binding classes. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** Finds a direct child of rootView with the given id, or the id inside such a child; null when there is none. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
