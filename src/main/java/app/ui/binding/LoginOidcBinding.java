/*
 * Binds the login screen layout: a LoginOidcWebView, a LoadingView and the root ConstraintLayout,
 * which is also exposed as container. inflate builds the tree and calls bind. bind finds the two
 * children by id and fails with the name of the first one missing.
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

public final class LoginOidcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoginOidcWebView authenticationWebView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LoadingView loadingView;

  private LoginOidcBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginOidcWebView authenticationWebView,
      @NonNull ConstraintLayout container, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.authenticationWebView = authenticationWebView;
    this.container = container;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginOidcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching so it gets suitable layout params; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_oidc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginOidcBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores its id before searching, so a break leaves the failing id for the error
    // below. loading_view is searched before webview_authentication, so when both are missing the
    // message names loading_view.
    missingId: {
      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // This cast runs after the loading view is found but before the web view lookup. A root of
      // the wrong type therefore throws ClassCastException even if the web view is missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.webview_authentication;
      LoginOidcWebView authenticationWebView = ViewBindings.findChildViewById(rootView, id);
      if (authenticationWebView == null) {
        break missingId;
      }

      return new LoginOidcBinding((ConstraintLayout) rootView, authenticationWebView, container,
          loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
