package start.tv;

import start.ScreenDump;

import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.app.OnboardingSupportFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lordalin.video.stv.BuildConfig;
import com.lordalin.video.stv.apps.AppsActivity;
import com.lordalin.video.stv.common.bridge.HybridgeJsBridge;
import com.lordalin.video.stv.common.bridge.WebViewController;
import com.lordalin.video.stv.globalsearch.VideoContentProvider;
import com.lordalin.video.stv.guidedstep.AccountRegistrationStep;
import com.lordalin.video.stv.guidedstep.DeviceRegistrationStep;
import com.lordalin.video.stv.guidedstep.EmailStepFragment;
import com.lordalin.video.stv.guidedstep.ErrorStepFragment;
import com.lordalin.video.stv.guidedstep.GuidedStepActivity;
import com.lordalin.video.stv.guidedstep.password.PasswordStepFragment;
import com.lordalin.video.stv.launcher.LauncherActivity;
import com.lordalin.video.stv.onboarding.OnBoardingActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import standin.BackendServer;

/**
 * Starts the TV app: its Application (com.lordalin.video.stv.App, set in src/test/resources/start/tv/robolectric.properties) and its
 * LauncherActivity, against the backend stand-in, through a first use as a user goes: the sign-in wizard (a wrong password
 * refused, then the stand-in's user; the TV's challenge code shown on the way), the onboarding, the launcher home with
 * its web UI playing a channel and a movie on the native player, the apps grid and the global search:
 * mvn -q test -Dtest=StartTvApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTvApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        BackendServer backend = BackendServer.start(0);
        try {
            pointAt(backend);
            bindSpiceService();
            Application app = RuntimeEnvironment.getApplication();
            ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class,
                    new Intent().setComponent(new ComponentName(app, LauncherActivity.class))).setup();
            // The device reports its network: the app's callback then runs its checks and the launch initialisation.
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(cm).getNetworkCallbacks()) {
                callback.onAvailable(cm.getActiveNetwork());
            }
            // 1. First use: the operator's landing page is on and not seen yet, so the launcher opens the onboarding.
            Intent ftu = awaitStarted(app);
            ScreenDump.show(launcher.get(), "tv-start");
            launcher.pause().stop();
            ActivityController<OnBoardingActivity> onboarding = Robolectric.buildActivity(OnBoardingActivity.class, ftu).setup();
            ScreenDump.show(onboarding.get(), "tv-onboarding");
            System.out.println("== step 1: onboarding shown");
            Fragment pages = onboarding.get().getSupportFragmentManager().getFragments().get(0);
            View start = ((OnboardingSupportFragment) pages).getView().findViewById(androidx.leanback.R.id.button_start);
            idle(() -> start.performClick() && onboarding.get().isFinishing());
            onboarding.pause().stop().destroy();

            // 2. Back on the launcher: no session on this device, so it logs out and asks for the sign-in wizard.
            launcher.restart().resume();
            Intent login = awaitStarted(app);
            System.out.println("== step 2: launcher asks for " + login.getAction());
            launcher.pause().stop();

            // 3. The wizard (the activity that handles the intent): account step, "user and password".
            ActivityController<GuidedStepActivity> wizard = startResolved(app, login, GuidedStepActivity.class);
            ScreenDump.show(wizard.get(), "tv-wizard-account");
            // "PC access": the device step shows the TV's challenge code (approved on an account, the TV would sign in); back.
            current(wizard.get()).onGuidedActionClicked(current(wizard.get()).findActionById(1));
            idle(() -> current(wizard.get()) instanceof DeviceRegistrationStep && current(wizard.get()).getView() != null);
            ScreenDump.show(wizard.get(), "tv-wizard-code");
            System.out.println("== step 3: challenge code " + ((TextView) current(wizard.get()).getView().findViewById(ar.onvideo.R.id.guidance_challenge_code)).getText());
            wizard.get().onBackPressed();
            idle(() -> current(wizard.get()) instanceof AccountRegistrationStep);
            signIn(wizard.get(), "ana", "wrong1");
            idle(() -> current(wizard.get()) instanceof ErrorStepFragment);
            ScreenDump.show(wizard.get(), "tv-wizard-refused");
            System.out.println("== step 3: wrong password refused");
            GuidedStepSupportFragment error = current(wizard.get());
            error.onGuidedActionClicked(error.findActionById(1));
            idle(() -> !(current(wizard.get()) instanceof ErrorStepFragment));
            signIn(wizard.get(), "ana", "ana123");
            idle(() -> wizard.get().isFinishing());
            System.out.println("== step 4: signed in as ana, wizard finished");
            wizard.pause().stop().destroy();

            // 5. The launcher home: the checks pass and the web UI loads.
            launcher.restart().resume();
            idle(() -> WebViewController.INSTANCE.getWebView() != null && WebViewController.INSTANCE.getWebView().getUrl() != null);
            ScreenDump.show(launcher.get(), "tv-home");
            System.out.println("== step 5: launcher home, web UI " + WebViewController.INSTANCE.getWebView().getUrl());

            // 5b. The web UI plays a channel and a movie on the native player, stops, and plays the channel again.
            String channel = backend.baseUrl() + "media/stream/live/2/manifest.mpd", movie = backend.baseUrl() + "media/stream/vod/1003/manifest.mpd";
            String cineDos = "{\"gvpId\":\"2\",\"name\":\"Cine Dos\",\"audioLanguage\":\"es\",\"playerType\":\"PLAYER_TYPE_TV\"}";
            play(channel, cineDos);
            play(movie, "{\"id\":\"1003\",\"name\":\"La cumbre\",\"playerType\":\"PLAYER_TYPE_VOD\",\"content\":{\"id\":\"1003\",\"type\":\"MOVIE\"}}");
            HybridgeJsBridge.INSTANCE.onWebMessage("{\"action\":\"stopVideo\",\"data\":{\"url\":\"" + movie + "\"}}");
            idle(() -> lastWebCall().contains("playerClosed") && lastWebCall().contains(movie) && !lastWebCall().contains("rootedDevice"));
            System.out.println("== step 5b: stop answered " + lastWebCall());
            play(channel, cineDos);

            // 6. The web UI's "apps" button opens the apps grid.
            HybridgeJsBridge.INSTANCE.onWebMessage("{\"action\":\"goToApplications\",\"data\":{}}");
            Intent apps = awaitStarted(app);
            installTvApps(app, "com.example.weather", "com.example.radio");
            ActivityController<AppsActivity> grid = Robolectric.buildActivity(AppsActivity.class, apps).setup();
            RecyclerView list = grid.get().findViewById(ar.onvideo.R.id.appsRecyclerView);
            idle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2 && list.getChildCount() > 0);
            ScreenDump.show(grid.get(), "tv-apps");
            System.out.println("== step 6: apps grid");

            // 7. The system's global search asks the app's provider.
            ContentProvider provider = Robolectric.setupContentProvider(VideoContentProvider.class, "ar.onvideo.globalsearch");
            List<String> titles = new ArrayList<>();
            Thread search = new Thread(() -> {
                try (Cursor c = provider.query(Uri.parse("content://ar.onvideo.globalsearch/search"), null, null, new String[] {"cumbre"}, null)) {
                    if (c != null) c.moveToPosition(-1);
                    while (c != null && c.moveToNext()) titles.add(c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
                }
            });
            search.start();
            idle(() -> !search.isAlive());
            System.out.println("== step 7: global search \"cumbre\" answers " + titles);
        } finally {
            backend.stop();
        }
    }

    /** The e-mail step ("user and password" on the account step), then the password step, as typed on the remote. */
    private static void signIn(GuidedStepActivity wizard, String user, String password) throws Exception {
        GuidedStepSupportFragment account = current(wizard);
        if (!(account instanceof EmailStepFragment)) {
            account.onGuidedActionClicked(account.findActionById(2));
            idle(() -> current(wizard) instanceof EmailStepFragment);
        }
        EditText email = editText(current(wizard).getView());
        email.setText(user);
        email.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        idle(() -> current(wizard) instanceof PasswordStepFragment);
        ScreenDump.show(wizard, "tv-wizard-password");
        EditText field = editText(current(wizard).getView());
        field.setText(password);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The web UI's play request, and what the player answers it (its state, or why it closed, e.g. the root check). */
    private static void play(String url, String media) throws Exception {
        HybridgeJsBridge.INSTANCE.onWebMessage("{\"action\":\"playVideo\",\"data\":{\"url\":\"" + url + "\",\"position\":0,\"media\":" + media + "}}");
        idle(() -> lastWebCall().contains(url));
        System.out.println("== step 5b: play " + url + " answered " + lastWebCall());
    }

    private static String lastWebCall() {
        String js = Shadows.shadowOf(WebViewController.INSTANCE.getWebView()).getLastEvaluatedJavascript();
        return js == null ? "" : js;
    }

    private static GuidedStepSupportFragment current(GuidedStepActivity wizard) {
        return GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(wizard.getSupportFragmentManager());
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = editText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Apps installed on the device, each with a TV launcher entry (what the grid lists). */
    private static void installTvApps(Application app, String... packages) {
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        for (String pkg : packages) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    /** The activity the device starts for an intent: resolved through the manifest. */
    private static <T extends Activity> ActivityController<T> startResolved(Application app, Intent intent, Class<T> expected) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !info.activityInfo.name.equals(expected.getName())) throw new AssertionError("no activity for " + intent);
        return Robolectric.buildActivity(expected, new Intent(intent).setClassName(app, info.activityInfo.name)).setup();
    }

    private static Intent awaitStarted(Application app) throws Exception {
        idle(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    private static void idle(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
            Thread.sleep(100);
        }
        throw new AssertionError("the app did not get there in 30 s");
    }

    /** The country's backend (BuildConfig.ENV_CONFIG, the TV app's setting) points at the stand-in. */
    static void pointAt(BackendServer backend) {
        Map<String, String> ar = BuildConfig.ENV_CONFIG.get("ar");
        ar.put("uniapiUrl", backend.baseUrl() + "uniapi/");
        ar.put("contentapiUrl", backend.baseUrl() + "quadezo");
        ar.put("statusUrl", backend.baseUrl() + "status/servicestatus.html");
        ar.put("bffUrl", backend.baseUrl() + "bff/");
    }

    /** What the device does on bindService: it creates the app's GVPSpiceService and hands its binder to RoboSpice. */
    static void bindSpiceService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's id, which the client signs in with (Robolectric leaves it unset); no account knows this device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "tv-start-device");
        Class<? extends Service> type = Class.forName("com.melvero.mca.gvpclient.GVPSpiceService").asSubclass(Service.class);
        Service service = Robolectric.setupService(type);
        Intent intent = new Intent(app, type);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(intent));
    }
}
