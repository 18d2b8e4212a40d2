/*
 * Declares the data-binding class for the reset_pin_cover_auth_fragment layout: the typed view
 * fields, the ResetPinViewModel2 variable and the inflate entry points. Subclasses assign the
 * fields through the constructor and implement setViewModel. inflate delegates to
 * ViewDataBinding.inflateInternal with that layout, using the default DataBindingComponent unless
 * a component is passed in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.LoginButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import pin.reset.ResetPinViewModel2;

public abstract class ResetPinCoverAuthBinding extends ViewDataBinding {
  public final LoginButtonLayout loginButton;

  public final DecoratorTextView titleTextView;

  public final Guideline guidelineHorizontal1;

  public final Guideline guidelineHorizontal2;

  public final Guideline guidelineHorizontal3;

  public final Guideline guidelineVertical1;

  public final Guideline guidelineVertical2;

  public final Guideline guidelineVertical3;

  public final Guideline guidelineVertical4;

  public final Guideline guidelineExtra1;

  public final Guideline guidelineExtra2;

  public final ImageView iconImage;

  public final ImageView unusedImage;

  /**
   * Held here so subclasses can read it when they compute bindings; it is assigned through
   * setViewModel.
   */
  protected ResetPinViewModel2 viewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; each
   * view argument is stored as given and may be null when the layout has no such view.
   */
  protected ResetPinCoverAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoginButtonLayout loginButton, DecoratorTextView titleTextView,
      Guideline guidelineHorizontal1, Guideline guidelineHorizontal2,
      Guideline guidelineHorizontal3, Guideline guidelineVertical1,
      Guideline guidelineVertical2, Guideline guidelineVertical3, Guideline guidelineVertical4,
      Guideline guidelineExtra1, Guideline guidelineExtra2, ImageView iconImage,
      ImageView unusedImage) {
    super(_bindingComponent, _root, _localFieldCount);

    this.loginButton = loginButton;
    this.titleTextView = titleTextView;
    this.guidelineHorizontal1 = guidelineHorizontal1;
    this.guidelineHorizontal2 = guidelineHorizontal2;
    this.guidelineHorizontal3 = guidelineHorizontal3;
    this.guidelineVertical1 = guidelineVertical1;
    this.guidelineVertical2 = guidelineVertical2;
    this.guidelineVertical3 = guidelineVertical3;
    this.guidelineVertical4 = guidelineVertical4;
    this.guidelineExtra1 = guidelineExtra1;
    this.guidelineExtra2 = guidelineExtra2;
    this.iconImage = iconImage;
    this.unusedImage = unusedImage;
  }

  /**
   * Implementations store the view model and schedule a rebind, so the views pick up its values.
   */
  public abstract void setViewModel(ResetPinViewModel2 viewModel);

  public static ResetPinCoverAuthBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResetPinCoverAuthBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The component argument is passed through unchanged; the three-argument overload supplies
    // DataBindingUtil.getDefaultComponent() here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.reset_pin_cover_auth_fragment, root, attachToRoot, component);
  }
}
