/*
 * Binds one suggestion row. The setters store a Suggestion or a handler, mark dirty bits and
 * request a rebind; executeBindings later copies the suggestion's text into the title and its
 * historical flag into the action button's visibility. Clicks on the container and the action
 * button go through two PositionClickListener instances built with ids 1 and 2, which onItemClick
 * maps to the handler's two callbacks. The setters and executeBindings share dirtyFlags and touch
 * it under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui2.PositionClickListener;
import app.search.suggestions.SearchSuggestionsAdapter;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.app.Suggestion;

public class SuggestionItemBindingImpl extends SuggestionItemBinding implements PositionClickListener.ItemClickCallback {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds = null;

  /**
   * Built with source id 1 and set on container during a full rebind, so its clicks lead to
   * onSuggestionClicked; secondaryClickListener uses id 2 on actionButton for
   * onDeleteSuggestionClicked.
   */
  private final View.OnClickListener primaryClickListener;

  private final View.OnClickListener secondaryClickListener;

  private final LinearLayout container2;

  // dirty bits: 1 = suggestion, 2 = handler, 4 = everything
  private long dirtyFlags = -1L;

  public SuggestionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills 4 slots, matching the casts below: 0 row root, 1 container, 2
    // titleText, 3 actionButton.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
  }

  /**
   * super takes the views in its own parameter order, so the slots go in as 3, 1, 2. The views'
   * layout tags are cleared, then setRootTag tags the root so the binding can be found from it.
   */
  private SuggestionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageButton)bindings[3], (LinearLayout)bindings[1], (DecoratorTextView)bindings[2]);
    this.actionButton.setTag(null);
    this.container.setTag(null);
    this.container2 = (LinearLayout)bindings[0];
    this.container2.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    this.primaryClickListener = new PositionClickListener((PositionClickListener.ItemClickCallback)this, 1);
    this.secondaryClickListener = new PositionClickListener((PositionClickListener.ItemClickCallback)this, 2);
    // Replaces the initial all-bits value with bit 4 and requests the first rebind, which attaches
    // both listeners and applies whatever suggestion is set by then.
    invalidateAll();
  }

  // Variable ids as the setters report them to notifyPropertyChanged: 1 suggestion, 2 handler.
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 1) {
      setSuggestion((Suggestion) variable);
      return true;
    }
    if (variableId == 2) {
      setHandler((SearchSuggestionsAdapter) variable);
      return true;
    }
    // Any other id returns false, telling the caller this binding has no such variable.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setSuggestion(Suggestion suggestion) {
    this.suggestion = suggestion;
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setHandler(SearchSuggestionsAdapter handler) {
    // Bit 2 is never tested in executeBindings, so setting the handler changes no view; the
    // handler is read only at click time.
    this.handler = handler;
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
    } 
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId, View view) {
    SearchSuggestionsAdapter handler;
    Suggestion suggestion;
    boolean hasHandler;
    switch (sourceId) {
        case 1:
            suggestion = this.suggestion;
            handler = this.handler;
            hasHandler = false;
            if (handler != null)
                hasHandler = true;
            if (hasHandler)
                handler.onSuggestionClicked(suggestion);
            break;
        case 2:
            suggestion = this.suggestion;
            handler = this.handler;
            hasHandler = false;
            if (handler != null)
                hasHandler = true;
            if (hasHandler)
                handler.onDeleteSuggestionClicked(suggestion);
            break;
    }
  }

  @Override
  protected void executeBindings() {
    long flags;
    int visibility;
    String text;
    // Taking and clearing the flags under the lock means a setter called during the rest of this
    // method marks fresh bits for the next pass instead of being lost.
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    Suggestion suggestion = this.suggestion;
    long suggestionDirty = 5L & flags;
    if (suggestionDirty != 0L) {
      boolean historical;
      // A null suggestion yields null title text and a non-historical row, so the action button is
      // hidden.
      if (suggestion != null) {
        historical = suggestion.isHistoricalSuggestion();
        text = suggestion.getSuggestion();
      } else {
        text = null;
        historical = false;
      }
      if (suggestionDirty != 0L)
        if (historical) {
          flags |= 0x10L;
        } else {
          flags |= 0x8L;
        }
      // the delete button is only shown for historical suggestions (8 = GONE)
      if (historical) {
        visibility = 0;
      } else {
        visibility = 8;
      }
    } else {
      // These defaults are never applied, because the view updates below run under the same 0x5
      // mask that chose this branch.
      visibility = 0;
      text = null;
    } 
    // Listeners are attached only on a full rebind, which invalidateAll() requests.
    if ((4L & flags) != 0L) {
      this.actionButton.setOnClickListener(this.secondaryClickListener);
      this.container.setOnClickListener(this.primaryClickListener);
    } 
    if ((flags & 0x5L) != 0L) {
      this.actionButton.setVisibility(visibility);
      TextViewBindingAdapter.setText(this.titleText, text);
    } 
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 4 alone also satisfies the 0x5 checks in executeBindings(), so a full rebind refreshes text,
      // visibility and listeners.
      this.dirtyFlags = 4L;
    } 
    requestRebind();
  }
}
