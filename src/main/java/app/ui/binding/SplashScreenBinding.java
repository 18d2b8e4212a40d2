/*
 * Binds the activity_splash_screen layout: a logo image and an included loading section under a
 * ConstraintLayout root. The one-argument inflate passes a null parent and no attachment, and both
 * forms of inflate end in bind. bind finds the logo, then finds the loading root and hands it to
 * LoadingBinding.bind, which builds the nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

public final class SplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImage;

  /**
   * A nested binding rather than a plain view. The views of the loading section are reached
   * through it.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final ConstraintLayout layout;

  private SplashScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImage,
      @NonNull LoadingBinding loading, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.loading = loading;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false is the combination that never reaches parent.addView, so this
    // overload cannot fail there.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_activity_login_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Runs only after the loading root was found. Any exception from the nested bind propagates
      // unchanged and bypasses the message below.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new SplashScreenBinding((ConstraintLayout) rootView, logoImage, binding_loading,
          layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
