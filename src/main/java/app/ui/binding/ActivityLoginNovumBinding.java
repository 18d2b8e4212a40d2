/*
 * Wraps an already built login screen view tree in one object that exposes its widgets as typed
 * fields, so callers reach each input, button, group, guideline and text view without searching by
 * id themselves. The static bind method is the only way to get an instance. It looks up every
 * child by resource id in a fixed order and stops at the first required one that is absent,
 * reporting it by resource name. Four optional views are left null when the layout in use lacks
 * them. The root must be a ConstraintLayout, and it is exposed both through getRoot and as
 * contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.edittexts.NovumInputEditText;
import com.melvero.mca.go.common.widgets.layouts.LoginButtonLayout;
import com.melvero.mca.go.common.widgets.layouts.LoginTextInputLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

/**
 * Holds one reference per widget of the login layout. All fields are final and set once by the
 * private constructor, so a binding never changes which views it points to.
 */
public final class ActivityLoginNovumBinding implements ViewBinding {
  /**
   * The view that was passed to bind and that getRoot returns; it is the same object as
   * contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoginButtonLayout anonymousButton;

  @NonNull
  public final LoginButtonLayout submitButton;

  @NonNull
  public final NovumInputEditText passwordInput;

  @NonNull
  public final NovumInputEditText usernameInput;

  @NonNull
  public final Group countrySelectorGroup;

  @NonNull
  public final Group registerGroup;

  @NonNull
  public final Guideline horizontalGuideline1;

  @NonNull
  public final Guideline horizontalGuideline2;

  @NonNull
  public final Guideline horizontalGuideline3;

  @NonNull
  public final Guideline horizontalGuideline4;

  @NonNull
  public final Guideline verticalGuideline1;

  @NonNull
  public final Guideline verticalGuideline2;

  /**
   * Null when the inflated layout has no view with this id, so callers must check it before use;
   * the non-null fields need no check because bind guarantees them.
   */
  @Nullable
  public final Guideline verticalGuideline3;

  @Nullable
  public final Guideline verticalGuideline4;

  /**
   * Like the two vertical guidelines above, this and phoneNumberLogo may be null, because bind
   * never checks their lookups.
   */
  @Nullable
  public final ImageView logoImage;

  @Nullable
  public final ImageView phoneNumberLogo;

