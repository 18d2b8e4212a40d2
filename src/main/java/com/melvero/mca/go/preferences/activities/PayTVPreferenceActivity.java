/*
 * Settings screen with one root page and a stack of second-level pages. On a fresh start it shows
 * the account page, or the profile page when the selected menu item targets
 * MY_PROFILE_PREFERENCES. A manageDevices extra also opens Devices. Each open method pushes a
 * preference fragment with a breadcrumb title, shows a legal-terms dialog, or starts another
 * activity. isRootScreen follows whether second-level pages are stacked. Back pops one page and
 * retitles the toolbar from the new top entry's breadcrumb.
 */
package com.melvero.mca.go.preferences.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.melvero.mca.go.channelmanagement.activities.ChannelManagementActivity;

import app.filter2.BaseActivity;

import app.extensions.ViewExtensionsKt;

import app.localization.LocalizedText;

import app.preferences2.DevicesPreferenceFragment;
import app.preferences2.HomeZonePreferenceFragment;
import app.preferences2.AccountPreferenceFragment;
import app.preferences2.InterestsFragment;
import app.preferences2.AgeRatingFragment;
import app.preferences2.AudioSubtitlesPreferencesFragment;
import app.preferences2.ProfilePreferencesFragment;
import app.preferences2.BasePreferenceFragment;
import app.preferences2.QualityPreferenceFragment;
import app.preferences2.AboutPreferenceFragment;

import app.log2.PayTvLogger;


import app.menu.Screen;

import app.SessionFacade;

import login.ui.LegalTermsDialogFragment;

import ar.onvideo.R;

/**
 * Preferences page
 */
public class PayTVPreferenceActivity extends BaseActivity implements PayTVPreferenceActivityInterface {

  /**
   * Assigned in onCreate, which has to run before any method here that touches the back stack.
   */
  private FragmentManager fragmentManager2;
  /**
   * Set to false by showPreferenceScreen and back to true once a pop empties the back stack. The
   * base class reads it through isRootScreen().
   */
  private boolean isRootScreen;

  public PayTVPreferenceActivity () {
    super ();
    isRootScreen = true;
  }

  private androidx.fragment.app.Fragment getCurrentFragment2 () {
    androidx.fragment.app.Fragment currentFragment = fragmentManager2.findFragmentById (R.id.content_fragment);
    PayTvLogger.instance.debug ("[getCurrentFragment] " + currentFragment);
    return currentFragment;
  }

  /**
   * Calls onHiddenChanged directly on whatever fragment sits in content_fragment, so the page
   * revealed by a pop can react as shown again. It does nothing when the container is empty.
   */
  private void notifyFragmentHidden2 (boolean isHidden) {
    androidx.fragment.app.Fragment currentFragment = getCurrentFragment2 ();
    if (currentFragment != null){
      PayTvLogger.instance.info ("[notifyOnHiddenChanged] currentFragment[" + currentFragment + "] isHidden[" + isHidden + "]");
      currentFragment.onHiddenChanged (isHidden);
    }
  }

  private boolean isBackStackEmpty () {
    return (fragmentManager2.getBackStackEntryCount () == 0);
  }

  private void showMainPreferences () {
    AccountPreferenceFragment fgFragment = new AccountPreferenceFragment ();

    replaceFragment (fgFragment);
  }
  /**
   * Root pages use the PREFERENCES level and the menu item's title, and pass false as the last
   * argument, where second-level pages pass true.
   */
  private void replaceFragment (BasePreferenceFragment fragment) {
    Screen screen = Screen.PREFERENCES;
    addFragment (fragment, screen.getLevelAsLong (), getSelectedItemTitle (), screen.name (), false);
  }

  private void showMyProfilePreferences () {
    ProfilePreferencesFragment fgFragment = new ProfilePreferencesFragment ();

    replaceFragment (fgFragment);
  }

  private void showPreferenceScreen (androidx.preference.PreferenceFragmentCompat preferenceFragment, int titleResourceId) {
    // The flag is cleared before the fragment is added, so the next back press pops this page
    // instead of leaving the activity.
    isRootScreen = false;

    Screen screen = Screen.PREFERENCES_SECOND_LEVEL;
    String breadCrumbTitle = LocalizedText.getString2 (titleResourceId);
    // Capitalizes the first letter and lowercases the rest, so "AUDIO Y SUBTITULOS" becomes "Audio
    // y subtitulos". The localized title must not be empty, or substring(0, 1) throws.
    breadCrumbTitle = breadCrumbTitle.substring (0, 1).toUpperCase () + breadCrumbTitle.substring (1).toLowerCase ();
    addFragment (preferenceFragment, screen.getLevelAsLong (), breadCrumbTitle, screen.name (), true);
  }
  private void updateToolbarTitle () {
    // if in root screen show fragment title
    if (isBackStackEmpty ()) {
      applyScreenTitle (getSelectedItemTitle ());
    }
    else {
      // Show breadcrumb title
      int backStackEntryId = fragmentManager2.getBackStackEntryCount () -1;
      FragmentManager.BackStackEntry backStackEntry = fragmentManager2.getBackStackEntryAt (backStackEntryId);
      // An entry without a breadcrumb title falls back to the menu item's title.
      if (backStackEntry == null || backStackEntry.getBreadCrumbTitle () == null)
        applyScreenTitle (getSelectedItemTitle ());
      else
        applyScreenTitle (backStackEntry.getBreadCrumbTitle ().toString ());
    }
  }

