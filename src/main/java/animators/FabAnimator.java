package animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Brings a hidden floating action button in: it rises from behind the given bar (or from its own
 * place when there is none) while fading in, and tells the listener when the animation starts and ends.
 */
public final class FabAnimator {

    private static final long DURATION_MS = 300L;

    private final FloatingActionButton button;
    private Listener listener;

    private FabAnimator(FloatingActionButton button) {
        this.button = button;
    }

    public static FabAnimator of(FloatingActionButton button) {
        return new FabAnimator(button);
    }

    public FabAnimator setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void start(View bar) {
        button.setAlpha(0f);
        button.setTranslationY(bar != null ? bar.getHeight() : 0f);
        button.setVisibility(View.VISIBLE);
        button.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(DURATION_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (listener != null) listener.onStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) listener.onEnd();
                    }
                })
                .start();
    }

    public interface Listener {
        void onStart();

        void onEnd();
    }
}
