/*
 * Adapts a callback-style SingleOnSubscribe into a Single. On subscription, e wraps the observer
 * in a CreateEmitter, passes the emitter to the observer's b method, then calls the source's a
 * method with it. The emitter keeps one Disposable in its AtomicReference base; whichever of
 * onSuccess or tryOnError first swaps that reference for DisposableHelper.DISPOSED signals the
 * observer, and later terminal calls are dropped. An exception thrown by the source is routed into
 * the emitter's onError.
 */
package rx.single;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;

public final class SingleCreate<T> extends Single<T> {
    final SingleOnSubscribe<T> source;
    public SingleCreate(SingleOnSubscribe<T> source){
        this.source =source;
    }
    @Override
    protected void e(SingleObserver<? super T> observer) {
        CreateEmitter<T> parent = new CreateEmitter<>(observer);
        // The observer gets the emitter before the source runs, so it already holds the emitter
        // when a value can first arrive.
        observer.b(parent);
        try {
            source.a(parent);
        } catch (Throwable ex) {
            // An exception thrown by the source becomes an error on the emitter after going to
            // io.reactivex.exceptions.Exceptions.b.
            io.reactivex.exceptions.Exceptions.b(ex);
            parent.onError(ex);
        }
    }
    static final class CreateEmitter<T> extends AtomicReference<io.reactivex.disposables.Disposable>
            implements SingleEmitter<T>, io.reactivex.disposables.Disposable {

        final SingleObserver<? super T> observer;

        CreateEmitter(SingleObserver<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void onSuccess(T value) {
            // The plain get avoids the atomic swap once the emitter has ended; getAndSet then
            // makes the decision atomic, because only one caller can see a previous value that is
            // not DISPOSED.
            io.reactivex.disposables.Disposable d = get();
            if (d != io.reactivex.internal.disposables.DisposableHelper.DISPOSED) {
                d = getAndSet(io.reactivex.internal.disposables.DisposableHelper.DISPOSED);
                if (d != io.reactivex.internal.disposables.DisposableHelper.DISPOSED) {
                    try {
                        // A null value is turned into a NullPointerException error, so the
                        // observer never receives null as a success.
                        if (value == null) {
                            observer.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                        } else {
                            observer.onSuccess(value);
                        }
                    } finally {
                        // The finally block runs even if the observer throws; the previous
                        // reference is null when nothing was stored, so j is called only on a real
                        // handle.
                        if (d != null) {
                            d.j();
                        }
                    }
                }
            }
        }

        public void onError(Throwable e) {
            if (!tryOnError(e)) {
                // An error that arrives after termination or disposal never reaches the observer.
                // It goes to io.reactivex.plugins.RxJavaPlugins.m instead.
                io.reactivex.plugins.RxJavaPlugins.m(e);
            }
        }

        /**
         * Returns true only when this call delivered the error. A null error becomes a
         * NullPointerException first, and the same swap as in onSuccess means an error after a
         * success, or a second error, returns false.
         */
        public boolean tryOnError(Throwable e) {
            if (e == null) {
                e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
            }
            io.reactivex.disposables.Disposable d = get();
            if (d != io.reactivex.internal.disposables.DisposableHelper.DISPOSED) {
                d = getAndSet(io.reactivex.internal.disposables.DisposableHelper.DISPOSED);
                if (d != io.reactivex.internal.disposables.DisposableHelper.DISPOSED) {
                    try {
                        observer.onError(e);
                    } finally {
                        if (d != null) {
                            d.j();
                        }
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public void j() {
            // Hands this emitter to DisposableHelper.l; i gives the result of DisposableHelper.m
            // for the reference currently held.
            io.reactivex.internal.disposables.DisposableHelper.l(this);
        }

        @Override
        public boolean i() {
            return io.reactivex.internal.disposables.DisposableHelper.m(get());
        }

        @Override
        public String toString() {
            // AtomicReference prints its held value, so a fresh emitter shows as
            // CreateEmitter{null}.
            return String.format("%s{%s}", CreateEmitter.class.getSimpleName(), super.toString());
        }
    }
}
