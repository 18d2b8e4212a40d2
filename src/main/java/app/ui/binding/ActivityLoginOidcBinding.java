/*
 * Wraps an inflated login layout in one object that holds a final, typed reference to each
 * required child, so callers reach the views without repeated lookups. The inflate methods build
 * the tree from the layout resource and pass its root to bind. bind looks up every id in a fixed
 * order and either returns a fully populated instance or throws. Three children are wrapped in
 * nested bindings rather than kept as plain views, and getRoot returns the same ConstraintLayout
 * that rootLayout exposes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.common.widgets.layouts.LoginButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.common.widgets.views.LoginTextSwitcher;

/**
 * The constructor is private, so instances come only from bind; every field is therefore non-null
 * once an instance exists.
 */
public final class ActivityLoginOidcBinding implements ViewBinding {
  /**
   * Same object as rootLayout, because bind passes the cast root for both parameters; getRoot
   * returns this one.
   */
  private final ConstraintLayout rootView;

  /**
   * Public alias of the root itself, not a child found by id, so no lookup can fail for it.
   */
  public final ConstraintLayout rootLayout;

  public final LoginButtonLayout buttonStartNow;

  public final DecoratorTextView buttonFibra;

  /**
   * Holds a nested binding built from the child found under the circle selector id, not a view, so
   * that child's own views are reached through it.
   */
  public final RadioGroupBinding circleSelector;

  public final FrameLayout contentFragment;

  /**
   * Group and the Guideline fields are ConstraintLayout helpers, but bind requires them like any
   * other child, so removing one from the layout makes bind throw.
   */
  public final Group groupActivityLoginOidcCountrySelector;

  public final Guideline guidelineHorizontal1;

  public final Guideline guidelineHorizontal2;

  public final Guideline guidelineHorizontal3;

  public final Guideline guidelineVertical1;

  public final Guideline guidelineVertical2;

  public final ImageView imageAuthPhoneNumberLogo;

  public final ImageView imageView;

  /**
   * A nested binding, like circleSelector and welcome, created from the child found under the
   * landing widget id.
   */
  public final LandingBinding layoutWidgetLanding;

  public final LoadingView loadingView;

  public final DecoratorTextView textActivityLoginOidcSelectedCountry;

  public final DecoratorTextView textActivityLoginSelectCountry;

  public final LoginTextSwitcher textSubtitle;

  public final DecoratorTextView textTermsAndConditions;

  public final LoginTextSwitcher textTitle;

  public final View viewActivityLoginSelectorCountryBackground;

  public final View viewActivityLoginSeparatorSelectorCountry;

  public final RegisterWelcomeBinding welcome;

