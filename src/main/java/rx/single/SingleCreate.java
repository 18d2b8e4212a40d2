package rx.single;

import java.util.concurrent.atomic.AtomicReference;

import jt.i_2;
import jt.j_2;
import jt.k_2;
import jt.l_2;

public final class SingleCreate<T> extends i_2<T> {
    final l_2<T> source;
    public SingleCreate(l_2<T> source){
        this.source =source;
    }
    @Override
    protected void e(k_2<? super T> observer) {
        CreateEmitter<T> parent = new CreateEmitter<>(observer);
        // The observer receives the emitter before the source runs, so it already holds it when
        // the first value or error is emitted.
        observer.b(parent);
        try {
            source.a(parent);
        } catch (Throwable ex) {
            // An exception thrown by the source becomes an error on the emitter after going to
            // nt.b_2.b.
            nt.b_2.b(ex);
            parent.onError(ex);
        }
    }
    static final class CreateEmitter<T> extends AtomicReference<mt.b_2>
            implements j_2<T>, mt.b_2 {

        final k_2<? super T> observer;

        CreateEmitter(k_2<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void onSuccess(T value) {
            mt.b_2 d = get();
            if (d != pt.b_2.DISPOSED) {
                // The first onSuccess or tryOnError that swaps in DISPOSED wins. Every later call
                // finds DISPOSED and does nothing.
                d = getAndSet(pt.b_2.DISPOSED);
                if (d != pt.b_2.DISPOSED) {
                    try {
                        if (value == null) {
                            // A null value is delivered as a NullPointerException through onError
                            // rather than as a success.
                            observer.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                        } else {
                            observer.onSuccess(value);
                        }
                    } finally {
                        // The value held before the swap is released after delivery, even if the
                        // observer throws.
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
                // It goes to zt.a_2.m instead.
                zt.a_2.m(e);
            }
        }

        public boolean tryOnError(Throwable e) {
            if (e == null) {
                // A null error is replaced with a NullPointerException so the observer always
                // receives a non-null Throwable.
                e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
            }
            mt.b_2 d = get();
            if (d != pt.b_2.DISPOSED) {
                d = getAndSet(pt.b_2.DISPOSED);
                if (d != pt.b_2.DISPOSED) {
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
            // false means the emitter was already DISPOSED and the observer was not called.
            return false;
        }

        @Override
        public void j() {
            pt.b_2.l(this);
        }

        @Override
        public boolean i() {
            return pt.b_2.m(get());
        }

        @Override
        public String toString() {
            return String.format("%s{%s}", CreateEmitter.class.getSimpleName(), super.toString());
        }
    }
}
