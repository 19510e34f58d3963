package com.solrevex.studio.concurrency.internal;

/**
 * Stand-in for the SolreVex Studio host's provider of its one {@link ConcurrencyExecutionService}.
 */
public enum ConcurrencyExecutionServiceProvider {

	INSTANCE;

	private final ConcurrencyExecutionService service = new ConcurrencyExecutionService();

	public ConcurrencyExecutionService getService() {
		return service;
	}
}
