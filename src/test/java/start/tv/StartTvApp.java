package start.tv;

import start.ScreenDump;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the TV app: its Application (com.lordalin.video.stv.App, set in src/test/resources/start/tv/robolectric.properties) and its
 * LauncherActivity: mvn -q test -Dtest=StartTvApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTvApp {
    @Test
    public void start() throws Exception {
        Activity activity = ScreenDump.start(Class.forName("com.lordalin.video.stv.launcher.LauncherActivity"), new Intent());
        ScreenDump.show(activity, "tv-start");
    }
}
