/*
 * Implements a data binding for a ConstraintLayout holding two text inputs, their input layouts, a
 * login button and an included toolbar. The constructor maps the view tree into a 15-slot array,
 * passes the typed views to the superclass and ends with invalidateAll(), whose bit 0x20 makes the
 * first executeBindings() pass attach listeners and push every value. Later, setViewModel() sets
 * bit 0x10 and each observed LiveData change sets its own low bit through onFieldChange(), so a
 * pass touches only the matching views. Outside the constructor, dirtyFlags is read and written
 * only inside synchronized(this), and each pass also runs the toolbar's pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

import ar.onvideo.R;

import app.extensions.TextInputHelper;

import app.ui2.PositionClickListener;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melvero.mca.go.common.widgets.edittexts.NovumInputEditText;
import com.melvero.mca.go.common.widgets.layouts.LoginButtonLayout;
import com.melvero.mca.go.common.widgets.layouts.LoginTextInputLayout;

import pin.reset.ResetPinViewModel2;

import ui.pinreset.PinResetViewModel;

/**
 * Binds two text inputs both ways to data held by viewModel.getPinResetViewModel(), enables or disables
 * passwordInput from that object's shouldShowEmail(), and routes loginButton clicks to the view model (login).
 */
public class FragmentLoginBinding extends ResetPinPasswordBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Tells mapBindings which included layouts to bind and where to store their bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids without binding expressions to slots 7 to 14 of the bindings array; filled in
     * the static block.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * PositionClickListener created once in the constructor and attached to loginButton on full
     * rebinds.
     */
    @NonNull
    private final View.OnClickListener clickListener;
    @NonNull
    private InverseBindingListener usernameWatcher;
    @NonNull
    private InverseBindingListener passwordWatcher;
    // Bits 0-3: observed LiveData fields, bit 4: view model, bit 5: full rebind.
    private long dirtyFlags;
    @NonNull
    private final WidgetToolbarBinding includedToolbar;
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentLoginBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, includedLayouts, viewsWithIds));
    }

    private FragmentLoginBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The bindings indices here must match the slots given in the static block and the
        // include; 4 is the number of observed local fields, matching ids 0 to 3 in
        // onFieldChange().
        super(bindingComponent, view, 4, (LoginButtonLayout)bindings[5], (NovumInputEditText)bindings[2], (NovumInputEditText)bindings[4], (Guideline)bindings[9], (Guideline)bindings[10], (Guideline)bindings[11], (Guideline)bindings[7], (Guideline)bindings[8], (Guideline)bindings[12], (Guideline)bindings[13], (ImageView)bindings[14], (LoginTextInputLayout)bindings[1], (LoginTextInputLayout)bindings[3]);
        // Copies passwordInput's text into loginViewModel.getPinInfo(). Each link is null-checked, so with
        // no view model the text is dropped. executeBindings() writes getPinInfo() back into passwordInput, so this
        // pairing must stay matched.
        this.usernameWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(passwordInput);
                ResetPinViewModel2 viewModel = FragmentLoginBinding.this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    PinResetViewModel loginViewModel = viewModel.getPinResetViewModel();
                    boolean loginViewModelNotNull = loginViewModel != null;
                    if (loginViewModelNotNull) {
                        MutableLiveData<String> emailData = loginViewModel.getPinInfo();
                        boolean emailDataNotNull = emailData != null;
                        if (emailDataNotNull)
                            emailData.setValue(text);
                    }
                }
            }
        };
        // Same pattern, pairing repeatPasswordInput with loginViewModel.getEmail().
        this.passwordWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(repeatPasswordInput);
                ResetPinViewModel2 viewModel = FragmentLoginBinding.this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    PinResetViewModel loginViewModel = viewModel.getPinResetViewModel();
                    boolean loginViewModelNotNull = loginViewModel != null;
                    if (loginViewModelNotNull) {
                        MutableLiveData<String> passwordData = loginViewModel.getEmail();
                        boolean passwordDataNotNull = passwordData != null;
                        if (passwordDataNotNull)
                            passwordData.setValue(text);
                    }
                }
            }
        };
        // All bits set, but the constructor ends with invalidateAll(), which replaces this with 0x20 for the
        // first pass.
        this.dirtyFlags = 0xFFFFFFFFFFFFFFFFL;

        // Resets the view tags, which the layout used only to mark these views for mapBindings.
        this.loginButton.setTag(null);
        this.passwordInput.setTag(null);
        this.repeatPasswordInput.setTag(null);
        this.passwordLayout.setTag(null);
        this.repeatPasswordLayout.setTag(null);
        this.includedToolbar = (WidgetToolbarBinding) bindings[6];
        // Registers the toolbar as a contained binding of this one.
        this.setContainedBinding(this.includedToolbar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Marks the root view with this binding so the binding can later be found from the view.
        this.setRootTag(view);
        // onItemClick reads neither its position nor its view argument, so the 1 passed here does
        // not change what a click does.
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * localFieldId 0 to 3 match the first argument to updateLiveDataRegistration() in executeBindings(), and map to dirty bits 0x1, 0x2,
     * 0x4 and 0x8. Any other id returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                changed = this.onChangeFirstData((MutableLiveData) observable, fieldId);
                break;
            case 1:
                changed = this.onChangeSecondData((MutableLiveData) observable, fieldId);
                break;
            case 2:
                changed = this.onChangeThirdData((MutableLiveData) observable, fieldId);
                break;
            case 3:
                changed = this.onChangeFourthData((MutableLiveData) observable, fieldId);
                break;
            default:
                changed = false;
        }
        return changed;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar's LiveData observers follow the same owner as this
        // binding.
        this.includedToolbar.setLifecycleOwner(lifecycleOwner);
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
    public void setViewModel(@Nullable ResetPinViewModel2 viewModel) {
        // The field is written before the lock is taken, so a pass that later takes the lock and
        // sees bit 0x10 also reads this view model.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 makes the next executeBindings() pass re-read all four data items and shouldShowEmail() from the new
            // view model.
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(3);
        // Schedules executeBindings() rather than running it at once, so several changes before
        // the next frame share one pass.
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourcePosition, View callbackView) {
        // A click with no view model set is ignored.
        ResetPinViewModel2 viewModel = this.viewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull)
            viewModel.login();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String email = null;
        String password = null;

        boolean enabledCredentials = false;
        String passwordEmpty = null;
        String passwordError = null;
        // Flags are copied and cleared under the lock, so a LiveData change during this pass sets
        // a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ResetPinViewModel2 viewModel = this.viewModel;
        // 0x3F tests bits 0 to 5. Each mask below joins one field bit with 0x10 and 0x20, so a new
        // view model or a full rebind refreshes everything. Example: only getPinError() changed,
        // so dirtyFlags is 0x4; 0x31, 0x32, 0x30 and 0x38 give 0, 0x34 gives 0x4, and only
        // passwordLayout's error is refreshed.
        if ((dirtyFlags & 0x3FL) != 0L) {
            PinResetViewModel loginViewModel = viewModel != null ? viewModel.getPinResetViewModel() : null;
            if ((dirtyFlags & 0x31L) != 0L) {
                MutableLiveData<String> passwordData = loginViewModel != null ? loginViewModel.getEmail() : null;
                // Registering null drops the observer on any earlier LiveData in slot 0, so a
                // replaced or cleared view model stops driving repeatPasswordInput; password then
                // stays null.
                this.updateLiveDataRegistration(0, passwordData);
                if (passwordData != null)
                    password = passwordData.getValue();
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                MutableLiveData<String> emailData = loginViewModel != null ? loginViewModel.getPinInfo() : null;
                this.updateLiveDataRegistration(1, emailData);
                if (emailData != null)
                    email = emailData.getValue();
            }
            if ((dirtyFlags & 0x30L) != 0L) {
                // With no loginViewModel, shouldShowEmail() counts as false, so enabledCredentials is true and
                // the input stays enabled.
                enabledCredentials = !(loginViewModel != null ? loginViewModel.shouldShowEmail() : false);
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                MutableLiveData<String> passwordEmptyData = loginViewModel != null ? loginViewModel.getPinError() : null;
                this.updateLiveDataRegistration(2, passwordEmptyData);
                if (passwordEmptyData != null)
                    passwordEmpty = passwordEmptyData.getValue();
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                MutableLiveData<String> passwordErrorData = loginViewModel != null ? loginViewModel.getPinInfoHint() : null;
                this.updateLiveDataRegistration(3, passwordErrorData);
                if (passwordErrorData != null)
                    passwordError = passwordErrorData.getValue();
            }
        }
        // Listeners and text watchers are attached only on a full rebind, which invalidateAll()
        // requests; a view-model change alone does not reattach them.
        if ((dirtyFlags & 0x20L) != 0L) {
            this.loginButton.setOnClickListener(this.clickListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.usernameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.repeatPasswordInput, null, null, null, this.passwordWatcher);
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            this.passwordInput.setEnabled(enabledCredentials);
            this.passwordInput.setFocusable(enabledCredentials);
        }
        // Each text push runs only when its own bit, 0x10 or 0x20 is set, so typing that updates
        // the LiveData comes back through setText; TextViewBindingAdapter.setText skips the write
        // when the text is unchanged, which keeps the cursor in place.
        if ((dirtyFlags & 0x32L) != 0L)
            TextViewBindingAdapter.setText(this.passwordInput, email);
        if ((dirtyFlags & 0x31L) != 0L)
            TextViewBindingAdapter.setText(this.repeatPasswordInput, password);
        // A null error, as when no view model is set, is passed on to TextInputHelper unchanged.
        if ((dirtyFlags & 0x34L) != 0L)
            TextInputHelper.showInputError(this.passwordLayout, passwordEmpty);
        if ((dirtyFlags & 0x38L) != 0L)
            TextInputHelper.showInputError(this.repeatPasswordLayout, passwordError);
        // Runs on every pass, whatever bits were set, so the toolbar's own pending changes are
        // flushed with this binding's.
        ViewDataBinding.executeBindingsOn(this.includedToolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's flags are non-zero or the toolbar has work of its own.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: earlier field bits are dropped, but 0x20 is part of every
            // mask in executeBindings(), so nothing is skipped.
            this.dirtyFlags = 32L;
        }
        this.includedToolbar.invalidateAll();
        this.requestRebind();
    }

    private boolean onChangeSecondData(MutableLiveData<String> data, int fieldId) {
        // Only fieldId 0, the id a LiveData change arrives with, marks bit 0x2 for slot 1, the
        // getPinInfo() data shown in passwordInput; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeThirdData(MutableLiveData<String> data, int fieldId) {
        // Same check, setting bit 0x4 for the getPinError() data.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeFirstData(MutableLiveData<String> data, int fieldId) {
        // Bit 0x1 belongs to slot 0, the getEmail() data shown in repeatPasswordInput.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeFourthData(MutableLiveData<String> data, int fieldId) {
        // Bit 0x8 belongs to slot 3, the getPinInfoHint() data shown as repeatPasswordLayout's
        // error.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        } else {
            return false;
        }
    }

    static {
        // 15 slots, matching the size passed to mapBindings; slot 0's include list places
        // widget_toolbar's binding at slot 6.
        includedLayouts = new ViewDataBinding.IncludedLayouts(15);
        includedLayouts.setIncludes(0, new String[]{"widget_toolbar"}, new int[]{6}, new int[]{R.layout.widget_toolbar});
        viewsWithIds = new SparseIntArray();
        // Slots 7 to 14 must match the casts in the private constructor: 7 to 13 are guidelines
        // and 14 is the ImageView.
        viewsWithIds.put(R.id.guideline_activity_login_vertical_1, 7);
        viewsWithIds.put(R.id.guideline_activity_login_vertical_2, 8);
        viewsWithIds.put(R.id.guideline_activity_login_horizontal_1, 9);
        viewsWithIds.put(R.id.guideline_activity_login_horizontal_2, 10);
        viewsWithIds.put(R.id.guideline_activity_login_horizontal_3, 11);
        viewsWithIds.put(R.id.guideline_activity_login_vertical_3, 12);
        viewsWithIds.put(R.id.guideline_activity_login_vertical_4, 13);
        viewsWithIds.put(R.id.image_fragment_reset_pin_credentials, 14);
    }
}
