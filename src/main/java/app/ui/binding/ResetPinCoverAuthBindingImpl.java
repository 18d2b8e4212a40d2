/*
 * Keeps the reset-PIN cover views in step with three LiveData values of the nested
 * PinResetViewModel and writes edited text back into two of them. Each state change only sets bits
 * in mDirtyFlags under the object's lock. requestRebind later runs executeBindings, which takes
 * and clears those bits, re-registers observers for whatever changed and updates only the affected
 * views before binding the included toolbar. Bits are set by setViewModel, by LiveData callbacks
 * through onFieldChange, and by invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.LoginButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import app.ui2.PositionClickListener;
import pin.reset.ResetPinViewModel2;
import ui.pinreset.PinResetViewModel;

/**
 * Binds PinResetViewModel's title, message and icon LiveData to the views. loginButton clicks go
 * through PositionClickListener to viewModel.navigateToLoginFragment().
 */
public class ResetPinCoverAuthBindingImpl extends ResetPinCoverAuthBinding implements PositionClickListener.ItemClickCallback {

  /**
   * Slot 0 of the bindings array is the root layout, whose included widget_toolbar layout is bound
   * into slot 5; 13 is the slot count passed to mapBindings.
   */
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray viewsWithIds;
  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(13);
    includedLayouts.setIncludes(0, new String[] {"widget_toolbar"}, new int[] {5}, new int[] {R.layout.widget_toolbar});
    viewsWithIds = new SparseIntArray();
    // Guidelines get slots 6 to 12: vertical 1 to 4 become 6 to 9 and horizontal 1 to 3 become 10
    // to 12, matching the casts in the private constructor.
    viewsWithIds.put(R.id.guideline_activity_login_vertical_1, 6);
    viewsWithIds.put(R.id.guideline_activity_login_vertical_2, 7);
    viewsWithIds.put(R.id.guideline_activity_login_vertical_3, 8);
    viewsWithIds.put(R.id.guideline_activity_login_vertical_4, 9);
    viewsWithIds.put(R.id.guideline_activity_login_horizontal_1, 10);
    viewsWithIds.put(R.id.guideline_activity_login_horizontal_2, 11);
    viewsWithIds.put(R.id.guideline_activity_login_horizontal_3, 12);
  }
  // views
  private final WidgetToolbarBinding toolbarBinding;
  private final ConstraintLayout rootLayout;
  private final DecoratorTextView titleView;
  private final View.OnClickListener clickListener;
  // Two-way binding: copies the edited titleTextView text into viewModel.getPinResetViewModel().getAuthMessage()
  private InverseBindingListener titleListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the current text as a String; the write is dropped silently if the view model, its
      // PinResetViewModel or the LiveData is still null.
      String titleTextViewText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleTextView);
      ResetPinViewModel2 viewModel2 = viewModel;
      PinResetViewModel pinResetViewModel = null;
      MutableLiveData<String> viewModelMessage = null;
      boolean viewModelJavaLangObjectNull = (viewModel2) != (null);
      if (viewModelJavaLangObjectNull) {
        pinResetViewModel = viewModel2.getPinResetViewModel();
        boolean pinResetViewModelJavaLangObjectNull = (pinResetViewModel) != (null);
        if (pinResetViewModelJavaLangObjectNull) {
          viewModelMessage = pinResetViewModel.getAuthMessage();
          boolean viewModelMessageJavaLangObjectNull = (viewModelMessage) != (null);
          if (viewModelMessageJavaLangObjectNull) {
            // setValue is MutableLiveData's main-thread setter, and this listener runs from the
            // view's text watcher.
            viewModelMessage.setValue(((java.lang.String) (titleTextViewText)));
          }
        }
      }
    }
  };
  // Two-way binding: copies the edited titleView text into viewModel.getPinResetViewModel().getTitle()
  private InverseBindingListener messageListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Uses the same null-guarded chain as titleListener, but reads titleView and writes the
      // title LiveData.
      String titleViewText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleView);
      ResetPinViewModel2 viewModel2 = viewModel;
      PinResetViewModel pinResetViewModel = null;
      MutableLiveData<String> viewModelTitle = null;
      boolean viewModelJavaLangObjectNull = (viewModel2) != (null);
      if (viewModelJavaLangObjectNull) {
        pinResetViewModel = viewModel2.getPinResetViewModel();
        boolean pinResetViewModelJavaLangObjectNull = (pinResetViewModel) != (null);
        if (pinResetViewModelJavaLangObjectNull) {
          viewModelTitle = pinResetViewModel.getTitle();
          boolean viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
          if (viewModelTitleJavaLangObjectNull) {
            viewModelTitle.setValue(((java.lang.String) (titleViewText)));
          }
        }
      }
    }
  };

  public ResetPinCoverAuthBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root view and fills a 13-slot array, which the private constructor
    // then unpacks.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds));
  }
  private ResetPinCoverAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of observed LiveData fields, with ids 0 for title, 1 for message and 2 for
    // icon, matching onFieldChange and the updateLiveDataRegistration calls; slots 4, 2 and 1 hold
    // loginButton, titleTextView and iconImage, while the two extra guidelines and unusedImage are
    // passed as null.
    super(bindingComponent, root, 3
        , (LoginButtonLayout) bindings[4]
        , (DecoratorTextView) bindings[2]
        , (Guideline) bindings[10]
        , (Guideline) bindings[11]
        , (Guideline) bindings[12]
        , (Guideline) bindings[6]
        , (Guideline) bindings[7]
        , (Guideline) bindings[8]
        , (Guideline) bindings[9]
        , null
        , null
        , (ImageView) bindings[1]
        , null
        );
    // Clears the tags that mapBindings used to find these views.
    this.loginButton.setTag(null);
    this.titleTextView.setTag(null);
    this.iconImage.setTag(null);
    this.toolbarBinding = (WidgetToolbarBinding) bindings[5];
    // Registers the toolbar binding as contained in this one.
    setContainedBinding(this.toolbarBinding);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView = (DecoratorTextView) bindings[3];
    this.titleView.setTag(null);
    // Associates the root view with this binding.
    setRootTag(root);
    this.clickListener = new PositionClickListener(this, 1);
    // Marks everything for the first pass: mDirtyFlags becomes 0x10, which every mask in
    // executeBindings includes, and the toolbar is invalidated as well.
    invalidateAll();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included toolbar's LiveData observers follow the same lifecycle.
    toolbarBinding.setLifecycleOwner(lifecycleOwner);
  }

  // Variable id 3 is the one setViewModel reports to notifyPropertyChanged.
  @Override
  public boolean setVariable(int variableId, Object variable) {
      if (variableId == 3) {
          setViewModel((ResetPinViewModel2) variable);
          return true;
      }
      return false;
  }


  @Override
  public void setViewModel(ResetPinViewModel2 viewModel) {
    // The field is written before the lock is taken; only the dirty bit is set inside it.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    // requestRebind schedules executeBindings rather than running it at once, so bits set before
    // that pass are handled together.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index given to updateLiveDataRegistration: 0 for title, 1 for message
    // and 2 for icon; any other id is ignored.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelTitle((MutableLiveData<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeViewModelMessage((MutableLiveData<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeViewModelIcon((MutableLiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitle(MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
    // Only fieldId 0 sets the bit; LiveData updates arrive with fieldId 0, so each new title value
    // marks the title for the next executeBindings.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMessage(MutableLiveData<java.lang.String> ViewModelMessage, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIcon(MutableLiveData<java.lang.Integer> ViewModelIcon, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onItemClick(int position, View v) {
    ResetPinViewModel2 viewModel = this.viewModel;
    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

      viewModel.navigateToLoginFragment();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are taken and zeroed under the lock, so changes that arrive during binding set
    // fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ResetPinViewModel2 viewModel = this.viewModel;
    java.lang.String viewModelTitle = null;
    java.lang.String viewModelMessage = null;
    int viewModelIconInt0 = 0;

    // 0x1f covers all inputs, so the nested view model is fetched only if any of them changed.
    if ((dirtyFlags & 0x1fL) != 0) {
        PinResetViewModel pinResetViewModel = (viewModel != null) ? viewModel.getPinResetViewModel() : null;
        // 0x19 is title, viewModel or initial; for example, a new view model sets 0x8, 0x8 & 0x19
        // is nonzero, and the title LiveData is fetched and observed again.
        if ((dirtyFlags & 0x19L) != 0) {
                LiveData<java.lang.String> viewModelTitleData = (pinResetViewModel != null) ? pinResetViewModel.getTitle() : null;
                // Re-registering moves the observer to the current LiveData, or drops it when that
                // is null, so a previous view model's title stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelTitleData);
                viewModelTitle = (viewModelTitleData != null) ? viewModelTitleData.getValue() : null;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<java.lang.String> viewModelMessageData = (pinResetViewModel != null) ? pinResetViewModel.getAuthMessage() : null;
                updateLiveDataRegistration(1, viewModelMessageData);
                viewModelMessage = (viewModelMessageData != null) ? viewModelMessageData.getValue() : null;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<java.lang.Integer> viewModelIconData = (pinResetViewModel != null) ? pinResetViewModel.getIcon() : null;
                updateLiveDataRegistration(2, viewModelIconData);
                // safeUnbox turns a null icon value into 0, and that 0 is what setImageResource
                // receives.
                viewModelIconInt0 = ViewDataBinding.safeUnbox((viewModelIconData != null) ? viewModelIconData.getValue() : null);
        }
    }
    // Listeners are attached only on a pass that carries 0x10, and only invalidateAll sets that
    // bit.
    if ((dirtyFlags & 0x10L) != 0) {
        this.loginButton.setOnClickListener(clickListener);
        // Each text view gets a watcher that calls its inverse listener when the text changes, so
        // typed text flows back into the view model.
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleTextView, null, null, null, titleListener);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleView, null, null, null, messageListener);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        // titleTextView shows the auth message value and titleView the title value, the same
        // LiveData that their inverse listeners write.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, viewModelMessage);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        this.iconImage.setImageResource(viewModelIconInt0);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
    }
    // The toolbar is bound in the same pass, after this layout's own views.
    ViewDataBinding.executeBindingsOn(toolbarBinding);
  }
  // Dirty flags: 0x1 title, 0x2 message, 0x4 icon, 0x8 viewModel, 0x10 initial binding
  private  long mDirtyFlags = 0xffffffffffffffffL;
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This replaces the flags rather than ORing them; 0x10 alone is enough because every
        // update mask includes it.
        mDirtyFlags = 0x10L;
    }
    toolbarBinding.invalidateAll();
    requestRebind();
  }

}
