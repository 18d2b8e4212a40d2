/*
 * Data binding for a reset-PIN form that extends ResetPinPasswordBinding and also serves as the
 * login button's click callback. The constructor maps fifteen view slots, passes the form views to
 * the superclass, includes a toolbar binding and sets up two inverse listeners that copy typed
 * text back into the view model's PinResetViewModel LiveData. The shared state is the mDirtyFlags
 * bit set. LiveData callbacks, setViewModel and invalidateAll set bits under a lock, and
 * executeBindings takes and clears them, then refreshes only the views whose bits are set.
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

import app.extensions.TextInputHelper;
import app.ui2.PositionClickListener;
import pin.reset.ResetPinViewModel2;
import ui.pinreset.PinResetViewModel;

import com.melvero.mca.go.common.widgets.edittexts.NovumInputEditText;
import com.melvero.mca.go.common.widgets.layouts.LoginButtonLayout;
import com.melvero.mca.go.common.widgets.layouts.LoginTextInputLayout;

public class ResetPinCredentialsBinding extends ResetPinPasswordBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    @NonNull
    private final WidgetToolbarBinding mboundView1;
    /**
     * Click listener for the login button, built once around this object as the item click
     * callback.
     */
    private final View.OnClickListener mCallback1;
    private InverseBindingListener usernameChangedListener;
    private InverseBindingListener passwordChangedListener;
    /**
     * Pending work: bits 1, 2, 4 and 8 mark a change in LiveData slots 0 to 3, bit 16 a new view
     * model, and bit 32 a full rebind.
     */
    private long mDirtyFlags;

    static {
        // Slot 0 is the root, which includes widget_toolbar, whose binding lands in slot 6; slots
        // 1 to 5 hold the form views cast in the constructor below.
        sIncludes = new IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"widget_toolbar"}, new int[]{6}, new int[]{R.layout.widget_toolbar});
        // Views with plain ids and no expressions: guidelines in slots 7 to 13 and the image in
        // slot 14, all passed straight to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_activity_login_vertical_1, 7);
        sViewsWithIds.put(R.id.guideline_activity_login_vertical_2, 8);
        sViewsWithIds.put(R.id.guideline_activity_login_horizontal_1, 9);
        sViewsWithIds.put(R.id.guideline_activity_login_horizontal_2, 10);
        sViewsWithIds.put(R.id.guideline_activity_login_horizontal_3, 11);
        sViewsWithIds.put(R.id.guideline_activity_login_vertical_3, 12);
        sViewsWithIds.put(R.id.guideline_activity_login_vertical_4, 13);
        sViewsWithIds.put(R.id.image_fragment_reset_pin_credentials, 14);
    }

    public ResetPinCredentialsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree and returns an array of 15 entries indexed by the slot
        // numbers declared above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ResetPinCredentialsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of local observable slots, matching the four LiveData registrations
        // in executeBindings.
        super(bindingComponent, root, 4, (LoginButtonLayout) bindings[5], (NovumInputEditText) bindings[2], (NovumInputEditText) bindings[4], (Guideline) bindings[9], (Guideline) bindings[10], (Guideline) bindings[11], (Guideline) bindings[7], (Guideline) bindings[8], (Guideline) bindings[12], (Guideline) bindings[13], (ImageView) bindings[14], (LoginTextInputLayout) bindings[1], (LoginTextInputLayout) bindings[3]);
        // Despite its name, copies the text of passwordInput into the pin info LiveData. If the
        // view model, its PinResetViewModel or that LiveData is null, the edit is dropped.
        usernameChangedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String newValue = TextViewBindingAdapter.getTextString(passwordInput);
                ResetPinViewModel2 _localViewModel = viewModel;
                if (!((_localViewModel != null ? true : false))) {
                    return;
                }
                PinResetViewModel _observableField = _localViewModel.getPinResetViewModel();
                if (!((_observableField != null ? true : false))) {
                    return;
                }
                MutableLiveData<String> _value = _observableField.getPinInfo();
                if ((_value != null) ? true : false) {
                    _value.setValue(newValue);
                }
            }
        };
        // Despite its name, copies the text of repeatPasswordInput into the email LiveData, with
        // the same null checks as the listener above.
        passwordChangedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String newValue = TextViewBindingAdapter.getTextString(repeatPasswordInput);
                ResetPinViewModel2 _localViewModel = viewModel;
                if (!((_localViewModel != null ? true : false))) {
                    return;
                }
                PinResetViewModel _observableField = _localViewModel.getPinResetViewModel();
                if (!((_observableField != null ? true : false))) {
                    return;
                }
                MutableLiveData<String> _value = _observableField.getEmail();
                if ((_value != null) ? true : false) {
                    _value.setValue(newValue);
                }
            }
        };
        mDirtyFlags = -1;
        loginButton.setTag(null);
        passwordInput.setTag(null);
        repeatPasswordInput.setTag(null);
        passwordLayout.setTag(null);
        repeatPasswordLayout.setTag(null);
        mboundView1 = (WidgetToolbarBinding) bindings[6];
        // Registered as a contained binding; it is also invalidated, polled and executed
        // explicitly by the methods below.
        setContainedBinding(mboundView1);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        // Associates the root view with this binding.
        setRootTag(root);
        mCallback1 = new PositionClickListener(this, 1);
        // Replaces the -1 above with 32, the full-rebind bit, and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 32 is in every refresh mask in executeBindings, so any
            // bits it overwrites are covered by the full pass.
            mDirtyFlags = 32;
        }
        // The included toolbar is invalidated as well, so the next pass rebinds it too.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending for this binding.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 email, 1 pin info, 2 pin
        // error, 3 pin info hint, whatever the handler names say. Unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUsernameText((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelPasswordText((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelPasswordErrorText((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeViewModelTitleText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelUsernameText(MutableLiveData<String> ViewModelUsernameText, int fieldId) {
        // A LiveData change reports fieldId 0, and only then is the bit set; returning true asks
        // for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPasswordText(MutableLiveData<String> ViewModelPasswordText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPasswordErrorText(MutableLiveData<String> ViewModelPasswordErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitleText(MutableLiveData<String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the toolbar binding, so its LiveData is observed under the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    // Variable id 3 is the one setViewModel reports to notifyPropertyChanged.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, so the caller learns that this binding has no such variable.
        if (variableId == 3) {
            setViewModel((ResetPinViewModel2) variable);
            return true;
        }
        return false;
    }


    @Override
    public void setViewModel(@Nullable ResetPinViewModel2 Model) {
        // Bit 16 is in every refresh mask except 0x20, so each LiveData is re-read and
        // re-registered from the new model on the next pass.
        this.viewModel = Model;
        synchronized (this) {
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // position and view are ignored, and the click triggers login only when a view model is
        // set.
        ResetPinViewModel2 _localViewModel = viewModel;
        if ((_localViewModel != null ? true : false)) {
            _localViewModel.login();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelPasswordText = null;
        String viewModelPasswordErrorText = null;
        String viewModelUsernameText = null;
        boolean viewModelShouldShowEmail = false;
        String viewModelTitleText = null;
        // Takes and clears the flags in one locked step, so a change that arrives during this pass
        // sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResetPinViewModel2 _localViewModel = viewModel;
        // 0x3f covers bits 1 through 32; the PinResetViewModel is fetched once and shared by every
        // lookup below.
        if ((dirtyFlags & 0x3fL) != 0) {
            PinResetViewModel _observableField = null;
            if (_localViewModel != null) {
                _observableField = _localViewModel.getPinResetViewModel();
            }
            // Worked case: when only the pin info LiveData changes, dirtyFlags is 2. This 0x31
            // test fails and the 0x32 test below passes, so only passwordInput's text is
            // refreshed.
            if ((dirtyFlags & 0x31L) != 0) {
                MutableLiveData<String> _liveDataField;
                if (_observableField != null) {
                    _liveDataField = _observableField.getEmail();
                } else {
                    _liveDataField = null;
                }
                // Passing null drops the old observer, so a missing PinResetViewModel stops
                // updates from the previously observed LiveData.
                updateLiveDataRegistration(0, _liveDataField);
                if (_liveDataField != null) {
                    viewModelUsernameText = _liveDataField.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                MutableLiveData<String> _liveDataField1;
                if (_observableField != null) {
                    _liveDataField1 = _observableField.getPinInfo();
                } else {
                    _liveDataField1 = null;
                }
                updateLiveDataRegistration(1, _liveDataField1);
                if (_liveDataField1 != null) {
                    viewModelPasswordText = _liveDataField1.getValue();
                }
            }
            if ((dirtyFlags & 0x30L) != 0) {
                if (_observableField != null) {
                    viewModelShouldShowEmail = _observableField.shouldShowEmail();
                }
                // Inverted, so passwordInput is enabled and focusable only when shouldShowEmail()
                // is false. With no PinResetViewModel the default false becomes true, which leaves
                // the field enabled.
                viewModelShouldShowEmail = !(viewModelShouldShowEmail);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                MutableLiveData<String> _liveDataField2;
                if (_observableField != null) {
                    _liveDataField2 = _observableField.getPinError();
                } else {
                    _liveDataField2 = null;
                }
                updateLiveDataRegistration(2, _liveDataField2);
                if (_liveDataField2 != null) {
                    viewModelPasswordErrorText = _liveDataField2.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                MutableLiveData<String> _liveDataField3;
                if (_observableField != null) {
                    _liveDataField3 = _observableField.getPinInfoHint();
                } else {
                    _liveDataField3 = null;
                }
                updateLiveDataRegistration(3, _liveDataField3);
                if (_liveDataField3 != null) {
                    viewModelTitleText = _liveDataField3.getValue();
                }
            }
        }
        // Bit 32 is set only by invalidateAll, so the click listener and both text watchers are
        // attached on the first pass and on each full rebind, not on ordinary changes.
        if ((dirtyFlags & 0x20L) != 0) {
            loginButton.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(passwordInput, null, null, null, usernameChangedListener);
            TextViewBindingAdapter.setTextWatcher(repeatPasswordInput, null, null, null, passwordChangedListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            passwordInput.setEnabled(viewModelShouldShowEmail);
            passwordInput.setFocusable(viewModelShouldShowEmail);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(passwordInput, viewModelPasswordText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // repeatPasswordInput shows the email LiveData, the same value its inverse listener
            // writes back.
            TextViewBindingAdapter.setText(repeatPasswordInput, viewModelUsernameText);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // passwordLayout's error comes from pin error and repeatPasswordLayout's from pin info
            // hint, both passed through TextInputHelper.
            TextInputHelper.showInputError(passwordLayout, viewModelPasswordErrorText);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextInputHelper.showInputError(repeatPasswordLayout, viewModelTitleText);
        }
        // Runs any pending toolbar bindings after this binding's own views are updated.
        executeBindingsOn(mboundView1);
    }
}
