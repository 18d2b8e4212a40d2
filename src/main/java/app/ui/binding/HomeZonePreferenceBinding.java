/*
 * Collects the eleven required child views of the fragment_home_zone_preference layout into final
 * fields on a ConstraintLayout root: a button, seven DecoratorPreferenceTextView texts, two
 * separator views and a LinearLayout. inflate creates the layout without attaching it, attaches it
 * on request and passes it to bind. bind looks up each id in a fixed order and stops at the first
 * one absent, throwing NullPointerException with that id's resource name, so a returned binding
 * has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorPreferenceTextView;

public final class HomeZonePreferenceBinding implements ViewBinding {
    /**
     * The only view not found by id; it is the view bind received, cast to ConstraintLayout.
     */
    private final ConstraintLayout root;

    public final ButtonLayout homeZoneButton;

    public final DecoratorPreferenceTextView disclaimerText;

    public final DecoratorPreferenceTextView moreInfoText;

    public final DecoratorPreferenceTextView restrictionInfoText;

    public final DecoratorPreferenceTextView statusInfoText;

    public final DecoratorPreferenceTextView timeLeftCounterText;

    public final DecoratorPreferenceTextView timeLeftText;

    public final DecoratorPreferenceTextView parentalControlDescriptionText;

    /**
     * Plain View fields accept any view class with the matching id, since only the id is checked.
     */
    public final View separatorOne;

    public final View separatorTwo;

    public final LinearLayout timeLeftLayout;

    /**
     * Private so instances come only from bind, which supplies every argument non-null.
     */
    private HomeZonePreferenceBinding(ConstraintLayout root, ButtonLayout homeZoneButton,
                                      DecoratorPreferenceTextView disclaimerText,
                                      DecoratorPreferenceTextView moreInfoText,
                                      DecoratorPreferenceTextView restrictionInfoText,
                                      DecoratorPreferenceTextView statusInfoText,
                                      DecoratorPreferenceTextView timeLeftCounterText,
                                      DecoratorPreferenceTextView timeLeftText,
                                      DecoratorPreferenceTextView parentalControlDescriptionText,
                                      View separatorOne, View separatorTwo,
                                      LinearLayout timeLeftLayout) {
        this.root = root;
        this.homeZoneButton = homeZoneButton;
        this.disclaimerText = disclaimerText;
        this.moreInfoText = moreInfoText;
        this.restrictionInfoText = restrictionInfoText;
        this.statusInfoText = statusInfoText;
        this.timeLeftCounterText = timeLeftCounterText;
        this.timeLeftText = timeLeftText;
        this.parentalControlDescriptionText = parentalControlDescriptionText;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.timeLeftLayout = timeLeftLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static HomeZonePreferenceBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // parent, which may be null when attachToParent is false, only supplies layout params
        // here; attaching is done by addView so bind always receives the inflated root.
        View root = inflater.inflate(R.layout.fragment_home_zone_preference, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeZonePreferenceBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed check fall through to one throw; id is overwritten
        // before every lookup, so it names the lookup that last ran.
        missingId: {
            ButtonLayout homeZoneButton;
            id = R.id.home_zone_button;
            // findChildViewById returns a generic type, so a view with this id but another class
            // throws ClassCastException at this assignment instead of being reported as missing.
            homeZoneButton = ViewBindings.findChildViewById(rootView, R.id.home_zone_button);
            if (homeZoneButton != null) {
                DecoratorPreferenceTextView disclaimerText;
                id = R.id.home_zone_disclaimer_text;
                disclaimerText = ViewBindings.findChildViewById(rootView, R.id.home_zone_disclaimer_text);
                if (disclaimerText != null) {
                    DecoratorPreferenceTextView moreInfoText;
                    id = R.id.home_zone_more_info_text;
                    moreInfoText = ViewBindings.findChildViewById(rootView, R.id.home_zone_more_info_text);
                    if (moreInfoText != null) {
                        DecoratorPreferenceTextView restrictionInfoText;
                        id = R.id.home_zone_restriction_info_text;
                        restrictionInfoText = ViewBindings.findChildViewById(rootView, R.id.home_zone_restriction_info_text);
                        if (restrictionInfoText != null) {
                            DecoratorPreferenceTextView statusInfoText;
                            id = R.id.home_zone_status_info_text;
                            statusInfoText = ViewBindings.findChildViewById(rootView, R.id.home_zone_status_info_text);
                            if (statusInfoText != null) {
                                DecoratorPreferenceTextView timeLeftCounterText;
                                // Each text lookup repeats the same steps: set id, look up, test
                                // for null, and nest the next step inside the success branch.
                                id = R.id.home_zone_time_left_counter_text;
                                timeLeftCounterText = ViewBindings.findChildViewById(rootView, R.id.home_zone_time_left_counter_text);
                                if (timeLeftCounterText != null) {
                                    DecoratorPreferenceTextView timeLeftText;
                                    id = R.id.home_zone_time_left_text;
                                    timeLeftText = ViewBindings.findChildViewById(rootView, R.id.home_zone_time_left_text);
                                    if (timeLeftText != null) {
                                        DecoratorPreferenceTextView parentalControlDescriptionText;
                                        // Example: if the first seven lookups succeed and
                                        // parental_control_description_text is absent, id is
                                        // R.id.parental_control_description_text when control
                                        // reaches break missingId, and that name goes into the
                                        // message.
                                        id = R.id.parental_control_description_text;
                                        parentalControlDescriptionText = ViewBindings.findChildViewById(rootView, R.id.parental_control_description_text);
                                        if (parentalControlDescriptionText != null) {
                                            View separatorOne;
                                            id = R.id.separator_one;
                                            separatorOne = ViewBindings.findChildViewById(rootView, R.id.separator_one);
                                            if (separatorOne != null) {
                                                View separatorTwo;
                                                id = R.id.separator_two;
                                                separatorTwo = ViewBindings.findChildViewById(rootView, R.id.separator_two);
                                                if (separatorTwo != null) {
                                                    LinearLayout timeLeftLayout;
                                                    id = R.id.time_left_linear_layout;
                                                    timeLeftLayout = ViewBindings.findChildViewById(rootView, R.id.time_left_linear_layout);
                                                    if (timeLeftLayout != null) {
                                                        // Arguments follow the constructor order, which
                                                        // matches the lookup order; swapping two same-typed
                                                        // text views here would compile but bind the wrong
                                                        // views.
                                                        return new HomeZonePreferenceBinding((ConstraintLayout) rootView, homeZoneButton, disclaimerText, moreInfoText, restrictionInfoText, statusInfoText, timeLeftCounterText, timeLeftText, parentalControlDescriptionText, separatorOne, separatorTwo, timeLeftLayout);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached whenever any nested check fails; a failure of the first check instead
                // skips the if body and leaves the block normally, with id already set.
                break missingId;
            }
        }
        // getResourceName turns the numeric id back into its resource name so the message is
        // readable; it throws Resources.NotFoundException if rootView's resources do not know the
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
