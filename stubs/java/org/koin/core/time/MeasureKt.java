// Stand-in for org.koin.core.time.MeasureKt of koin-core 2.1.6: the served class was built against the experimental
// kotlin.time of Kotlin 1.3 (TimeMark as a class), which the chosen Kotlin 2.1 stdlib no longer has, so Koin's timed
// module loading (logger at INFO) failed. Same members and results, measured with System.nanoTime.
package org.koin.core.time;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MeasureKt {
    private MeasureKt() {
    }

    public static double measureDuration(Function0<Unit> code) {
        long start = System.nanoTime();
        code.invoke();
        return (System.nanoTime() - start) / 1_000_000.0;
    }

    public static void measureDuration(String message, Function0<Unit> code) {
        System.out.println(message + " - " + measureDuration(code) + " ms");
    }

    public static <T> Pair<T, Double> measureDurationForResult(Function0<? extends T> code) {
        long start = System.nanoTime();
        T result = code.invoke();
        return new Pair<>(result, (System.nanoTime() - start) / 1_000_000.0);
    }
}
