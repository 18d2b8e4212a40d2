package services;

import android.content.Context;

import org.koin.java.KoinJavaComponent;

/**
 * The app's service locator for the static helpers: it hands them what the DI modules registered.
 */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    /** The application context. */
    public static Context getContext() {
        return KoinJavaComponent.get(Context.class);
    }
}
