package rx.single;

import java.util.concurrent.atomic.AtomicReference;

import jt.h_2;
import jt.i_2;
import jt.k_2;
import jt.m_2;

public final class SingleObserveOn<T> extends i_2<T> {
    final m_2<T> source;
    final h_2 scheduler;

    public SingleObserveOn(m_2<T> source,h_2 scheduler){
        this.source =source;
        this.scheduler = scheduler;
    }
    @Override
    protected void e(k_2<? super T> observer) {
        source.a(new ObserveOnObserver<>(observer,scheduler));
    }
    static final class ObserveOnObserver<T> extends AtomicReference<mt.b_2>
            implements k_2<T>, mt.b_2, Runnable {

        final k_2<? super T> downstream;

        final h_2 scheduler;

        T value;
        Throwable error;

        ObserveOnObserver(k_2<? super T> actual, h_2 scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
        }

        @Override
        public void b(mt.b_2 d) {
            if (pt.b_2.s(this, d)) {
                downstream.b(this);
            }
        }

        @Override
        public boolean i() {
            return pt.b_2.m(get());
        }

        @Override
        public void j() {
            pt.b_2.l(this);
        }

        @Override
        public void onSuccess(T value) {
            // The value or error is stored before this Runnable is passed to scheduler.c, so run()
            // can read it.
            this.value = value;
            pt.b_2.q(this,this.scheduler.c(this));
        }

        @Override
        public void onError(Throwable e) {
            this.error = e;
            pt.b_2.q(this,this.scheduler.c(this));
        }

        @Override
        public void run() {
            // The error is checked first. When it is null, run() delivers value as a success even
            // if value is null.
            Throwable ex = error;
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onSuccess(value);
            }
        }
    }
}
