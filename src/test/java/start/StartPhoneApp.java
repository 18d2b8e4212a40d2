package start;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the phone app from its manifest (PayTVApplication, then the launcher activity): mvn -q test -Dtest=StartPhoneApp */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPhoneApp {
    @Test
    public void start() throws Exception {
        Activity activity = ScreenDump.startLauncher();
        ScreenDump.show(activity, "phone-start");
    }
}
