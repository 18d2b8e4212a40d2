/*
 * Wraps the view tree of a sign-in web page fragment and exposes a loading indicator and a web
 * view as typed fields. inflate builds the tree from the fragment_aura_oidc layout and hands it to
 * bind. bind finds the two required children by id, throws an error naming the first one missing,
 * and uses the root itself as contentLayout.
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

import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.common.widgets.webview.LoginOidcWebView;

public final class FragmentAuraOidcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LoginOidcWebView authWebView;

  private FragmentAuraOidcBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView loadingView, @NonNull ConstraintLayout contentLayout,
      @NonNull LoginOidcWebView authWebView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.contentLayout = contentLayout;
    this.authWebView = authWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuraOidcBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its ID kept in "id".
    int id;
    // loading_view is checked before webview_authentication, so it is the one reported when both
    // are absent.
    missingId: {
      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root, cast to ConstraintLayout, also serves as contentLayout. A root of any other type
      // throws ClassCastException here, which happens only after loading_view was found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.webview_authentication;
      LoginOidcWebView authWebView = ViewBindings.findChildViewById(rootView, id);
      if (authWebView == null) {
        break missingId;
      }

      return new FragmentAuraOidcBinding((ConstraintLayout) rootView, loadingView, contentLayout,
          authWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAuraOidcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout parameters for
    // the root. The root is then added by hand only when attachToParent is true, and bind receives
    // the new root in either case.
    View root = inflater.inflate(R.layout.fragment_aura_oidc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
