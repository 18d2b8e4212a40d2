package services;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.koin.java.KoinJavaComponent;

/**
 * The app's service locator for the static helpers: it hands them what the DI modules registered.
 */
public final class ServiceLocator {

    /** Application-wide scope for work that outlives any screen. */
    private static final CoroutineScope APP_SCOPE =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

    private ServiceLocator() {
    }

    public static CoroutineScope getAppScope() {
        return APP_SCOPE;
    }

    /** The application context. */
    public static Context getContext() {
        return KoinJavaComponent.get(Context.class);
    }

    /** What the DI modules registered for the type. */
    public static <T> T get(Class<T> type) {
        return KoinJavaComponent.get(type);
    }
}
