/*
 * Moves delivery of a Single's result onto a Scheduler. The ObserveOnObserver stores the incoming
 * value or error in a field, then passes itself as a Runnable to the scheduler's c method, and its
 * run method later forwards the stored result downstream. The handle returned by c goes to
 * DisposableHelper.q together with this observer.
 */
package rx.single;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public final class SingleObserveOn<T> extends Single<T> {
    final SingleSource<T> source;
    final Scheduler scheduler;

    public SingleObserveOn(SingleSource<T> source,Scheduler scheduler){
        this.source =source;
        this.scheduler = scheduler;
    }
    @Override
    protected void e(SingleObserver<? super T> observer) {
        source.a(new ObserveOnObserver<>(observer,scheduler));
    }
    static final class ObserveOnObserver<T> extends AtomicReference<io.reactivex.disposables.Disposable>
            implements SingleObserver<T>, io.reactivex.disposables.Disposable, Runnable {

        final SingleObserver<? super T> downstream;

        final Scheduler scheduler;

        /**
         * Written before scheduling and read in run; the error takes priority, so run sends
         * onSuccess only when error is null.
         */
        T value;
        Throwable error;

        ObserveOnObserver(SingleObserver<? super T> actual, Scheduler scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
        }

        @Override
        public void b(io.reactivex.disposables.Disposable d) {
            if (io.reactivex.internal.disposables.DisposableHelper.s(this, d)) {
                downstream.b(this);
            }
        }

        @Override
        public boolean i() {
            return io.reactivex.internal.disposables.DisposableHelper.m(get());
        }

        @Override
        public void j() {
            io.reactivex.internal.disposables.DisposableHelper.l(this);
        }

        @Override
        public void onSuccess(T value) {
            this.value = value;
            io.reactivex.internal.disposables.DisposableHelper.q(this,this.scheduler.c(this));
        }

        @Override
        public void onError(Throwable e) {
            this.error = e;
            io.reactivex.internal.disposables.DisposableHelper.q(this,this.scheduler.c(this));
        }

        @Override
        public void run() {
            // Example: onError(ex) sets error, so run calls downstream.onError(ex); after
            // onSuccess(5) error stays null and run sends 5.
            Throwable ex = error;
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onSuccess(value);
            }
        }
    }
}
