/*
 * Runs a ComputeTask's compute() on RxJava's computation scheduler and hands its result or error
 * to a TaskCallback on the Android main thread.
 */
package com.melvero.mca.gvpclient.async;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AsyncRunner {
	public static <T> void execute(
			ComputeTask<T> task,
			TaskCallback<T> callback) {

		Single.fromCallable(new SupplierCallable(task))
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CallbackObserver(callback));
	}
}
