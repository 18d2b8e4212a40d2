/*
 * Binds the views of a date and time picking dialog rooted at a LinearLayout: accept, on-now and
 * primetime buttons, a day ViewPager, a TimePicker, two text views and nested layouts. inflate
 * always inflates the view detached and delegates to bind, which looks up ten children by id in a
 * fixed order. Every view is required, so the first one not found stops the lookups and raises a
 * NullPointerException carrying that id's resource name, and no partly filled binding is built.
 * The constructor's argument order must match the call at the end of bind, since several
 * parameters share a type and a swap would still compile.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.buttons.DecoratorButton;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

/**
 * Binding for the date dialog layout.
 */
public final class DateDialogBinding implements ViewBinding {

    /** Root object for the widget */
    @NonNull
    private final LinearLayout root;
    /** Widget to accept the selection*/
    @NonNull
    public final DecoratorButton acceptButton;
    /**
     * Typed as plain View, so bind only checks that a view with this id exists, whatever its
     * class.
     */
    @NonNull
    public final View circleDayList;
    /**
     * Looked up by the date_dialog_linearlayout id; it is a child of the root, not the root
     * itself.
     */
    @NonNull
    public final LinearLayout dateDialogLayout;
    /** Widget that shows the time */
    @NonNull
    public final TimePicker timePicker;
    /** ViewPager that contains the list of days */
    @NonNull
    public final ViewPager dayPickerViewPager;
    @NonNull
    public final DecoratorButton onNowButton;
    /** Button to set the primetime */
    @NonNull
    public final DecoratorButton primetimeButton;
    /** TextView to show the selected day*/
    @NonNull
    public final DecoratorTextView selectDayDateText;
    /** TextView to show the selected time */
    @NonNull
    public final DecoratorTextView selectTimeDateText;
    /**
     * Filled from the constructor parameter named timePickerLinearLayout, which bind takes from
     * the time_picker_date_dialog_linearlayout id.
     */
    @NonNull
    public final LinearLayout timePickerDialogLayout;

    /**
     * Private and called only from bind. Three DecoratorButtons, two DecoratorTextViews and three
     * LinearLayouts are passed by position, so their order here decides which field gets which
     * view.
     */
    private DateDialogBinding(@NonNull LinearLayout rootView, @NonNull DecoratorButton acceptButton,
                              @NonNull View circleDayList, @NonNull LinearLayout dateDialogLayout,
                              @NonNull TimePicker timePicker, @NonNull ViewPager dayPickerViewPager,
                              @NonNull DecoratorButton onNowButton,
                              @NonNull DecoratorButton primetimeButton,
                              @NonNull DecoratorTextView selectDayDateText,
                              @NonNull DecoratorTextView selectTimeDateText,
                              @NonNull LinearLayout timePickerLinearLayout) {
        this.root = rootView;
        this.acceptButton = acceptButton;
        this.circleDayList = circleDayList;
        this.dateDialogLayout = dateDialogLayout;
        this.timePicker = timePicker;
        this.dayPickerViewPager = dayPickerViewPager;
        this.onNowButton = onNowButton;
        this.primetimeButton = primetimeButton;
        this.selectDayDateText = selectDayDateText;
        this.selectTimeDateText = selectTimeDateText;
        this.timePickerDialogLayout = timePickerLinearLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent only supplies layout parameters;
        // attachToParent true needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.fragment_date_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DateDialogBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, which is what the error message reports after a
        // break.
        int id;
        missingId: {
            id = R.id.accept_button;
            DecoratorButton acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            // Only presence is checked here, since the field's declared type is View.
            id = R.id.circle_day_list;
            View circleDayList = ViewBindings.findChildViewById(rootView, id);
            if (circleDayList == null) {
                break missingId;
            }

            id = R.id.date_dialog_linearlayout;
            LinearLayout dateDialogLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (dateDialogLinearLayout == null) {
                break missingId;
            }

            id = R.id.date_timepicker;
            TimePicker dateTimePicker = ViewBindings.findChildViewById(rootView, id);
            if (dateTimePicker == null) {
                break missingId;
            }

            id = R.id.day_picker_date_viewpager;
            ViewPager dayPickerDateViewpager = ViewBindings.findChildViewById(rootView, id);
            if (dayPickerDateViewpager == null) {
                break missingId;
            }

            id = R.id.onnow_button;
            DecoratorButton onNowButton = ViewBindings.findChildViewById(rootView, id);
            if (onNowButton == null) {
                break missingId;
            }

            id = R.id.primetime_button;
            DecoratorButton primetimeButton = ViewBindings.findChildViewById(rootView, id);
            if (primetimeButton == null) {
                break missingId;
            }

            id = R.id.select_day_date_textview;
            DecoratorTextView selectDayDateTextview = ViewBindings.findChildViewById(rootView, id);
            if (selectDayDateTextview == null) {
                break missingId;
            }

            id = R.id.select_time_date_textview;
            DecoratorTextView selectTimeDateTextview = ViewBindings.findChildViewById(rootView, id);
            if (selectTimeDateTextview == null) {
                break missingId;
            }

            id = R.id.time_picker_date_dialog_linearlayout;
            LinearLayout timePickerDateDialogLinearlayout = ViewBindings.findChildViewById(rootView, id);
            if (timePickerDateDialogLinearlayout == null) {
                break missingId;
            }

            // The root must be a LinearLayout; a root of any other type passes every lookup and
            // then fails this cast with ClassCastException.
            return new DateDialogBinding((LinearLayout) rootView, acceptButton, circleDayList,
                    dateDialogLinearLayout, dateTimePicker, dayPickerDateViewpager, onNowButton,
                    primetimeButton, selectDayDateTextview, selectTimeDateTextview,
                    timePickerDateDialogLinearlayout);
        }
        // For example, if primetime_button is absent, the six earlier lookups succeed, id holds
        // the primetime id, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