  /**
   * Only assigns fields and checks nothing, so bind alone guarantees that every argument is
   * non-null.
   */
  private ActivityLoginOidcBinding(ConstraintLayout rootView,
      ConstraintLayout rootLayout, LoginButtonLayout buttonStartNow,
      DecoratorTextView buttonFibra,
      RadioGroupBinding circleSelector, FrameLayout contentFragment, Group groupActivityLoginOidcCountrySelector,
      Guideline guidelineHorizontal1,
      Guideline guidelineHorizontal2, Guideline guidelineHorizontal3, Guideline guidelineVertical1,
      Guideline guidelineVertical2, ImageView imageAuthPhoneNumberLogo,
      ImageView imageView, LandingBinding layoutWidgetLanding, LoadingView loadingView,
      DecoratorTextView textActivityLoginOidcSelectedCountry,
      DecoratorTextView textActivityLoginSelectCountry, LoginTextSwitcher textSubtitle,
      DecoratorTextView textTermsAndConditions,
      LoginTextSwitcher textTitle, View viewActivityLoginSelectorCountryBackground, View viewActivityLoginSeparatorSelectorCountry,
      RegisterWelcomeBinding welcome) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.buttonStartNow = buttonStartNow;
    this.buttonFibra = buttonFibra;
    this.circleSelector = circleSelector;
    this.contentFragment = contentFragment;
    this.groupActivityLoginOidcCountrySelector = groupActivityLoginOidcCountrySelector;
    this.guidelineHorizontal1 = guidelineHorizontal1;
    this.guidelineHorizontal2 = guidelineHorizontal2;
    this.guidelineHorizontal3 = guidelineHorizontal3;
    this.guidelineVertical1 = guidelineVertical1;
    this.guidelineVertical2 = guidelineVertical2;
    this.imageAuthPhoneNumberLogo = imageAuthPhoneNumberLogo;
    this.imageView = imageView;
    this.layoutWidgetLanding = layoutWidgetLanding;
    this.loadingView = loadingView;
    this.textActivityLoginOidcSelectedCountry = textActivityLoginOidcSelectedCountry;
    this.textActivityLoginSelectCountry = textActivityLoginSelectCountry;
    this.textSubtitle = textSubtitle;
    this.textTermsAndConditions = textTermsAndConditions;
    this.textTitle = textTitle;
    this.viewActivityLoginSelectorCountryBackground = viewActivityLoginSelectorCountryBackground;
    this.viewActivityLoginSeparatorSelectorCountry = viewActivityLoginSeparatorSelectorCountry;
    this.welcome = welcome;
  }

  /**
   * Each lookup is nested inside the null check of the previous one, so the first missing child
   * ends the chain. id is reassigned before every lookup, which lets the shared failure code after
   * the nest report exactly the id that came back null.
   */
  public static ActivityLoginOidcBinding bind(View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException rather than the missing-view exception.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int id = R.id.button_start_now;
    // findChildViewById searches the children of rootView and returns null when none has the id;
    // the cast assumes the layout declares a LoginButtonLayout there, otherwise
    // ClassCastException.
    LoginButtonLayout buttonStartNow = (LoginButtonLayout) ViewBindings.findChildViewById(rootView, id);
    if (buttonStartNow != null) {
      // buttonFibra is looked up under an id whose name differs from the field's, so renaming
      // either one needs the other kept in step.
      id = R.id.button_terra_fibra;
      DecoratorTextView buttonFibra = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonFibra != null) {
        id = R.id.circle_selector;
        // The child is fetched as a plain View and wrapped only once found, so an absent child
        // still reaches the shared exception with this id.
        View circleSelectorView = ViewBindings.findChildViewById(rootView, id);
        if (circleSelectorView != null) {
          // The nested bind runs in the middle of the chain; if it throws, the lookups after this
          // point are never reached.
          RadioGroupBinding circleSelector = RadioGroupBinding.bind(circleSelectorView);
          id = R.id.content_fragment;
          FrameLayout contentFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
          if (contentFragment != null) {
            id = R.id.group_activity_login_oidc_country_selector;
            Group groupActivityLoginOidcCountrySelector = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupActivityLoginOidcCountrySelector != null) {
              id = R.id.guideline_horizontal_1;
              Guideline guidelineHorizontal1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
              if (guidelineHorizontal1 != null) {
                id = R.id.guideline_horizontal_2;
                Guideline guidelineHorizontal2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (guidelineHorizontal2 != null) {
                  id = R.id.guideline_horizontal_3;
                  Guideline guidelineHorizontal3 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                  if (guidelineHorizontal3 != null) {
                    id = R.id.guideline_vertical_1;
                    Guideline guidelineVertical1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (guidelineVertical1 != null) {
                      id = R.id.guideline_vertical_2;
                      Guideline guidelineVertical2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                      if (guidelineVertical2 != null) {
                        id = R.id.image_auth_phone_number_logo;
                        ImageView imageAuthPhoneNumberLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageAuthPhoneNumberLogo != null) {
                          id = R.id.imageView;
                          ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                          if (imageView != null) {
                            id = R.id.layout_widget_landing;
                            View layoutWidgetLandingView = ViewBindings.findChildViewById(rootView, id);
                            if (layoutWidgetLandingView != null) {
                              LandingBinding layoutWidgetLanding = LandingBinding.bind(layoutWidgetLandingView);
                              id = R.id.loading_view;
                              LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
                              if (loadingView != null) {
                                id = R.id.text_activity_login_oidc_selected_country;
                                DecoratorTextView textActivityLoginOidcSelectedCountry = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
                                if (textActivityLoginOidcSelectedCountry != null) {
                                  id = R.id.text_activity_login_select_country;
                                  DecoratorTextView textActivityLoginSelectCountry = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
                                  if (textActivityLoginSelectCountry != null) {
                                    id = R.id.text_subtitle;
                                    LoginTextSwitcher textSubtitle = (LoginTextSwitcher) ViewBindings.findChildViewById(rootView, id);
                                    if (textSubtitle != null) {
                                      id = R.id.text_terms_and_conditions;
                                      DecoratorTextView textTermsAndConditions = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
                                      if (textTermsAndConditions != null) {
                                        id = R.id.text_title;
                                        LoginTextSwitcher textTitle = (LoginTextSwitcher) ViewBindings.findChildViewById(rootView, id);
                                        if (textTitle != null) {
                                          id = R.id.view_activity_login_selector_country_background;
                                          View viewActivityLoginSelectorCountryBackground = ViewBindings.findChildViewById(rootView, id);
                                          if (viewActivityLoginSelectorCountryBackground != null) {
                                            id = R.id.view_activity_login_separator_selector_country;
                                            View viewActivityLoginSeparatorSelectorCountry = ViewBindings.findChildViewById(rootView, id);
                                            if (viewActivityLoginSeparatorSelectorCountry != null) {
                                              id = R.id.welcome;
                                              View welcomeView = ViewBindings.findChildViewById(rootView, id);
                                              if (welcomeView != null) {
                                                RegisterWelcomeBinding welcome = RegisterWelcomeBinding.bind(welcomeView);
                                                // Reached only when all 22 lookups succeed;
                                                // rootLayout is passed twice, filling both the
                                                // private rootView and the public rootLayout.
                                                return new ActivityLoginOidcBinding(rootLayout, rootLayout, buttonStartNow, buttonFibra, circleSelector, contentFragment, groupActivityLoginOidcCountrySelector, guidelineHorizontal1, guidelineHorizontal2, guidelineHorizontal3, guidelineVertical1, guidelineVertical2, imageAuthPhoneNumberLogo, imageView, layoutWidgetLanding, loadingView, textActivityLoginOidcSelectedCountry, textActivityLoginSelectCountry, textSubtitle, textTermsAndConditions, textTitle, viewActivityLoginSelectorCountryBackground, viewActivityLoginSeparatorSelectorCountry, welcome);
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached whenever any lookup returns null, with id still holding that lookup's id. For
    // example, if button_start_now is found but the next id is absent, id holds the second id and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException signals a layout that lacks a required child, not a null argument;
    // the resource name in the message identifies the child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is never attached.
   */
  public static ActivityLoginOidcBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLoginOidcBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root, which bind must
    // cast. With true it would return the parent instead.
    View view = inflater.inflate(R.layout.activity_login_oidc, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    // bind runs after attaching, so a layout that lacks a required child leaves the view already
    // added to parent when the exception is thrown.
    return bind(view);
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
