/*
 * Binds the legal-terms dialog layout: a header with a close icon and title over a WebView with a
 * loading indicator. bind resolves the five children in a fixed order, stops at the first absent
 * id and throws with its resource name. Only when all five are found is the root cast and the
 * binding built. The binding holds no state beyond those references, so dialog code drives the
 * WebView and loading indicator directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class LegalTermsDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView closeDialog;

  public final View headerBackground;

  public final DecoratorTextView titleToolbar;

  public final WebView webView;

  public final LoadingView loadingView;

  private LegalTermsDialogBinding(ConstraintLayout rootView, AppCompatImageView closeDialog,
      View headerBackground, DecoratorTextView titleToolbar, WebView webView,
      LoadingView loadingView) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.headerBackground = headerBackground;
    this.titleToolbar = titleToolbar;
    this.webView = webView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalTermsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only on request; a null parent with attachToParent true
    // fails in addView.
    View root = inflater.inflate(R.layout.dialog_legal_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalTermsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each search so the single throw after the block can name the missing
    // view.
    missingId: {
      id = R.id.close_dialog;
      AppCompatImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.title_toolbar;
      DecoratorTextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webview_loading;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout; by this point every
      // child has been found.
      return new LegalTermsDialogBinding((ConstraintLayout) rootView, closeDialog, headerBackground,
          titleToolbar, webView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
