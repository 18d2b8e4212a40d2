/*
 * Data-binding implementation of a form layout driven by a PurchaseDialogViewModel presenter. It
 * observes ten LiveData values from the presenter's dialog model, writes them into text views,
 * input-layout errors, visibility and enabled state, and pushes edits back to the same LiveData
 * through inverse listeners. LiveData callbacks, setPresenter and invalidateAll set bits in
 * dirtyFlags; executeBindings takes and clears them under the object lock, then updates only the
 * views whose masks intersect. Clicks on two views reach the presenter through onItemClick, and
 * three callback holders forward text and editor events to it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import app.ui2.PositionClickListener;
import purchase.dialog.PurchaseDialogViewModel;
import app.extensions.ClearCallback;
import app.extensions.TextInputHelper;
import app.purchase.ui.PurchaseViewModel;

/**
 * The four views passed to the superclass constructor come back as its fields messageText,
 * codeInputLayout, pinInputLayout and buttonText; presenter is also a superclass field that this
 * class reads and writes.
 */
public class ProgramFormBinding extends DialogVoucherPurchaseBinding implements PositionClickListener.ItemClickCallback {

    /**
     * With no include table and no id-only table, mapBindings receives null for both.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final DecoratorTextView confirmButton;
    @NonNull
    private final TextInputEditText searchInput;
    @NonNull
    private final TextInputEditText genreInput;
    @NonNull
    private final DecoratorTextView endTimeView;
    @NonNull
    private final DecoratorTextView genreLabelView;
    @NonNull
    private final DecoratorTextView subtitleView;
    @NonNull
    private final DecoratorTextView titleView;

    @NonNull
    private final View.OnClickListener cancelClickListener;
    @NonNull
    private final View.OnClickListener confirmClickListener;

    /**
     * Callback holders created lazily on the first presenter pass of executeBindings and then
     * reused, with bindViewModel switching the presenter they forward to.
     */
    @Nullable
    private PrimaryTextWatcher titleWatcherTarget;
    @Nullable
    private SecondaryTextWatcher genreWatcherTarget;
    @Nullable
    private ClearTextCallback clearCallback;

