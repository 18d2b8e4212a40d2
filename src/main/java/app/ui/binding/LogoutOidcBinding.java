/*
 * Gives typed access to two vertical guidelines and a LoginOidcWebView inside the
 * activity_logout_oidc layout. Both inflate overloads end in bind, which resolves the three
 * children in a fixed order under a labelled block. If one is absent, bind throws a
 * NullPointerException whose message carries that id's resource name. The one-argument inflate
 * builds a detached tree with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.webview.LoginOidcWebView;

public final class LogoutOidcBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound to the view with id guideline_activity_login_vertical_1; guidelineVertical2 uses the
     * matching _2 id.
     */
    @NonNull
    public final Guideline guidelineVertical1;

    @NonNull
    public final Guideline guidelineVertical2;

    @NonNull
    public final LoginOidcWebView webviewLogout;

    private LogoutOidcBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineVertical1,
            @NonNull Guideline guidelineVertical2, @NonNull LoginOidcWebView webviewLogout) {
        this.rootView = rootView;
        this.guidelineVertical1 = guidelineVertical1;
        this.guidelineVertical2 = guidelineVertical2;
        this.webviewLogout = webviewLogout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LogoutOidcBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no parent-derived layout parameters, and with
        // attachToParent false the addView call is never reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogoutOidcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_logout_oidc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogoutOidcBinding bind(@NonNull View rootView) {
        int id;
        // The order of lookups decides which missing id is reported. Both guidelines are checked
        // before the web view, so a layout lacking all three reports
        // guideline_activity_login_vertical_1.
        missingId: {
            id = R.id.guideline_activity_login_vertical_1;
            Guideline guidelineVertical1 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVertical1 == null)
                break missingId;
            id = R.id.guideline_activity_login_vertical_2;
            Guideline guidelineVertical2 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVertical2 == null)
                break missingId;
            id = R.id.webview_logout;
            LoginOidcWebView webviewLogout = ViewBindings.findChildViewById(rootView, id);
            // Only this last success path constructs the binding; falling out of the block means
            // some lookup returned null.
            if (webviewLogout != null) {
                return new LogoutOidcBinding(
                        (ConstraintLayout) rootView,
                        guidelineVertical1,
                        guidelineVertical2,
                        webviewLogout);
            }
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
