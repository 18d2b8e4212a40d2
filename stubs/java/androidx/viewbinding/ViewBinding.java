// Stand-in for androidx.viewbinding.ViewBinding (AGP's viewbinding runtime, not served by the registry).
package androidx.viewbinding;

import android.view.View;

/** A generated binding: its root view. */
public interface ViewBinding {
    View getRoot();
}
