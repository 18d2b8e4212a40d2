/*
 * Adapts a ComputeTask to Callable so that Single.fromCallable runs its compute() only when
 * subscribed.
 */
package com.melvero.mca.gvpclient.async;

import java.util.concurrent.Callable;

final class SupplierCallable implements Callable {
	final ComputeTask task;

	SupplierCallable(ComputeTask t) {
		task = t;
	}

	@Override
	public Object call() {
		return task.compute();
	}
}
