/*
 * Holds one lazily created instance with a channel list, an update time, loaded and ready flags
 * and a sparse array of weakly held objects; in this class only reset changes them, restoring the
 * list, the time and the loaded flag.
 */
package app.channel4;

import android.util.SparseArray;

import app.log2.PayTvLogger;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ChannelCache {

    private static ChannelCache instance = null;

    private long lastUpdate = 0L;

    private boolean loaded = false;

    private boolean ready = false;

    private List<QuadezoChannel> channels = new ArrayList<>();

    private SparseArray<WeakReference<Object>> cachedObjects = new SparseArray<>();


    private ChannelCache() {
    }

    public static ChannelCache getInstance() {
        if (instance == null) {
            instance = new ChannelCache();
        }
        return instance;
    }

    public void reset() {
        PayTvLogger.log.debug("[reset]");
        channels = new ArrayList<>();
        lastUpdate = 0L;
        loaded = false;
    }
}
