/*
 * Declares the typed views of the toolbar layout on top of the data binding base class. bind
 * delegates to bindWithComponent with the default binding component. bindWithComponent asks
 * ViewDataBinding.bind to produce the binding for R.layout.widget_toolbar and casts the result to
 * this abstract type.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public abstract class WidgetToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final NetworkImageView networkImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DecoratorTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The component, root and _localFieldCount go straight to the base class. The five views are
   * stored as given, with no null checks.
   */
  protected WidgetToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, NetworkImageView networkImage, ConstraintLayout container,
      DecoratorTextView titleText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.networkImage = networkImage;
    this.container = container;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  public static WidgetToolbarBinding bind(@NonNull View view) {
    return (WidgetToolbarBinding)bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetToolbarBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The object ViewDataBinding.bind builds for this layout id is cast to WidgetToolbarBinding,
    // so a result of another type throws ClassCastException here.
    return (WidgetToolbarBinding)ViewDataBinding.bind(component, view, R.layout.widget_toolbar);
  }
}
