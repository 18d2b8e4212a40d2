/*
 * Runs the subscription to the source on a Scheduler. e creates a SubscribeOnObserver, passes it
 * downstream through b, then submits it as a Runnable to the scheduler's c method, and the
 * returned handle goes into the observer's SequentialDisposable task. When run executes it
 * subscribes the source with that same observer, which forwards success and error unchanged.
 */
package rx.single;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.internal.disposables.SequentialDisposable;

public final class SingleSubscribeOn<T> extends Single<T> {
    final SingleSource<? extends T> source;
    final Scheduler scheduler;

    public SingleSubscribeOn(SingleSource<? extends T> source,
                             Scheduler scheduler){
        this.source = source;
        this.scheduler = scheduler;
    }
    @Override
    protected void e(SingleObserver<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<>(observer,source);
        // The downstream receives the observer before scheduling, so it holds the observer before
        // run can execute.
        observer.b(parent);
        io.reactivex.disposables.Disposable d = scheduler.c(parent);
        parent.task.a(d);

    }
    static final class SubscribeOnObserver<T>
            extends AtomicReference<io.reactivex.disposables.Disposable>
            implements SingleObserver<T>, io.reactivex.disposables.Disposable, Runnable {

        final SingleObserver<? super T> downstream;

        final SequentialDisposable task;

        final SingleSource<? extends T> source;

        SubscribeOnObserver(SingleObserver<? super T> downstream, SingleSource<? extends T> source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public void j() {
            // Calls DisposableHelper.l on this and j on task, so it acts on both the upstream
            // reference and the scheduled handle.
            io.reactivex.internal.disposables.DisposableHelper.l(this);
            task.j();
        }

        @Override
        public boolean i() {
            return io.reactivex.internal.disposables.DisposableHelper.m(get());
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void b(io.reactivex.disposables.Disposable d) {
            // The upstream handle is stored only in this AtomicReference and is not passed
            // downstream, because downstream already received this observer in e.
            io.reactivex.internal.disposables.DisposableHelper.s(this, d);
        }

        @Override
        public void run() {
            source.a(this);
        }
    }
}
