package extensions

import android.view.View

/**
 * Fades the views in one after another: the view at index i starts i × [offset] ms after the
 * first and lasts durations[i] ms (the last given duration when the list is shorter).
 */
fun List<View>.animateStaggered(offset: Int, durations: List<Long>) {
    forEachIndexed { index, view ->
        view.alpha = 0f
        view.animate()
            .alpha(1f)
            .setStartDelay(index.toLong() * offset)
            .setDuration(durations.getOrElse(index) { durations.lastOrNull() ?: 0L })
            .start()
    }
}
