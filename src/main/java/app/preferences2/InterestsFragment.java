/*
 * Shows a checkbox list of interests and lets the user save a new selection. When the view is
 * created and there is no submit button yet, it loads all available interests, then the user's
 * current ones, checks those, and appends a disabled submit button. Toggling a checkbox adds or
 * removes that interest in a SparseArray keyed by id and enables submit. Submitting disables the
 * button and sends the selected ids. A failed load shows a retry dialog that repeats the failed
 * request, and a failed save shows a generic error and enables submit again.
 */
package app.preferences2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.preference.Preference;

import ar.onvideo.R;

import app.dialogs2.AlertHelper;
import app.error.ApiException;
import app.extensions.PreferenceExtensionsKt;
import app.localization.LocalizedText;
import app.log2.PayTvLogger;
import app.res.ResultCallback2;
import services.ServiceLocator;

import com.melvero.mca.go.common.widgets.preferences.ButtonPreference;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorCheckBoxPreference;
import com.melvero.mca.gvpclient.model.Interest;

import java.util.List;

/**
 * Interests Fragment
 *
 */
public class InterestsFragment extends BasePreferenceFragment
{
    //=================================================================================================================
    // PRIVATE DATA MEMBERS
    //=================================================================================================================

    private final SparseArray<Interest> selectedInterests = new SparseArray<>();

    /**
     * Stays null until showInterests adds the button, so onViewCreated reads null as 'list not
     * shown yet' and setSubmitEnabled ignores calls made before that.
     */
    private ButtonPreference submitButton;

    //=================================================================================================================
    // PRIVATE METHODS
    //=================================================================================================================

    private void loadInstanceInterests()
    {
        // Get all interests of the current GVP instance.
        ServiceLocator.getInstanceInterestsUseCase().invoke(new ResultCallback2<List<Interest>>()
        {
            @Override
            public void onResult(List<Interest> result)
            {
                PayTvLogger.LOG.d("[getInstanceInterests.onGvpRequestSuccess]");
                // A null or empty list ends the chain here: no user interests are fetched, no
                // button is added and no dialog appears, so loading runs again the next time the
                // view is created.
                if(result != null && !result.isEmpty())
                {
                    loadUserInterests(result);
                }
            }

            @Override
            public void onError(ApiException apiException)
            {
                PayTvLogger.LOG.w("[getInstanceInterests.onGvpRequestFailure]");
                // Retry starts again from the full instance list.
                showErrorDialog((dialog, which) -> loadInstanceInterests());

            }
        }, lifeCycleScope);
    }

    private void addSubmitButton()
    {
        submitButton = new ButtonPreference(getActivity());
        submitButton.setTextResId(R.string.pref_interested_areas_submit_button);
        submitButton.setClickListener(this::onSubmitClicked);
        // Starts disabled, so nothing can be submitted until a checkbox change enables it.
        submitButton.setButtonEnabled(false);

        getPreferenceScreen().addPreference(submitButton);
    }

    private void setSubmitEnabled(boolean enabled)
    {
        if(submitButton != null)
        {
            submitButton.setButtonEnabled(enabled);
        }
    }
    private int[] getSelectedInterestIds()
    {
        // SparseArray iterates in ascending key order, so the ids come out sorted: checking 7 and
        // then 3 gives [3, 7]. An empty selection gives an empty array, and that array is still
        // sent.
        int[] interestsIds = new int[selectedInterests.size()];
        for(int i = 0; i < selectedInterests.size(); i++)
        {
            interestsIds[i] = selectedInterests.valueAt(i).id;
        }
        return interestsIds;
    }

    private void loadUserInterests(List<Interest> interests)
    {
        // Get all interests of the current user of the current GVP instance.
        ServiceLocator.getUserInterestsUseCase().invoke(new ResultCallback2<List<Interest>>()
        {
            @Override
            public void onResult(List<Interest> result)
            {
                PayTvLogger.LOG.d("[GetUserInterests.onGvpRequestSuccess]");
                showInterests(interests, result);
            }

            @Override
            public void onError(ApiException apiException)
            {
                PayTvLogger.LOG.w("[GetUserInterests.onGvpRequestFailure]");
                // The instance list is captured from the first call, so a retry fetches only the
                // user interests again.
                showErrorDialog((dialog, which) -> loadUserInterests(interests));
            }
        }, lifeCycleScope);
    }

    /**
     * Launch a system Activity to edit the notification settings
     */
    private void openNotificationSettings(){
        // Without an Activity there is no package name to pass, so the settings screen is not
        // opened.
        if(getActivity() != null)
        {
            Intent i = new Intent();
            // This system action opens the notification screen of one app, and the extra names
            // this app's package as the target.
            i.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            i.putExtra("android.provider.extra.APP_PACKAGE", getActivity().getPackageName());

            // Open the settings
            startActivity(i);

        }
    }

    //=================================================================================================================
    // PRIVATE LISTENERS
    //=================================================================================================================

