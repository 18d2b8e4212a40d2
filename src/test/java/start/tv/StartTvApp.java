package start.tv;

import start.ScreenDump;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.lordalin.video.stv.BuildConfig;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import standin.BackendServer;

/**
 * Starts the TV app: its Application (com.lordalin.video.stv.App, set in src/test/resources/start/tv/robolectric.properties) and its
 * LauncherActivity, against the backend stand-in: mvn -q test -Dtest=StartTvApp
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
            Activity activity = ScreenDump.start(Class.forName("com.lordalin.video.stv.launcher.LauncherActivity"), new Intent());
            // The device reports its network: the app's callback then runs its checks and the launch initialisation.
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(cm).getNetworkCallbacks()) {
                callback.onAvailable(cm.getActiveNetwork());
            }
            for (int i = 0; i < 100; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            ScreenDump.show(activity, "tv-start");
        } finally {
            backend.stop();
        }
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
        Class<? extends Service> type = Class.forName("com.melvero.mca.gvpclient.GVPSpiceService").asSubclass(Service.class);
        Service service = Robolectric.setupService(type);
        Intent intent = new Intent(app, type);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(intent));
    }
}
