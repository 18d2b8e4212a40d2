/*
 * Declares a search suggestion row for the data binding library: three typed child views plus two
 * bindable variables, a SearchSuggestionsAdapter handler and a Suggestion. A concrete subclass
 * implements the two setters that assign those variables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.search.suggestions.SearchSuggestionsAdapter;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.app.Suggestion;

public abstract class SuggestionItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton actionButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final DecoratorTextView titleText;

  @Bindable
  protected SearchSuggestionsAdapter handler;

  @Bindable
  protected Suggestion suggestion;

  /**
   * Passes the binding component, root view and local field count unchanged to ViewDataBinding,
   * then keeps the three child views the caller has already found.
   */
  protected SuggestionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton actionButton, LinearLayout container, DecoratorTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.container = container;
    this.titleText = titleText;
  }

  /**
   * Both setters accept null, so a row may be bound before its handler or its suggestion is known.
   */
  public abstract void setHandler(@Nullable SearchSuggestionsAdapter handler);

  public abstract void setSuggestion(@Nullable Suggestion suggestion);
}
