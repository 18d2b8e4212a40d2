// Stand-in for com.npaw.youbora.lib6.Timer (NPAW Youbora lib6, not served by the registry): calls its listener on the
// main looper every interval, with the milliseconds since the last call, between start() and stop().
package com.npaw.youbora.lib6;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class Timer {
    public interface TimerEventListener {
        void onTimerEvent(long delta);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TimerEventListener listener;
    private final long interval;
    private boolean running;
    private long lastTick;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            long delta = now - lastTick;
            lastTick = now;
            listener.onTimerEvent(delta);
            if (running) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public Timer(TimerEventListener listener, long interval) {
        this.listener = listener;
        this.interval = interval;
    }

    public boolean isRunning() { return running; }

    public void start() {
        if (!running) {
            running = true;
            lastTick = SystemClock.elapsedRealtime();
            handler.postDelayed(tick, interval);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
