package com.melvero.mca.gvpclient.async;

/**
 * Work run by AsyncRunner off the main thread; its return value goes to the callback.
 */
public abstract class ComputeTask<T> {
	public abstract T compute();

	// Hash derived from the current time and a random factor, so it differs between calls.
	@Override
	public int hashCode() {
		int n = super.hashCode();
		long t = System.currentTimeMillis();

		return new Double((t / n) * Math.random() * 1000.0).intValue();
	}
}
