/*
 * Holds typed references to the login screen's views. inflate loads the activity_login layout and
 * hands the root to bind. bind finds three child views by id, wraps each in its own nested
 * binding, and casts the root to ConstraintLayout. Lookups run in a fixed order and stop at the
 * first id that is not found, which raises a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ar.onvideo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActivityLoginNovumBinding novumLoginLayout;

  @NonNull
  public final LandingBinding widgetLanding;

  @NonNull
  public final SplashScreenBinding loadingContent;

  /**
   * Same object as rootView, because bind passes the one cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityLoginNovumBinding novumLoginLayout, @NonNull LandingBinding widgetLanding,
      @NonNull SplashScreenBinding loadingContent, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.novumLoginLayout = novumLoginLayout;
    this.widgetLanding = widgetLanding;
    this.loadingContent = loadingContent;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from parent while leaving the adding to the step below. When attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.layout_activity_login_novum;
      View novumLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (novumLoginLayout == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup. A view missing inside this sub-layout
      // therefore throws from ActivityLoginNovumBinding before the landing or loading ids are
      // checked.
      ActivityLoginNovumBinding binding_novumLoginLayout = ActivityLoginNovumBinding.bind(novumLoginLayout);

      id = R.id.layout_widget_landing;
      View widgetLanding = ViewBindings.findChildViewById(rootView, id);
      if (widgetLanding == null) {
        break missingId;
      }
      LandingBinding binding_widgetLanding = LandingBinding.bind(widgetLanding);

      id = R.id.loading_content;
      View loadingContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingContent == null) {
        break missingId;
      }
      SplashScreenBinding binding_loadingContent = SplashScreenBinding.bind(loadingContent);

      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ActivityLoginBinding((ConstraintLayout) rootView, binding_novumLoginLayout,
          binding_widgetLanding, binding_loadingContent, container);
    }
    // id still holds the last id tried. If loading_content is absent, the message ends with a name
    // of the form package:id/loading_content, as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
