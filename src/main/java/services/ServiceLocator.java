package services;

import android.content.Context;

import org.koin.java.KoinJavaComponent;

/**
 * The app's service locator for the static helpers: it hands them what the DI modules registered.
 */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    /** What the DI modules registered for the type. */
    public static <T> T get(Class<T> type) {
        return KoinJavaComponent.get(type);
    }

    /** The application context. */
    public static Context getContext() {
        return KoinJavaComponent.get(Context.class);
    }
}
