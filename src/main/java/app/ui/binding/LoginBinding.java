/*
 * Connects a login-styled reset-pin layout to a ResetPinViewModel2 in both directions. Three
 * LiveData values reached through viewModel.getPinResetViewModel() (auth message, title and icon)
 * are observed in registration slots 0 to 2. A change in any of them, a new view model, or
 * invalidateAll sets bits in dirtyFlags, and executeBindings later reads and clears those bits to
 * push only the affected values into the views. Text edits flow back through two
 * InverseBindingListener instances, and a login-button click goes through PositionClickListener to
 * onItemClick. The included toolbar binding is invalidated, bound and given the lifecycle owner
 * alongside this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.LoginButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import app.ui2.PositionClickListener;
import ui.pinreset.PinResetViewModel;
import pin.reset.ResetPinViewModel2;

public class LoginBinding extends ResetPinCoverAuthBinding implements PositionClickListener.ItemClickCallback {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // 14 slots are mapped from the layout; slot 0 is the root, and the toolbar included in it
    // lands in slot 5.
    sIncludes = new IncludedLayouts(14);
    sIncludes.setIncludes(0, 
            new String[] {"widget_toolbar"},
            new int[] {5},
            new int[] {R.layout.widget_toolbar});
    // The guidelines have no bindings of their own but need ids so that mapBindings can place them
    // in slots 6 to 13.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline_activity_login_vertical_1, 6);
    sViewsWithIds.put(R.id.guideline_activity_login_vertical_2, 7);
    sViewsWithIds.put(R.id.guideline_activity_login_vertical_3, 8);
    sViewsWithIds.put(R.id.guideline_activity_login_vertical_5, 9);
    sViewsWithIds.put(R.id.guideline_activity_login_vertical_6, 10);
    sViewsWithIds.put(R.id.guideline_activity_login_horizontal_1, 11);
    sViewsWithIds.put(R.id.guideline_activity_login_horizontal_2, 12);
    sViewsWithIds.put(R.id.guideline_activity_login_horizontal_3, 13);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final WidgetToolbarBinding toolbar;

  @NonNull
  private final DecoratorTextView titleText;

  // listeners
  private final View.OnClickListener clickListener;

  // Writes the edited title text back to viewModel.pinResetViewModel.title
  private InverseBindingListener titleListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the view's current text as a String. Each getter on the way to the LiveData is
      // null-checked, so edits are dropped without error while the view model or any of its parts
      // is absent.
      String titleTextViewText = TextViewBindingAdapter.getTextString(titleTextView);
      ResetPinViewModel2 viewModel = LoginBinding.this.viewModel;
      if (viewModel != null) {
        PinResetViewModel viewModelPinResetViewModel = viewModel.getPinResetViewModel();
        if (viewModelPinResetViewModel != null) {
          MutableLiveData<String> viewModelTitle = viewModelPinResetViewModel.getTitle();
          if (viewModelTitle != null) {
            viewModelTitle.setValue(titleTextViewText);
          }
        }
      }
    }
  };

  // Writes the edited text back to viewModel.pinResetViewModel.authMessage
  private InverseBindingListener inputListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String titleTextText = TextViewBindingAdapter.getTextString(titleText);
      ResetPinViewModel2 viewModel = LoginBinding.this.viewModel;
      if (viewModel != null) {
        PinResetViewModel viewModelPinResetViewModel = viewModel.getPinResetViewModel();
        if (viewModelPinResetViewModel != null) {
          MutableLiveData<String> viewModelAuthMessage = viewModelPinResetViewModel.getAuthMessage();
          if (viewModelAuthMessage != null) {
            viewModelAuthMessage.setValue(titleTextText);
          }
        }
      }
    }
  };

  /**
   * Bitmask of pending work: 0x1, 0x2 and 0x4 follow changes reported for observed slots 0, 1 and
   * 2, 0x8 marks a new view model, and 0x10 a full rebind. Starting at -1 marks everything dirty
   * until invalidateAll overwrites it.
   */
  private long dirtyFlags = -1L;

  public LoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root once and returns the 14-slot array that the private constructor
    // casts into typed fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of LiveData slots this binding observes; two positions in the list receive
    // null instead of a mapped slot.
    super(bindingComponent, root, 3
        , (LoginButtonLayout) bindings[4]
        , (DecoratorTextView) bindings[2]
        , (Guideline) bindings[11]
        , (Guideline) bindings[12]
        , (Guideline) bindings[13]
        , (Guideline) bindings[6]
        , (Guideline) bindings[7]
        , (Guideline) bindings[8]
        , null
        , (Guideline) bindings[9]
        , (Guideline) bindings[10]
        , null
        , (ImageView) bindings[1]
        );
    // Tags are cleared once the views are mapped, since mapBindings used them only to locate the
    // views.
    this.loginButton.setTag(null);
    this.titleTextView.setTag(null);
    this.unusedImage.setTag(null);
    this.toolbar = (WidgetToolbarBinding) bindings[5];
    // Registers the toolbar as a child binding of this one.
    setContainedBinding(this.toolbar);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText = (DecoratorTextView) bindings[3];
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener = new PositionClickListener(this, 1);
    // Ends construction with bit 0x10 set, so the first executeBindings attaches the listeners and
    // reads all three LiveData values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned rather than ORed, because 0x10 alone satisfies every mask in executeBindings
        // and makes any other pending bit redundant.
        dirtyFlags = 0x10L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any leftover bit means executeBindings has not yet consumed a change. The toolbar is
        // asked too, so pending work in the include counts.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  // Variable id 3 is the one setViewModel reports to notifyPropertyChanged.
  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Any other id returns false, telling the caller this binding does not hold that variable.
      if (variableId == 3) {
          setViewModel((ResetPinViewModel2) variable);
          return true;
      }
      return false;
  }


  @Override
  public void setViewModel(@Nullable ResetPinViewModel2 viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x8 is part of every value mask, so a new view model re-reads and re-registers all three
      // LiveData on the next pass.
      dirtyFlags |= 0x8L;
    }
    // Notifies observers of variable 3 and then schedules executeBindings; the views change only
    // on that later pass, not inside this call.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so the included toolbar observes its LiveData under the same owner.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration. Slot 0 (authMessage) lands in
    // onChangeViewModelTitle and sets 0x1, which the 0x19 mask turns into a titleText update. Slot
    // 1 (title) sets 0x2 for the 0x1a mask, and slot 2 (icon) sets 0x4 for the 0x1c mask. Unknown
    // slots return false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeViewModelHint((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onChangeViewModelIcon((MutableLiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
    // LiveData reports its changes with field id 0, so only that id marks the slot dirty;
    // returning true asks for a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelHint(MutableLiveData<String> ViewModelHint, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIcon(MutableLiveData<Integer> ViewModelIcon, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing under the lock means a change arriving while the views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    String viewModelTitleGet = null;
    int viewModelIconGet = 0;
    String viewModelAuthMessageGet = null;
    ResetPinViewModel2 viewModel = this.viewModel;

    // 0x1f covers every bit, so the pin-reset view model is fetched once whenever anything is
    // dirty.
    if ((dirtyFlags & 0x1fL) != 0) {
        PinResetViewModel viewModelPinResetViewModel = null;
        if (viewModel != null) {
          // read viewModel.pinResetViewModel
          viewModelPinResetViewModel = viewModel.getPinResetViewModel();
        }

        // For example, after setViewModel alone dirtyFlags is 0x8, and 0x8 & 0x19 is non-zero, so
        // authMessage is re-read; the two blocks below behave the same way.
        if ((dirtyFlags & 0x19L) != 0) {
          MutableLiveData<String> viewModelAuthMessage = null;
          if (viewModelPinResetViewModel != null) {
              // read viewModel.pinResetViewModel.authMessage
              viewModelAuthMessage = viewModelPinResetViewModel.getAuthMessage();
          }
          // Re-registering with the current LiveData, or null, moves the observer when the view
          // model changed and stops observing when the LiveData is gone.
          updateLiveDataRegistration(0, viewModelAuthMessage);

          if (viewModelAuthMessage != null) {
            // read viewModel.pinResetViewModel.authMessage.getValue()
            viewModelAuthMessageGet = viewModelAuthMessage.getValue();
          }
        }

        if ((dirtyFlags & 0x1aL) != 0) {
          MutableLiveData<String> viewModelTitle = null;
          if (viewModelPinResetViewModel != null) {
              // read viewModel.pinResetViewModel.title
              viewModelTitle = viewModelPinResetViewModel.getTitle();
          }
          updateLiveDataRegistration(1, viewModelTitle);

          if (viewModelTitle != null) {
            // read viewModel.pinResetViewModel.title.getValue()
            viewModelTitleGet = viewModelTitle.getValue();
          }
        }

        if ((dirtyFlags & 0x1cL) != 0) {
          MutableLiveData<Integer> viewModelIcon = null;
          if (viewModelPinResetViewModel != null) {
                // read viewModel.pinResetViewModel.icon
                viewModelIcon = viewModelPinResetViewModel.getIcon();
            }
          // Observed in slot 2. safeUnbox below turns a missing view model, LiveData or value into
          // 0, which is then passed to setImageResource.
          updateLiveDataRegistration(2, viewModelIcon);

          // read viewModel.pinResetViewModel.icon.getValue()
          viewModelIconGet = ViewDataBinding.safeUnbox(viewModelIcon != null ? viewModelIcon.getValue() : null);
        }
    }
    // batch finished
    if ((dirtyFlags & 0x10L) != 0) {
        // Only a full rebind (0x10) attaches the click listener and text watchers, so they are set
        // once per invalidateAll rather than on each value change.
        this.loginButton.setOnClickListener(clickListener);
        TextViewBindingAdapter.setTextWatcher(this.titleTextView, null, null, null, titleListener);
        TextViewBindingAdapter.setTextWatcher(this.titleText, null, null, null, inputListener);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        // When the text differs, writing it fires the watcher installed above, which writes the
        // same value back into the LiveData. On the next pass the text is unchanged, and
        // TextViewBindingAdapter.setText leaves it alone.
        TextViewBindingAdapter.setText(this.titleTextView, viewModelTitleGet);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        this.unusedImage.setImageResource(viewModelIconGet);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, viewModelAuthMessageGet);
    }
    // The toolbar binding runs in the same pass, after this layout's own views.
    executeBindingsOn(toolbar);
  }
  // callback impl
  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    ResetPinViewModel2 viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    // sourceId is ignored, and with a null view model a click does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


        viewModel.navigateToLoginFragment();
    }
  }
}
