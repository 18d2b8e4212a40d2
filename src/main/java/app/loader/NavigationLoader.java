/*
 * Posts navigation requests on the default EventBus. Screen-based selections go through goTo,
 * which logs the target and posts a NavigateEvent, while the default page, the default selection
 * and the pro page use their own event types.
 */
package app.loader;

import app.menu.Screen;

import app.util.OpenDefaultPageEvent;

import analytics3.NavigateEvent;
import analytics3.LoginChallengeCodeEvent;
import analytics3.SelectDefaultEvent;
import org.greenrobot.eventbus.EventBus;
import app.log2.PayTvLogger;

public final class NavigationLoader extends EventDispatcher {

    /**
     * Every Screen-based selection below funnels through here, so each logs its target before
     * posting.
     */
    private static void goTo(Screen screen) {
        PayTvLogger.INSTANCE.d("[goTo] target= " + screen);
        EventBus.getDefault().post(new NavigateEvent(screen));
    }

    public static void openDefaultPage() {
        EventBus.getDefault().post(new OpenDefaultPageEvent());
    }

    public static void selectDefault() {
        EventBus.getDefault().post(new SelectDefaultEvent());
    }

    public static void selectProPage(String group ,String product){
        // Posts a login challenge event carrying group and product rather than a NavigateEvent.
        EventBus.getDefault().post(new LoginChallengeCodeEvent(group, product));
    }

    public static void selectMyAccountPreferences() {
        goTo(Screen.MY_ACCOUNT_PREFERENCES);
    }

    public static void selectHome() {
        goTo(Screen.HOME);
    }

    public static void selectMyTv() {
        goTo(Screen.MY_TV);
    }

    public static void selectD2P() {
        goTo(Screen.D2P);
    }

    public static void selectRootCatchup() {
        // These three selections also log their own tag before goTo logs the target.
        PayTvLogger.INSTANCE.d("[selectRootCatchup]");
        goTo(Screen.CATCHUP);
    }

    public static void selectSubscriptions() {
        PayTvLogger.INSTANCE.d("[selectSubscriptions]");
        goTo(Screen.MY_ACCOUNT_SUBSCRIPTIONS);
    }

    public static void selectTvGuide() {
        PayTvLogger.INSTANCE.d("[selectTVGuide]");
        goTo(Screen.TV_GUIDE);
    }
}