  /* OVERRIDES */
  @Override
  public void openManageDevices() {
    // show devices
    PayTvLogger.instance.debug ("[showDevicesPreferenceScreen]");
    // openManageDevices is also what onCreate calls for the manageDevices extra.
    DevicesPreferenceFragment fgFragment = new DevicesPreferenceFragment ();
    showPreferenceScreen (fgFragment, R.string.pref_devices);
  }

  @Override
  public void openInterestedAreas() {
    // show notifications
    PayTvLogger.instance.debug ("[showNotificationsPreferenceScreen]");
    InterestsFragment iFragment = new InterestsFragment ();
    showPreferenceScreen (iFragment, R.string.pref_interested_areas_title);
  }

  @Override
  public void openPrivacyPolicy() {
    // show privacy policy
    PayTvLogger.instance.debug ("[showPrivacyPolicyPreferenceScreen]");
    // Dialogs and the external activities opened below are not pushed through
    // showPreferenceScreen, so isRootScreen is not changed by them.
    LegalTermsDialogFragment.Companion.show (getSupportFragmentManager (), SessionFacade.INSTANCE.privacyUrl (), LocalizedText.getString2 (R.string.pref_privacy_policy_title));
  }

  @Override
  public void openAbout() {
    // show about screen
    PayTvLogger.instance.debug ("[showAboutPreferenceScreen]");
    AboutPreferenceFragment fFragment = new AboutPreferenceFragment ();
    showPreferenceScreen (fFragment, R.string.pref_category_about);
  }

  @Override
  public void openAudioAndSubtitles() {
    // show audio and subtitles
    PayTvLogger.instance.debug ("[showAudioAndSubtitlesPreferenceScreen]");
    AudioSubtitlesPreferencesFragment aFragment = new AudioSubtitlesPreferencesFragment ();
    showPreferenceScreen (aFragment, R.string.pref_category_audio_and_subtitles_and_play);
  }

  @Override
  public void openHomeZoneManagement() {
    // show homezone management
    PayTvLogger.instance.debug ("[showHomeZoneManagementPreferenceScreen]");
    HomeZonePreferenceFragment hFragment = new HomeZonePreferenceFragment ();
    showPreferenceScreen (hFragment, R.string.pref_net_conection);
  }

  @Override
  public void openOpenSourcePolicy() {
    // show opensource
    PayTvLogger.instance.debug ("[showOpenSourcePolicyPreferenceScreen]");
    LegalTermsDialogFragment.Companion.show (getSupportFragmentManager (), SessionFacade.INSTANCE.getOpenSourcePolicyUrl (), LocalizedText.getString2 (R.string.pref_open_source_policy_title));
  }

  @Override
  protected boolean isRootScreen () {
    PayTvLogger.instance.debug ("[isRoot]");
    return isRootScreen;
  }

  @Override
  public void openFavoriteChannels() {
    // show favorite channels
    PayTvLogger.instance.debug ("[showFavoriteChannelsPreferenceScreen]");
    final Intent intent = new Intent (this, ChannelManagementActivity.class);
    intent.putExtras (ChannelManagementActivity.Companion.newArguments (false));
    startActivity (intent);
  }

  @Override
  public void openAgeRating() {
    // show age rating screen
    PayTvLogger.instance.debug ("[showAgeRatingPreferenceScreen]");
    AgeRatingFragment arfFragment = new AgeRatingFragment ();
    showPreferenceScreen (arfFragment, R.string.pref_profile_age_rating_title);
  }

  @Override
  public void onBackPressed () {
    PayTvLogger.instance.debug ("[onBackPressed] " + this);
    if (!isRootScreen) {
      // The pop runs synchronously, so the back stack count checked next already reflects it.
      // Dropping from one page to zero restores the root state.
      fragmentManager2.popBackStackImmediate ();
      notifyFragmentHidden2 (false);
      if (isBackStackEmpty ())
        isRootScreen = true;
      
      updateToolbarTitle ();
    }
    else {
      super.onBackPressed ();
    }
  }

  @Override
  protected void onCreate (Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);

    ViewExtensionsKt.disableWindowAutofill (this.getWindow ());

    // Set title
    applyScreenTitle (getSelectedItemTitle ());

    // Get FragmentManager
    fragmentManager2 = getSupportFragmentManager ();

    if (savedInstanceState != null) {
      // Fragments and back stack were restored by the framework.
      isRootScreen = isBackStackEmpty ();
      updateToolbarTitle ();
    }
    else if (getSelectedMenuItem () != null && getSelectedMenuItem ().getTarget () == Screen.MY_PROFILE_PREFERENCES) {
      showMyProfilePreferences ();
    }
    else {
      showMainPreferences ();
      // Show manage devices screen if it is requested
      Intent intent = getIntent ();
      if (intent != null && intent.getExtras () != null && intent.getBooleanExtra ("manageDevices", false))
        openManageDevices ();
    }
  }
  @Override
  public void openPaymentMethods (String url) {
    PayTvLogger.instance.debug ("[showPaymentMethodManagement]: url: " + url);
    // startActivity throws ActivityNotFoundException if no app can handle the parsed URL.
    final Intent intent = new Intent (Intent.ACTION_VIEW).setData (Uri.parse (url));
    startActivity (intent);
  }

  @Override
  public void openPlayerQuality() {
    // show quality
    PayTvLogger.instance.debug ("[showQualityPreferenceScreen]");
    QualityPreferenceFragment qFragment = new QualityPreferenceFragment ();
    showPreferenceScreen (qFragment, R.string.pref_quality);
  }
}