    /**
     * Inverse listener for titleView: reads its current text and writes it into the dialog model's
     * productName, the LiveData executeBindings shows in titleView, so edits flow back two-way. A
     * null presenter, dialog or LiveData drops the value without error.
     */
    @NonNull
    private InverseBindingListener titleWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString reads the view's current text as a String for the LiveData.
            String value = TextViewBindingAdapter.getTextString(titleView);
            PurchaseDialogViewModel presenter = ProgramFormBinding.this.presenter;
            if (presenter != null) {
                PurchaseViewModel dialogModel = presenter.getDialog();
                if (dialogModel != null) {
                    MutableLiveData<String> productNameData = dialogModel.getProductName();
                    if (productNameData != null) {
                        productNameData.setValue(value);
                    }
                }
            }
        }
    };
    /**
     * Writes subtitleView's text back to finalPrice, the LiveData displayed in subtitleView; null
     * links skip the write.
     */
    @NonNull
    private InverseBindingListener subtitleWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(subtitleView);
            PurchaseDialogViewModel presenter = ProgramFormBinding.this.presenter;
            if (presenter != null) {
                PurchaseViewModel dialogModel = presenter.getDialog();
                if (dialogModel != null) {
                    MutableLiveData<String> finalPriceData = dialogModel.getFinalPrice();
                    if (finalPriceData != null) {
                        finalPriceData.setValue(value);
                    }
                }
            }
        }
    };
    /**
     * Reads searchInput and writes the dialog model's pin, which is what executeBindings displays
     * in searchInput.
     */
    @NonNull
    private InverseBindingListener endTimeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(searchInput);
            PurchaseDialogViewModel presenter = ProgramFormBinding.this.presenter;
            if (presenter != null) {
                PurchaseViewModel dialogModel = presenter.getDialog();
                if (dialogModel != null) {
                    MutableLiveData<String> voucherData = dialogModel.getPin();
                    if (voucherData != null) {
                        voucherData.setValue(value);
                    }
                }
            }
        }
    };
    /**
     * Reads genreInput and writes itemPrice, the LiveData displayed in genreInput.
     */
    @NonNull
    private InverseBindingListener searchWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(genreInput);
            PurchaseDialogViewModel presenter = ProgramFormBinding.this.presenter;
            if (presenter != null) {
                PurchaseViewModel dialogModel = presenter.getDialog();
                if (dialogModel != null) {
                    MutableLiveData<String> priceData = dialogModel.getItemPrice();
                    if (priceData != null) {
                        priceData.setValue(value);
                    }
                }
            }
        }
    };
    /**
     * Reads endTimeView and writes voucherText, the LiveData displayed in endTimeView.
     */
    @NonNull
    private InverseBindingListener genreWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(endTimeView);
            PurchaseDialogViewModel presenter = ProgramFormBinding.this.presenter;
            if (presenter != null) {
                PurchaseViewModel dialogModel = presenter.getDialog();
                if (dialogModel != null) {
                    MutableLiveData<String> voucherTextData = dialogModel.getVoucherText();
                    if (voucherTextData != null) {
                        voucherTextData.setValue(value);
                    }
                }
            }
        }
    };

    // One bit per observed LiveData (0x1..0x200), 0x400 for the presenter, 0x800 for a full rebind.
    private long dirtyFlags = -1L;

    /**
     * mapBindings collects the layout's twelve views into an array whose indexes the private
     * constructor relies on.
     */
    public ProgramFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ProgramFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull final Object[] bindings) {
        // 10 is the number of LiveData slots, matching the local field ids 0 to 9 used by
        // onFieldChange and updateLiveDataRegistration. Views 11, 3, 5 and 9 go to the superclass;
        // the rest are stored here.
        super(
                bindingComponent,
                root,
                10,
                (DecoratorTextView) bindings[11],
                (TextInputLayout) bindings[3],
                (TextInputLayout) bindings[5],
                (DecoratorTextView) bindings[9]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag this view carried in the layout now that it has been mapped; every stored
        // view and the four superclass views get the same treatment below.
        this.rootLayout.setTag(null);

        this.titleView = (DecoratorTextView) bindings[1];
        this.titleView.setTag(null);

        this.confirmButton = (DecoratorTextView) bindings[10];
        this.confirmButton.setTag(null);

        this.subtitleView = (DecoratorTextView) bindings[2];
        this.subtitleView.setTag(null);

        this.searchInput = (TextInputEditText) bindings[4];
        this.searchInput.setTag(null);

        this.genreInput = (TextInputEditText) bindings[6];
        this.genreInput.setTag(null);

        this.genreLabelView = (DecoratorTextView) bindings[7];
        this.genreLabelView.setTag(null);

        this.endTimeView = (DecoratorTextView) bindings[8];
        this.endTimeView.setTag(null);

        this.messageText.setTag(null);
        this.codeInputLayout.setTag(null);
        this.pinInputLayout.setTag(null);
        this.buttonText.setTag(null);

        // Associates this binding with the root view so it can be looked up again from that view.
        this.setRootTag(root);

        // The keys 2 and 1 are the values onItemClick switches on: 2 leads to showLoading and 1 to
        // onPurchaseClicked.
        this.cancelClickListener = new PositionClickListener(this, 2);

        this.confirmClickListener = new PositionClickListener(this, 1);

        // dirtyFlags starts at -1, with every bit set; invalidateAll replaces that with only the
        // full-rebind bit 0x800 and requests the first pass, which installs listeners and reads
        // every LiveData.
        this.invalidateAll();
    }

    /**
     * Called when a registered LiveData changes; localFieldId is the slot given to
     * updateLiveDataRegistration, and slot n sets dirty bit 1 << n through its handler. For
     * example, slot 7 (voucherEnabled) sets 128, which executeBindings tests with mask 3200 = 128
     * | 1024 | 2048. A true result makes the base class schedule a rebind; unknown slots return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is registered with the dialog model's pinError, so its handler sets bit
                // 1.
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelError((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeViewModelEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelGenre((MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeViewModelEndTime((MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangeViewModelVisible((MutableLiveData<Boolean>) object, fieldId);
            case 8:
                return onChangeViewModelHour((MutableLiveData<String>) object, fieldId);
            case 9:
                return onChangeViewModelSearch((MutableLiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Sets the presenter bit, so the next pass rebuilds the callbacks and re-registers every
     * LiveData from the new presenter's dialog. Passing null unregisters them and removes the
     * presenter callbacks from the inputs.
     */
    // Variable id 3 is the one setPresenter reports to notifyPropertyChanged.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, telling the caller this binding has no such
        // variable.
        if (variableId == 3) {
            setPresenter((PurchaseDialogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable PurchaseDialogViewModel presenter) {
        // Stored before the bit is set, so the rebind it triggers reads the new presenter.
        this.presenter = presenter;

        synchronized (this) {
            // Or-ed rather than assigned, so LiveData bits already pending are kept for the same
            // pass.
            this.dirtyFlags |= 1024L;
        }

        // Notifies observers of this binding that variable 3 changed.
        this.notifyPropertyChanged(3);

        // requestRebind schedules executeBindings instead of running it on this call.
        super.requestRebind();
    }

    /**
     * Key 1 comes from confirmButton and key 2 from messageText, the views these listeners are
     * attached to in the full-rebind block; with no presenter set, a click does nothing.
     */
    @Override
    public final void onItemClick(int key, View view) {
        switch (key) {
            case 1:
                PurchaseDialogViewModel confirmPresenter = this.presenter;
                if (confirmPresenter != null) {
                    confirmPresenter.onPurchaseClicked();
                }
                break;
            case 2:
                PurchaseDialogViewModel cancelPresenter = this.presenter;
                if (cancelPresenter != null) {
                    cancelPresenter.showLoading();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        String subtitle;
        String hour;
        boolean isVisible;
        String searchText;
        String errorText;
        boolean isEnabled;
        String endTime;
        String genre;
        PrimaryTextWatcher titleCallback;
        SecondaryTextWatcher restorePurchaseClick;
        ClearTextCallback clearCallback;
        int intVisible;
        int hourVisible;
        boolean isError;
        boolean isConfirm;
        String errorMsg;
        long flags;
        // Snapshot and clear under the same lock the setters use, so a bit set while this pass
        // runs lands in the fresh field and triggers another pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read once so every group in this pass works from the same presenter, even if
        // setPresenter runs meanwhile.
        PurchaseDialogViewModel presenter = this.presenter;
        PurchaseViewModel dialog = null;
        LiveData<String> dialogEnabled = null;
        LiveData<String> dialogError = null;

        // 4095 covers all twelve tracked bits. When none is set, the outputs keep the defaults
        // from the else branch and no view is touched, since every update below is guarded by a
        // mask inside 4095.
        if ((flags & 4095L) != 0L) {

            // 3072 is the presenter bit 0x400 plus the full-rebind bit 0x800. With a presenter,
            // the three callback holders are created once, cached, and pointed at it; without one
            // they become null, and the 3072 block below installs those nulls, removing the old
            // callbacks.
            if ((flags & 3072L) != 0L && presenter != null) {
                if (this.titleWatcherTarget == null) {
                    titleCallback = new PrimaryTextWatcher();
                    this.titleWatcherTarget = titleCallback;
                } else
                    titleCallback = this.titleWatcherTarget;
                // bindViewModel returns the holder itself for a non-null presenter, so
                // titleCallback stays the cached instance.
                titleCallback = titleCallback.bindViewModel(presenter);

                if (this.genreWatcherTarget == null) {
                    restorePurchaseClick = new SecondaryTextWatcher();
                    this.genreWatcherTarget = restorePurchaseClick;
                } else
                    restorePurchaseClick = this.genreWatcherTarget;
                restorePurchaseClick = restorePurchaseClick.bindViewModel(presenter);

                if (this.clearCallback == null) {
                    clearCallback = new ClearTextCallback();
                    this.clearCallback = clearCallback;
                } else
                    clearCallback = this.clearCallback;
                clearCallback = clearCallback.bindViewModel(presenter);
            } else {
                titleCallback = null;
                clearCallback = null;
                restorePurchaseClick = null;
            }

            // dialog stays null with no presenter; each group below then registers null, which
            // drops its previous observation, and reads null or false.
            if (presenter != null) {
                dialog = presenter.getDialog();
            }

            // Group for slot 0 (pinError), re-read when its own bit or the presenter or
            // full-rebind bit is set. For example, if only pinError changes, flags is 1; 1 & 3073
            // is non-zero and every other mask gives zero, so only this group and the
            // codeInputLayout update run.
            if ((flags & 3073L) != 0L) {
                if (dialog != null) {
                    dialogEnabled = dialog.getPinError();
                }

                // Registering on each pass keeps this binding observing whichever LiveData the
                // current dialog returns, replacing the one from an earlier presenter.
                this.updateLiveDataRegistration(0, dialogEnabled);

                if (dialogEnabled != null) {
                    errorText = dialogEnabled.getValue();
                } else
                    errorText = null;

                // isError is true only for a non-empty message: null and an empty string both give
                // length 0 and so false.
                isError = (errorText != null ? errorText.length() : 0) != 0;
            } else {
                isError = false;
                errorText = null;
            }

            // 3074 is slot 1 (pin) plus the presenter and full-rebind bits; its value fills
            // searchInput.
            if ((flags & 3074L) != 0L) {
                if (dialog != null) {
                    dialogError = dialog.getPin();
                }

                this.updateLiveDataRegistration(1, dialogError);

                if (dialogError != null) {
                    searchText = dialogError.getValue();
                } else
                    searchText = null;
            } else
                searchText = null;

            // 3076 is slot 2 (loadingVisible); its result drives messageText and buttonText.
            if ((flags & 3076L) != 0L) {
                LiveData<Boolean> loadingData = null;

                if (dialog != null) {
                    loadingData = dialog.getLoadingVisible();
                }

                this.updateLiveDataRegistration(2, loadingData);
                // safeUnbox turns a null value or a missing LiveData into false, and the result is
                // then inverted: loading true gives isVisible false, which later disables
                // messageText and buttonText, while no loading data leaves them enabled.
                isVisible = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
                isVisible = !isVisible;
            } else
                isVisible = false;

            // 3080 is slot 3 (voucherError), shown on pinInputLayout.
            if ((flags & 3080L) != 0L) {
                LiveData<String> errorData = null;

                if (dialog != null) {
                    errorData = dialog.getVoucherError();
                }

                this.updateLiveDataRegistration(3, errorData);

                if (errorData != null) {
                    errorMsg = errorData.getValue();
                } else
                    errorMsg = null;

                // isConfirm is true for a non-empty voucherError and turns on pinInputLayout's
                // error state.
                isConfirm = (errorMsg != null ? errorMsg.length() : 0) != 0;
            } else {
                errorMsg = null;
                isConfirm = false;
            }

            // 3088 is slot 4 (confirmVisible), which controls confirmButton.
            if ((flags & 3088L) != 0L) {
                LiveData<Boolean> errorData = null;

                if (dialog != null) {
                    errorData = dialog.getConfirmVisible();
                }

                this.updateLiveDataRegistration(4, errorData);

                isEnabled = ViewDataBinding.safeUnbox(errorData != null ? (Boolean) errorData.getValue() : null);
                // Same inversion as loading: confirmVisible true disables confirmButton and makes
                // it unfocusable, while false or null enables it.
                isEnabled = !isEnabled;
            } else
                isEnabled = false;

            // 3104 is slot 5 (productName); the value, held in endTime, is shown in titleView.
            if ((flags & 3104L) != 0L) {
                LiveData<String> endTimeData = null;

                if (dialog != null) {
                    endTimeData = dialog.getProductName();
                }

                this.updateLiveDataRegistration(5, endTimeData);

                if (endTimeData != null) {
                    endTime = endTimeData.getValue();
                } else
                    endTime = null;
            } else
                endTime = null;

            // 3136 is slot 6 (itemPrice), shown in genreInput.
            if ((flags & 3136L) != 0L) {
                LiveData<String> genreData = null;

                if (dialog != null) {
                    genreData = dialog.getItemPrice();
                }

                this.updateLiveDataRegistration(6, genreData);

                if (genreData != null) {
                    genre = genreData.getValue();
                } else
                    genre = null;
            } else
                genre = null;

            // 3200 is slot 7 (voucherEnabled), which sets pinInputLayout's visibility.
            if ((flags & 3200L) != 0L) {
                LiveData<Boolean> enabledData = null;

                if (dialog != null) {
                    enabledData = dialog.getVoucherEnabled();
                }

                this.updateLiveDataRegistration(7, enabledData);

                boolean enabled = ViewDataBinding.safeUnbox(enabledData != null ? (Boolean) enabledData.getValue() : null);

                if ((flags & 3200L) != 0L) {
                    if (enabled) {
                        flags = flags | 8192L;
                    } else
                        flags = flags | 4096L;
                }

                // 0 and 8 are View.VISIBLE and View.GONE: voucherEnabled true shows
                // pinInputLayout, while false or null removes it from the layout.
                intVisible = enabled ? 0 : 8;
            } else
                intVisible = 0;

            // 3328 is slot 8 (voucherText), which fills endTimeView and sets the visibility of it
            // and genreLabelView.
            if ((flags & 3328L) != 0L) {
                LiveData<String> hourData = null;
                // The visibility used when there is no text: GONE.
                int visible = 8;

                if (dialog != null) {
                    hourData = dialog.getVoucherText();
                }

                this.updateLiveDataRegistration(8, hourData);

                if (hourData != null) {
                    hour = hourData.getValue();
                } else
                    hour = null;

                boolean hasText = (hour != null ? hour.length() : 0) != 0;

                if ((flags & 3328L) != 0L) {
                    if (hasText) {
                        flags = flags | 32768L;
                    } else
                        flags = flags | 16384L;
                }

                // For example, a two-character voucherText has length 2, so hourVisible is 0 and
                // both genreLabelView and endTimeView show; null or empty text gives 8 and hides
                // both.
                hourVisible = hasText ? 0 : visible;
            } else {
                hour = null;
                hourVisible = 0;
            }

            // 3584 is 512 | 1024 | 2048: slot 9, finalPrice, shown in subtitleView.
            if ((flags & 3584L) != 0L) {
                LiveData<String> subtitleData = null;

                if (dialog != null) {
                    subtitleData = dialog.getFinalPrice();
                }

                this.updateLiveDataRegistration(9, subtitleData);

                if (subtitleData != null) {
                    subtitle = subtitleData.getValue();
                } else
                    subtitle = null;
            } else
                subtitle = null;
        } else {
            // Defaults for a pass with no tracked bit set; none of them reaches a view.
            subtitle = null;
            hour = null;
            genre = null;
            titleCallback = null;
            clearCallback = null;
            endTime = null;
            hourVisible = 0;
            isEnabled = false;
            isVisible = false;
            isError = false;
            errorText = null;
            isConfirm = false;
            errorMsg = null;
            searchText = null;
            restorePurchaseClick = null;
            intVisible = 0;
        }

        // titleView shows productName, which slot 5 read into endTime.
        if ((flags & 3104L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, endTime);
        }

        // Runs only on a full rebind: the click listeners and the inverse listeners that do not
        // depend on the presenter are installed once, so a presenter change does not re-install
        // them.
        if ((flags & 2048L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.titleView, null, null, null, this.titleWatcher);
            this.confirmButton.setOnClickListener(this.confirmClickListener);
            TextViewBindingAdapter.setTextWatcher(this.subtitleView, null, null, null, this.subtitleWatcher);
            TextViewBindingAdapter.setTextWatcher(this.endTimeView, null, null, null, this.genreWatcher);
            this.messageText.setOnClickListener(this.cancelClickListener);
        }

        // Enabled and focusable always change together, so a disabled confirm button cannot take
        // focus either.
        if ((flags & 3088L) != 0L) {
            this.confirmButton.setEnabled(isEnabled);
            this.confirmButton.setFocusable(isEnabled);
        }

        if ((flags & 3584L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }

        if ((flags & 3074L) != 0L) {
            TextViewBindingAdapter.setText(this.searchInput, searchText);
        }

        // Re-installed whenever the presenter changes, because the on-change and editor-action
        // callbacks carry it. With no presenter, null callbacks are passed here while the inverse
        // listeners for pin and itemPrice remain attached.
        if ((flags & 3072L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, titleCallback, null, this.endTimeWatcher);
            // genreInput's editor-action handling goes to clearCallback, whose onClear calls
            // validateVoucher.
            TextInputHelper.setEditorActionListener(this.genreInput, clearCallback);
            TextViewBindingAdapter.setTextWatcher(this.genreInput, null, restorePurchaseClick, null, this.searchWatcher);
        }

        if ((flags & 3136L) != 0L) {
            TextViewBindingAdapter.setText(this.genreInput, genre);
        }

        if ((flags & 3328L) != 0L) {
            // The label and the text both follow hourVisible, so the label hides together with an
            // empty voucherText.
            this.genreLabelView.setVisibility(hourVisible);
            TextViewBindingAdapter.setText(this.endTimeView, hour);
            this.endTimeView.setVisibility(hourVisible);
        }

        if ((flags & 3076L) != 0L) {

            // isVisible is the inverted loading flag, so both views are disabled while loading is
            // true.
            this.messageText.setEnabled(isVisible);
            this.messageText.setFocusable(isVisible);
            this.buttonText.setEnabled(isVisible);
            this.buttonText.setFocusable(isVisible);
        }

        if ((flags & 3073L) != 0L) {
            // Error display is enabled only for a non-empty message, and the message itself is
            // passed to showInputError.
            this.codeInputLayout.setErrorEnabled(isError);
            TextInputHelper.showInputError(this.codeInputLayout, errorText);
        }

        if ((flags & 3080L) != 0L) {
            // Same handling for voucherError on pinInputLayout.
            this.pinInputLayout.setErrorEnabled(isConfirm);
            TextInputHelper.showInputError(this.pinInputLayout, errorMsg);
        }

        if ((flags & 3200L) != 0L) {
            this.pinInputLayout.setVisibility(intVisible);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than or-ed: 2048 is part of every group mask, so this one bit makes
            // the next pass recompute and apply everything, including re-registering all ten
            // LiveData.
            this.dirtyFlags = 2048L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a pass is still due.
            if (this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * A LiveData change arrives with field id 0; only then is slot 0's bit set and true returned
     * so a rebind is scheduled. The nine handlers below follow the same pattern, each with its own
     * bit.
     */
    private boolean onChangeViewModelTitle(MutableLiveData<String> value, int valueId) {
        switch (valueId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(MutableLiveData<String> value, int valueId) {
        switch (valueId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 8 (voucherText): bit 256.
     */
    private boolean onChangeViewModelHour(MutableLiveData<String> value, int valueId) {
        switch (valueId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 256L;
                }
                return true;
        }
        return false;
    }



    /**
     * Slot 4 (confirmVisible): bit 16.
     */
    private boolean onChangeViewModelEnabled(MutableLiveData<Boolean> value, int valueId) {
        switch (valueId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 16L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelGenre(MutableLiveData<String> value, int valueId) {
        switch (valueId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 32L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelEndTime(MutableLiveData<String> value,
                                             int valueId) {
        switch (valueId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 64L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelVisible(MutableLiveData<Boolean> value, int valueId) {
        switch (valueId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 128L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> value, int valueId) {
        switch (valueId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelError(MutableLiveData<String> value,
                                           int valueId) {
        switch (valueId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelSearch(MutableLiveData<String> value, int valueId) {
        switch (valueId) {
            case 0:
                synchronized (this) {
                    // 512 is slot 9's bit (finalPrice); the int literal is widened to long by the
                    // compound assignment.
                    dirtyFlags |= 512;
                }
                return true;
        }
        return false;
    }

    /**
     * Installed on searchInput as its on-change callback; it forwards each change, with start,
     * before and count unchanged, to the presenter's onVoucherTextBeforeChanged.
     */
    public static class PrimaryTextWatcher implements TextViewBindingAdapter.OnTextChanged {

        private PurchaseDialogViewModel presenter;

        public PrimaryTextWatcher bindViewModel(PurchaseDialogViewModel viewModel) {
            presenter = viewModel;
            // Returning null for a null presenter lets a caller install no callback at all;
            // executeBindings only calls this with a non-null presenter.
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // presenter is set by bindViewModel before executeBindings hands this holder to a
            // view.
            presenter.onVoucherTextBeforeChanged(text, start, before, count);
        }

    }

    /**
     * Installed on genreInput as its on-change callback; it forwards changes to
     * onVoucherTextChangedCommit.
     */
    public static class SecondaryTextWatcher implements TextViewBindingAdapter.OnTextChanged {

        private PurchaseDialogViewModel presenter;

        public SecondaryTextWatcher bindViewModel(PurchaseDialogViewModel viewModel) {
            presenter = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            presenter.onVoucherTextChangedCommit(text, start, before, count);
        }

    }

    /**
     * Handed to setEditorActionListener for genreInput; when onClear fires, it asks the presenter
     * to validateVoucher.
     */
    public static class ClearTextCallback implements ClearCallback {

        private PurchaseDialogViewModel presenter;

        public ClearTextCallback bindViewModel(PurchaseDialogViewModel viewModel) {
            presenter = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClear() {
            presenter.validateVoucher();
        }

    }

}