    private void onSubmitClicked(View view)
    {
        // Disabled before sending so repeated taps cannot start a second save; only a failed save
        // or a later checkbox change enables it again.
        setSubmitEnabled(false);
        saveInterests(getSelectedInterestIds());
    }

    private boolean onNotificationsClick(Preference preference)
    {
        openNotificationSettings();
        return false;
    }

    /**
     * Callback invoked when an interest is toggled.
     *
     * @param interest The Interest that was toggled.
     * @param preference The Preference itself.
     * @param newValue The new value of the Preference.
     */
    private boolean onInterestToggled(Interest interest, Preference preference, Object newValue)
    {
        // Enabled on every change callback, before the new value is checked.
        setSubmitEnabled(true);

        // Make sure the new value is a {@link Boolean} value.
        if(newValue instanceof Boolean )
        {
            if ((Boolean) newValue)
            {
                // put replaces any entry with the same id, so checking an interest again keeps one
                // entry; deleting an id that is absent does nothing.
                selectedInterests.put(interest.id, interest);
            }
            else
            {
                selectedInterests.delete(interest.id);
            }
        }

        // Propagate the new value
        return true;
    }

    //=================================================================================================================
    // PRIVATE METHODS
    //=================================================================================================================

    private void saveInterests(int[] selectedInterestsIds)
    {
        // Set all interests of the current GVP for the current user.
        ServiceLocator.getManageUserInterestsUseCase().invoke(selectedInterestsIds, new ResultCallback2<Boolean>()
        {
            @Override
            public void onResult(Boolean response)
            {
                // Success only logs, and the submit button stays disabled until the next checkbox
                // change.
                PayTvLogger.LOG.d("[manageUserInterest.onGvpRequestSuccess]");
            }

            @Override
            public void onError(ApiException apiException)
            {
                PayTvLogger.LOG.w("[manageUserInterest.onGvpRequestFailure]");

                // A failed save goes to openLogin, which shows the error and enables submit again.
                openLogin();
            }
        }, lifeCycleScope);
    }

    private void showInterests(List<Interest> interests, List<Interest> userInterests)
    {
        // A callback may run while getActivity() is null; then no checkboxes are built and
        // selectedInterests is left unchanged.
        if(getActivity() == null)
        {
            return;
        }

        // Add the list of interests that the user previously selected
        if(userInterests != null && !userInterests.isEmpty())
        {
            for(Interest interest: userInterests)
            {
                // User interests go into the selection before the loop so the matching checkboxes
                // start checked. Ids that are missing from the instance list stay in the selection
                // and are still submitted.
                selectedInterests.put(interest.id, interest);
            }
        }

        for(Interest interest: interests)
        {
            // Create the preference.
            DecoratorCheckBoxPreference pref = new DecoratorCheckBoxPreference(getActivity());
            // Each loop pass captures its own interest, so each checkbox listener updates the id
            // of its own interest.
            pref.setTitle(interest.name);

            // Check the interests that are already selected
            if(selectedInterests.get(interest.id) != null)
            {
                pref.setChecked(true);
            }

            // Add the onChange listener.
            pref.setOnPreferenceChangeListener((preference, newValue) -> onInterestToggled(interest, preference, newValue));

            // Add the preference to the screen.
            getPreferenceScreen().addPreference(pref);
        }

        // Added last, so it sits below all checkboxes, and once it exists onViewCreated skips
        // loading.
        addSubmitButton();
    }

    private void openLogin()
    {
        // Show a generic error and allow submitting again
        AlertHelper.showErrorSimple(getActivity());

        // Lets the user send the same selection again after the failure.
        setSubmitEnabled(true);
    }

    private void showErrorDialog(DialogInterface.OnClickListener retryListener)
    {
        // With no Activity no dialog appears and no retry can happen, so loading stops until the
        // view is created again.
        if(getActivity() == null)
        {
            return;
        }

        // Load the strings
        String title = LocalizedText.getString2(R.string.login_error_dialog_title);
        String message = LocalizedText.getString2(R.string.generic_error_message);

        // Show the dialog.
        AlertHelper.showAlertWithTitle(getActivity(),
                title,
                message,
                R.string.dialog_button_retry,
                retryListener,
                R.string.dialog_button_cancel,
                null,
                true,
                null
                );
    }

    //=================================================================================================================
    // CREATION
    //=================================================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Preferences come from the XML resource, and the entry found by key_notifications opens
        // the system notification settings when clicked.
        super.onCreate(savedInstanceState);

        // Load the preferences to the screen
        addPreferencesFromResource(R.xml.preferences_interested_areas);

        // Assign listeners
        PreferenceExtensionsKt.setPreferenceClickListener(findPreference("key_notifications"), this::onNotificationsClick);
    }

    //=================================================================================================================
    // LIFECYCLE
    //=================================================================================================================

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Without the submitButton check, recreating the view would load the lists again and
        // append a second set of checkboxes.
        super.onViewCreated(view, savedInstanceState);
        // Loading starts again when the view is created and the interests have not been shown yet.
        if(submitButton == null)
        {
            loadInstanceInterests();
        }
    }
}
