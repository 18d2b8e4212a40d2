package start;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import standin.BackendServer;

/**
 * Starts the phone app from its manifest (PayTVApplication, then the launcher activity) against the backend
 * stand-in: mvn -q test -Dtest=StartPhoneApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPhoneApp {
    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(0);
        try {
            pointAt(backend);
            Activity activity = ScreenDump.startLauncher();
            ScreenDump.show(activity, "phone-start");
        } finally {
            backend.stop();
        }
    }

    /**
     * The developer settings (SETTINGS_CHANGE) point the app at the stand-in; the app reads them while it is
     * a debuggable (debug) build, the switch behind SessionFacade.isCustomConfigEnabled.
     */
    public static void pointAt(BackendServer backend) {
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        String base = backend.baseUrl();
        context.getSharedPreferences("SETTINGS_CHANGE", Context.MODE_PRIVATE).edit()
                .putString("key_uniapiurl", base + "uniapi/")
                .putString("key_itaasurl", base + "quadezo")
                .putString("key_bffurl", base + "bff/")
                .putString("key_torderix", base + "torderix")
                .putString("key_widevine_licenseurl", base + "drm/")
                .putString("key_htmlurl", base + "html/")
                .putInt("key_instance_id", 29)
                .putString("key_instance_language", "es-AR")
                .commit();
    }
}
