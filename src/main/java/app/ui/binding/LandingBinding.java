/*
 * Binds the landing screen's root ConstraintLayout to typed fields for its login button, two
 * horizontal guidelines, page indicator and view pager. Only an existing view can be bound here.
 * bind resolves each required child by id in declaration order and fails with a
 * NullPointerException naming the first absent id. The root is also exposed as mainContainer, so
 * both fields point at one view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.viewpagers.SmoothScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and non-null, fixed at bind time; the class only holds references and does
 * no view setup.
 */
public final class LandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonLayout buttonActivityLandingNavigateLogin;

  @NonNull
  public final Guideline guidelineActivityLandingHorizontalOne;

  @NonNull
  public final Guideline guidelineActivityLandingHorizontalTwo;

  @NonNull
  public final CirclePageIndicator indicatorActivityLandingFinal;

  /**
   * Alias of rootView; no separate lookup backs it.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final SmoothScrollViewPager viewpagerActivityLanding;

  private LandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonLayout buttonActivityLandingNavigateLogin,
      @NonNull Guideline guidelineActivityLandingHorizontalOne,
      @NonNull Guideline guidelineActivityLandingHorizontalTwo,
      @NonNull CirclePageIndicator indicatorActivityLandingFinal,
      @NonNull ConstraintLayout mainContainer,
      @NonNull SmoothScrollViewPager viewpagerActivityLanding) {
    this.rootView = rootView;
    this.buttonActivityLandingNavigateLogin = buttonActivityLandingNavigateLogin;
    this.guidelineActivityLandingHorizontalOne = guidelineActivityLandingHorizontalOne;
    this.guidelineActivityLandingHorizontalTwo = guidelineActivityLandingHorizontalTwo;
    this.indicatorActivityLandingFinal = indicatorActivityLandingFinal;
    this.mainContainer = mainContainer;
    this.viewpagerActivityLanding = viewpagerActivityLanding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandingBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path can report which required id was missing.
    int id;
    missingId: {
      id = R.id.button_activity_landing_navigate_login;
      ButtonLayout buttonActivityLandingNavigateLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonActivityLandingNavigateLogin == null) {
        break missingId;
      }

      // Guidelines are views in a ConstraintLayout, so they are found and required like any other
      // child.
      id = R.id.guideline_activity_landing_horizontal_one;
      Guideline guidelineActivityLandingHorizontalOne = ViewBindings.findChildViewById(rootView, id);
      if (guidelineActivityLandingHorizontalOne == null) {
        break missingId;
      }

      id = R.id.guideline_activity_landing_horizontal_two;
      Guideline guidelineActivityLandingHorizontalTwo = ViewBindings.findChildViewById(rootView, id);
      if (guidelineActivityLandingHorizontalTwo == null) {
        break missingId;
      }

      id = R.id.indicator_activity_landing_final;
      CirclePageIndicator indicatorActivityLandingFinal = ViewBindings.findChildViewById(rootView, id);
      if (indicatorActivityLandingFinal == null) {
        break missingId;
      }

      // Taken from the root by cast, which throws ClassCastException if the root is not a
      // ConstraintLayout; this happens before the view pager is checked.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.viewpager_activity_landing;
      SmoothScrollViewPager viewpagerActivityLanding = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerActivityLanding == null) {
        break missingId;
      }

      return new LandingBinding((ConstraintLayout) rootView, buttonActivityLandingNavigateLogin,
          guidelineActivityLandingHorizontalOne, guidelineActivityLandingHorizontalTwo,
          indicatorActivityLandingFinal, mainContainer, viewpagerActivityLanding);
    }
    // Reached only by a break. For example, if all ids resolve except viewpager_activity_landing,
    // id still equals R.id.viewpager_activity_landing and its full resource name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
