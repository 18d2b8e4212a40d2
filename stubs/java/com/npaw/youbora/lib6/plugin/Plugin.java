// Stand-in for com.npaw.youbora.lib6.plugin.Plugin (NPAW Youbora lib6, not served by the registry): joins the options
// with the current adapter; errors reach the log only, nothing is sent.
package com.npaw.youbora.lib6.plugin;

import android.app.Activity;
import android.content.Context;
import com.npaw.youbora.lib6.YouboraLog;
import com.npaw.youbora.lib6.adapter.PlayerAdapter;

public class Plugin {
    private final Options options;
    private Context applicationContext;
    private Activity activity;
    private PlayerAdapter<?> adapter;

    public Plugin(Options options, Context context) {
        this.options = options;
        this.applicationContext = context;
    }

    public Options getOptions() { return options; }

    public void setActivity(Activity activity) { this.activity = activity; }

    public void setApplicationContext(Context context) { applicationContext = context; }

    public PlayerAdapter<?> getAdapter() { return adapter; }

    public void setAdapter(PlayerAdapter<?> adapter) {
        removeAdapter();
        this.adapter = adapter;
    }

    public void removeAdapter() {
        if (adapter != null) {
            adapter.fireStop();
            adapter.unregisterListeners();
            adapter = null;
        }
    }

    public void fireError(String message, String code, String errorMetadata) {
        if (options.isEnabled()) {
            YouboraLog.debug("error " + code + " " + message + " " + errorMetadata);
        }
    }
}
