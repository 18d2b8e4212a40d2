package rx.single;

import java.util.concurrent.atomic.AtomicReference;

import jt.i_2;
import jt.k_2;
import jt.m_2;

import ot.e_2;

public final class SingleFlatMap <T,R>  extends i_2<R> {
    final m_2<? extends T> source;
    final e_2<? super T, ? extends m_2<? extends R>> mapper;

    public SingleFlatMap(m_2<? extends T> source,
                         e_2<? super T, ? extends m_2<? extends R>> mapper){
        this.mapper = mapper;
        this.source = source;
    }
    @Override
    protected void e(k_2<? super R> observer) {
        // Subscribes the source directly. The downstream receives this observer only once the
        // source calls b.
        source.a(new FlatMapObserver<>(observer,mapper));
    }
    static final class FlatMapObserver<T,R> extends AtomicReference<mt.b_2> implements k_2<T>, mt.b_2{
        final k_2<? super R> downstream;

        final e_2<? super T, ? extends m_2<? extends R>> mapper;

        FlatMapObserver(k_2<? super R> actual,e_2<? super T, ? extends m_2<? extends R>> mapper){
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void b(mt.b_2 disposable) {
            // The downstream receives this observer only when pt.b_2.s returns true for the
            // incoming handle.
            if(pt.b_2.s(this,disposable)){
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
            m_2<? extends R> ss1;
            try {
                ss1 = qt.b_2.d(mapper.apply(value), "The single returned by the mapper is null");
            }catch (Throwable e){
                // A mapper that throws ends the chain with that error, and no inner Single is
                // subscribed.
                nt.b_2.b(e);
                downstream.onError(e);
                return;
            }
            // If the observer was disposed while the mapper ran, the returned Single is never
            // subscribed.
            if(!i()){
                // The inner observer is given this outer observer as its reference. Its handle
                // therefore lands in the same slot that i() and j() read, so one handle covers
                // both stages.
                ss1.a(new InnerObserver<>(this, downstream));
            }
        }
        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
        static final class InnerObserver<R> implements k_2<R>{
            final AtomicReference<mt.b_2> parent;
            final k_2<? super R> downstream;

            InnerObserver(AtomicReference<mt.b_2> parent, k_2<? super R> downstream){
                this.parent = parent;
                this.downstream = downstream;
            }
            @Override
            public void b(mt.b_2 disposable) {
                pt.b_2.q(parent,disposable);
            }

            @Override
            public void onSuccess(R value) {
                // Inner results go straight to the original downstream and bypass the outer
                // observer.
                downstream.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }
        }
    }
}
