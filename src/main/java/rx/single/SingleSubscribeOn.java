package rx.single;

import java.util.concurrent.atomic.AtomicReference;

import jt.h_2;
import jt.i_2;
import jt.k_2;
import jt.m_2;

import pt.e_2;

public final class SingleSubscribeOn<T> extends i_2<T> {
    final m_2<? extends T> source;
    final h_2 scheduler;

    public SingleSubscribeOn(m_2<? extends T> source,
                             h_2 scheduler){
        this.source = source;
        this.scheduler = scheduler;
    }
    @Override
    protected void e(k_2<? super T> observer) {
        // The downstream receives parent before the source is scheduled, so it holds the handle
        // before any work starts.
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<>(observer,source);
        observer.b(parent);
        mt.b_2 d = scheduler.c(parent);
        // The handle returned for the scheduled run is kept in task, so j() releases it along with
        // the upstream.
        parent.task.a(d);

    }
    static final class SubscribeOnObserver<T>
            extends AtomicReference<mt.b_2>
            implements k_2<T>, mt.b_2, Runnable {

        final k_2<? super T> downstream;

        final e_2 task;

        final m_2<? extends T> source;

        SubscribeOnObserver(k_2<? super T> downstream, m_2<? extends T> source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new e_2();
        }

        @Override
        public void j() {
            // Releases both the upstream slot and the scheduled task.
            pt.b_2.l(this);
            task.j();
        }

        @Override
        public boolean i() {
            return pt.b_2.m(get());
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
        public void b(mt.b_2 d) {
            // The downstream is not notified because it already received this observer in e().
            pt.b_2.s(this, d);
        }

        @Override
        public void run() {
            // The source is subscribed inside run(), that is, wherever the scheduler executes this
            // Runnable.
            source.a(this);
        }
    }
}
