/*
 * Binds the activity_login_challenge_code layout, exposing its ConstraintLayout root and the one
 * required FrameLayout container. Either inflate overload inflates the layout and passes the root
 * to bind, which looks up the container and throws an exception naming its id when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

public final class LoginChallengeCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout loginChallengeCodeContainer;

  private LoginChallengeCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout loginChallengeCodeContainer) {
    this.rootView = rootView;
    this.loginChallengeCodeContainer = loginChallengeCodeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginChallengeCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent layout params to apply to the root, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginChallengeCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_challenge_code, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginChallengeCodeBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.login_challenge_code_container;
      // The search covers the root's descendants only, so the root's own id never satisfies this
      // lookup.
      FrameLayout loginChallengeCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginChallengeCodeContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new LoginChallengeCodeBinding((ConstraintLayout) rootView,
          loginChallengeCodeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
