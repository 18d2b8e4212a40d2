/*
 * Shows the panic-mode live cover as a root screen with navigation turned off. onCreate first
 * sends a PANIC analytics event. It then reuses the LiveCoverFragment registered under the
 * PANIC_MODE tag, or creates one from the new-update flag in the intent extras, and shows it. When
 * the player closes, the fragment's keep-awake is switched back on. Profile selection is passed on
 * to initProfileSelection.
 */
package com.melvero.mca.go.panicmode.activities;

import android.os.Bundle;

import com.melvero.mca.gvpclient.model.app.ProfileSelector;

import app.analytics3.AnalyticsEvent2;
import app.analytics3.AnalyticsEventBuilder;

import app.filter2.BaseActivity;

import app.extensions.ActivityNavigationKt;

import services.ServiceLocator;

import app.livecover.LiveCoverFragment;

import app.menu.Screen;

import profile.selection.ProfileSelectionListener;

public class PanicModeActivity extends BaseActivity implements ProfileSelectionListener {
  private LiveCoverFragment liveCoverFragment;

  public PanicModeActivity () {
    super ();
    liveCoverFragment = null;
  }

  /**
   * The key must match the one onCreate reads. newUpdate must not be null, because putBoolean
   * takes a primitive and unboxing null throws.
   */
  public static Bundle createNewUpdateExtras (Boolean newUpdate) {
    Bundle extras = new Bundle ();
    extras.putBoolean ("extra_new_update_available", newUpdate);
    return extras;
  }

  @Override
  protected void onPlayerClosed () {
    super.onPlayerClosed ();
    // The field stays null until onCreate assigns it, so this guard skips the call before then.
    if (liveCoverFragment != null)
      liveCoverFragment.enableKeepAwake ();
  }

  @Override
  protected boolean isRootScreen () {
    return true;
  }

  @Override
  protected void onCreate (Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);
    ServiceLocator.getAnalytics ().sendEvent (new AnalyticsEventBuilder ().setEvent (AnalyticsEvent2.PANIC).setActivity (this).build ());

    setNavigationEnabled (false);
    // Looking the fragment up by its tag first lets a fragment the manager already holds be reused
    // instead of a second one being created.
    liveCoverFragment = (LiveCoverFragment)fragmentMgr.findFragmentByTag (Screen.PANIC_MODE.name ());
    // With no extras, or no such key, the flag is false.
    boolean newUpdate = getIntent ().getExtras () != null && getIntent ().getExtras ().getBoolean ("extra_new_update_available");
    if (liveCoverFragment == null)
      liveCoverFragment = LiveCoverFragment.newInstance (newUpdate);

    showContentFragment (liveCoverFragment, Screen.PANIC_MODE.getLevelAsLong (), getToolbarTitleText (), Screen.PANIC_MODE.name ());
  }

  @Override
  public void onProfileSelected (boolean canManageProfiles, ProfileSelector profileSelector) {
    ActivityNavigationKt.initProfileSelection (this, canManageProfiles, profileSelector);
  }
}
