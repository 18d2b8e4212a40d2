package com.melvero.mca.gvpclient.async;

/**
 * Work run by AsyncRunner off the main thread; its return value goes to the callback.
 */
public abstract class ComputeTask<T> {
	public abstract T compute();

	// Hash taken from the identity hash, so it stays the same between calls.
	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
