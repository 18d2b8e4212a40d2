/*
 * Declares the typed view fields and inflate entry points for the reset-pin user password layout,
 * leaving the binding logic to a concrete subclass. The constructor receives every view already
 * resolved and stores it in a final field, so views are fetched once and passed up. Callers
 * inflate through the static methods, which hand the layout to ViewDataBinding.inflateInternal and
 * return the concrete binding that data binding creates for it. The view model is kept in a
 * protected field for subclasses.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.edittexts.NovumInputEditText;
import com.melvero.mca.go.common.widgets.layouts.LoginButtonLayout;
import com.melvero.mca.go.common.widgets.layouts.LoginTextInputLayout;

import pin.reset.ResetPinViewModel2;

public abstract class ResetPinPasswordBinding extends ViewDataBinding {
  @NonNull
  public final LoginButtonLayout loginButton;

  @NonNull
  public final NovumInputEditText passwordInput;

  @NonNull
  public final NovumInputEditText repeatPasswordInput;

  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final Guideline guidelineThird;

  @NonNull
  public final Guideline guidelineFourth;

  @NonNull
  public final Guideline guidelineFifth;

  @NonNull
  public final Guideline guidelineSixth;

  @NonNull
  public final Guideline guidelineSeventh;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LoginTextInputLayout passwordLayout;

  @NonNull
  public final LoginTextInputLayout repeatPasswordLayout;

  /**
   * Starts null and is assigned after construction, so binding code must allow for it being
   * absent.
   */
  protected ResetPinViewModel2 viewModel;

  protected ResetPinPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoginButtonLayout loginButton, NovumInputEditText passwordInput,
      NovumInputEditText repeatPasswordInput, Guideline guidelineFirst, Guideline guidelineSecond,
      Guideline guidelineThird, Guideline guidelineFourth, Guideline guidelineFifth,
      Guideline guidelineSixth, Guideline guidelineSeventh, ImageView logo,
      LoginTextInputLayout passwordLayout, LoginTextInputLayout repeatPasswordLayout) {
    // _localFieldCount sizes the observer slots that a subclass can later fill with
    // updateLiveDataRegistration.
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.passwordInput = passwordInput;
    this.repeatPasswordInput = repeatPasswordInput;
    this.guidelineFirst = guidelineFirst;
    this.guidelineSecond = guidelineSecond;
    this.guidelineThird = guidelineThird;
    this.guidelineFourth = guidelineFourth;
    this.guidelineFifth = guidelineFifth;
    this.guidelineSixth = guidelineSixth;
    this.guidelineSeventh = guidelineSeventh;
    this.logo = logo;
    this.passwordLayout = passwordLayout;
    this.repeatPasswordLayout = repeatPasswordLayout;
  }

  public abstract void setViewModel(@Nullable ResetPinViewModel2 viewModel);

  @NonNull
  public static ResetPinPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set through DataBindingUtil, which is null when none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResetPinPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate; the returned object is the
    // concrete subclass that data binding creates for this layout.
    return ViewDataBinding.<ResetPinPasswordBinding>inflateInternal(inflater, R.layout.fragment_reset_pin_user_password, root, attachToRoot, component);
  }
}
