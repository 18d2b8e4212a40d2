/*
 * Chains two Singles. Subscribing through e subscribes the source with a FlatMapObserver; its
 * onSuccess applies the mapper to the source value and subscribes the returned SingleSource with
 * an InnerObserver. The inner observer forwards its result or error to the same downstream, and it
 * gives its handle to DisposableHelper.q together with the FlatMapObserver, which acts as the
 * shared AtomicReference. Errors from the source, the mapper and the inner single all end in
 * downstream.onError.
 */
package rx.single;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.functions.Function;

public final class SingleFlatMap <T,R>  extends Single<R> {
    final SingleSource<? extends T> source;
    final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    public SingleFlatMap(SingleSource<? extends T> source,
                         Function<? super T, ? extends SingleSource<? extends R>> mapper){
        this.mapper = mapper;
        this.source = source;
    }
    @Override
    protected void e(SingleObserver<? super R> observer) {
        // Nothing is subscribed until e runs, and each call builds a new FlatMapObserver, so
        // separate subscriptions share no state.
        source.a(new FlatMapObserver<>(observer,mapper));
    }
    static final class FlatMapObserver<T,R> extends AtomicReference<io.reactivex.disposables.Disposable> implements SingleObserver<T>, io.reactivex.disposables.Disposable{
        final SingleObserver<? super R> downstream;

        final Function<? super T, ? extends SingleSource<? extends R>> mapper;

        FlatMapObserver(SingleObserver<? super R> actual,Function<? super T, ? extends SingleSource<? extends R>> mapper){
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void b(io.reactivex.disposables.Disposable disposable) {
            // The downstream receives this observer only when io.reactivex.internal.disposables.DisposableHelper.s returns true for the
            // incoming handle.
            if(io.reactivex.internal.disposables.DisposableHelper.s(this,disposable)){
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
            SingleSource<? extends R> ss1;
            try {
                // A mapper that throws ends up in the catch block and reaches downstream.onError,
                // and the method returns without subscribing an inner single.
                ss1 = io.reactivex.internal.functions.ObjectHelper.d(mapper.apply(value), "The single returned by the mapper is null");
            }catch (Throwable e){
                io.reactivex.exceptions.Exceptions.b(e);
                downstream.onError(e);
                return;
            }
            // The inner single is subscribed only while i() returns false for this observer;
            // otherwise the mapped single is created but never subscribed.
            if(!i()){
                ss1.a(new InnerObserver<>(this, downstream));
            }
        }
        @Override
        public void onError(Throwable e) {
            // Source errors skip the mapper and go straight downstream.
            downstream.onError(e);
        }
        static final class InnerObserver<R> implements SingleObserver<R>{
            /**
             * The parent is the FlatMapObserver itself, so the inner handle is stored in the same
             * reference that held the source's handle.
             */
            final AtomicReference<io.reactivex.disposables.Disposable> parent;
            final SingleObserver<? super R> downstream;

            InnerObserver(AtomicReference<io.reactivex.disposables.Disposable> parent, SingleObserver<? super R> downstream){
                this.parent = parent;
                this.downstream = downstream;
            }
            @Override
            public void b(io.reactivex.disposables.Disposable disposable) {
                io.reactivex.internal.disposables.DisposableHelper.q(parent,disposable);
            }

            @Override
            public void onSuccess(R value) {
                downstream.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }
        }
    }
}