  /**
   * Not found by id: bind sets it to the root view cast to ConstraintLayout, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View loginForeground;

  @NonNull
  public final DecoratorTextView dontHaveAccountText;

  @NonNull
  public final DecoratorTextView forgotPasswordText;

  @NonNull
  public final DecoratorTextView registerText;

  @NonNull
  public final DecoratorTextView selectCountryText;

  @NonNull
  public final DecoratorTextView selectedCountryText;

  @NonNull
  public final LoginTextInputLayout passwordInputLayout;

  @NonNull
  public final LoginTextInputLayout usernameInputLayout;

  @NonNull
  public final View registerBackground;

  @NonNull
  public final View selectorCountryBackground;

  @NonNull
  public final View separatorSelectorCountry;

  /**
   * Stores views that bind has already found and checked. It does no checks of its own, which is
   * why it is private and reached only through bind.
   */
  private ActivityLoginNovumBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginButtonLayout anonymousButton, @NonNull LoginButtonLayout submitButton,
      @NonNull NovumInputEditText passwordInput, @NonNull NovumInputEditText usernameInput,
      @NonNull Group countrySelectorGroup, @NonNull Group registerGroup,
      @NonNull Guideline horizontalGuideline1, @NonNull Guideline horizontalGuideline2,
      @NonNull Guideline horizontalGuideline3, @NonNull Guideline horizontalGuideline4,
      @NonNull Guideline verticalGuideline1, @NonNull Guideline verticalGuideline2,
      @Nullable Guideline verticalGuideline3, @Nullable Guideline verticalGuideline4,
      @Nullable ImageView logoImage, @Nullable ImageView phoneNumberLogo,
      @NonNull ConstraintLayout contentLayout, @NonNull View loginForeground,
      @NonNull DecoratorTextView dontHaveAccountText,
      @NonNull DecoratorTextView forgotPasswordText, @NonNull DecoratorTextView registerText,
      @NonNull DecoratorTextView selectCountryText,
      @NonNull DecoratorTextView selectedCountryText,
      @NonNull LoginTextInputLayout passwordInputLayout,
      @NonNull LoginTextInputLayout usernameInputLayout, @NonNull View registerBackground,
      @NonNull View selectorCountryBackground, @NonNull View separatorSelectorCountry) {
    this.rootView = rootView;
    this.anonymousButton = anonymousButton;
    this.submitButton = submitButton;
    this.passwordInput = passwordInput;
    this.usernameInput = usernameInput;
    this.countrySelectorGroup = countrySelectorGroup;
    this.registerGroup = registerGroup;
    this.horizontalGuideline1 = horizontalGuideline1;
    this.horizontalGuideline2 = horizontalGuideline2;
    this.horizontalGuideline3 = horizontalGuideline3;
    this.horizontalGuideline4 = horizontalGuideline4;
    this.verticalGuideline1 = verticalGuideline1;
    this.verticalGuideline2 = verticalGuideline2;
    this.verticalGuideline3 = verticalGuideline3;
    this.verticalGuideline4 = verticalGuideline4;
    this.logoImage = logoImage;
    this.phoneNumberLogo = phoneNumberLogo;
    this.contentLayout = contentLayout;
    this.loginForeground = loginForeground;
    this.dontHaveAccountText = dontHaveAccountText;
    this.forgotPasswordText = forgotPasswordText;
    this.registerText = registerText;
    this.selectCountryText = selectCountryText;
    this.selectedCountryText = selectedCountryText;
    this.passwordInputLayout = passwordInputLayout;
    this.usernameInputLayout = usernameInputLayout;
    this.registerBackground = registerBackground;
    this.selectorCountryBackground = selectorCountryBackground;
    this.separatorSelectorCountry = separatorSelectorCountry;
  }

  /**
   * Returns the view passed to bind, narrowed to ConstraintLayout; it is identical to
   * contentLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginNovumBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its ID kept in "id".
    int id;
    // Every failed check jumps out of this labeled block with break, so the code after the block
    // is reached only that way and turns the id into a message. A successful pass never falls
    // through, because the block ends with return.
    missingId: {
      // Required lookups start here. Their order decides which id is reported when several are
      // absent, since the first missing one wins. For example, if both the anonymous and the
      // submit button are absent, the message names button_activity_login_anonymous.
      id = R.id.button_activity_login_anonymous;
      LoginButtonLayout anonymousButton = ViewBindings.findChildViewById(rootView, id);
      if (anonymousButton == null) {
        break missingId;
      }

      id = R.id.button_activity_login_submit;
      LoginButtonLayout submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.edittext_password_login;
      NovumInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.edittext_username_login;
      NovumInputEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.group_activity_login_country_selector;
      Group countrySelectorGroup = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectorGroup == null) {
        break missingId;
      }

      id = R.id.group_activity_login_register;
      Group registerGroup = ViewBindings.findChildViewById(rootView, id);
      if (registerGroup == null) {
        break missingId;
      }

      id = R.id.guideline_activity_login_horizontal_1;
      Guideline horizontalGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline1 == null) {
        break missingId;
      }

      id = R.id.guideline_activity_login_horizontal_2;
      Guideline horizontalGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline2 == null) {
        break missingId;
      }

      id = R.id.guideline_activity_login_horizontal_3;
      Guideline horizontalGuideline3 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline3 == null) {
        break missingId;
      }

      id = R.id.guideline_activity_login_horizontal_4;
      Guideline horizontalGuideline4 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline4 == null) {
        break missingId;
      }

      id = R.id.guideline_activity_login_vertical_1;
      Guideline verticalGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline1 == null) {
        break missingId;
      }

      id = R.id.guideline_activity_login_vertical_2;
      Guideline verticalGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline2 == null) {
        break missingId;
      }

      // Optional views: absent from some layout variants.
      Guideline verticalGuideline3 = ViewBindings.findChildViewById(rootView,
          R.id.guideline_activity_login_vertical_3);

      // verticalGuideline4, logoImage and phoneNumberLogo are looked up the same way. None of
      // these results is checked, and none of them assigns the id variable.
      Guideline verticalGuideline4 = ViewBindings.findChildViewById(rootView,
          R.id.guideline_activity_login_vertical_4);

      ImageView logoImage = ViewBindings.findChildViewById(rootView,
          R.id.image_activity_login_logo);

      ImageView phoneNumberLogo = ViewBindings.findChildViewById(rootView,
          R.id.image_auth_phone_number_logo);

      // Throws ClassCastException if the root is not a ConstraintLayout. Because the cast comes
      // after the first twelve required lookups, a root of the wrong type that also lacks one of
      // those children reports the missing child instead.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Required lookups resume. This one and the last three ask only for a plain View, so any
      // view class carrying these ids is accepted.
      id = R.id.login_foreground;
      View loginForeground = ViewBindings.findChildViewById(rootView, id);
      if (loginForeground == null) {
        break missingId;
      }

      id = R.id.text_activity_login_dont_have_account_yet;
      DecoratorTextView dontHaveAccountText = ViewBindings.findChildViewById(rootView, id);
      if (dontHaveAccountText == null) {
        break missingId;
      }

      id = R.id.text_activity_login_forgot_password;
      DecoratorTextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.text_activity_login_register;
      DecoratorTextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      id = R.id.text_activity_login_select_country;
      DecoratorTextView selectCountryText = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryText == null) {
        break missingId;
      }

      id = R.id.text_activity_login_selected_country;
      DecoratorTextView selectedCountryText = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountryText == null) {
        break missingId;
      }

      id = R.id.text_input_activity_login_password;
      LoginTextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.text_input_layout_activity_login_username;
      LoginTextInputLayout usernameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameInputLayout == null) {
        break missingId;
      }

      id = R.id.view_activity_login_register_background;
      View registerBackground = ViewBindings.findChildViewById(rootView, id);
      if (registerBackground == null) {
        break missingId;
      }

      id = R.id.view_activity_login_selector_country_background;
      View selectorCountryBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectorCountryBackground == null) {
        break missingId;
      }

      id = R.id.view_activity_login_separator_selector_country;
      View separatorSelectorCountry = ViewBindings.findChildViewById(rootView, id);
      if (separatorSelectorCountry == null) {
        break missingId;
      }

      // The root is cast again for the constructor. This cannot fail here, because the same cast
      // already succeeded for contentLayout.
      return new ActivityLoginNovumBinding((ConstraintLayout) rootView, anonymousButton, submitButton,
          passwordInput, usernameInput, countrySelectorGroup, registerGroup, horizontalGuideline1,
          horizontalGuideline2, horizontalGuideline3, horizontalGuideline4, verticalGuideline1,
          verticalGuideline2, verticalGuideline3, verticalGuideline4, logoImage, phoneNumberLogo,
          contentLayout, loginForeground, dontHaveAccountText, forgotPasswordText, registerText,
          selectCountryText, selectedCountryText, passwordInputLayout, usernameInputLayout,
          registerBackground, selectorCountryBackground, separatorSelectorCountry);
    }
    // Reached only through break, with id holding the first absent required id. getResourceName
    // returns the full package, type and entry name, so a missing username input gives a message
    // ending in id/edittext_username_login.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
