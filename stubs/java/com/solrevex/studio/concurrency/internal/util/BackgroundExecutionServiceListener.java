package com.solrevex.studio.concurrency.internal.util;

/**
 * Stand-in for the SolreVex Studio host's listener to the executions that the concurrency
 * service adds and removes.
 */
public interface BackgroundExecutionServiceListener {

	void processAdded(BackgroundExecution e);

	void processRemoved(BackgroundExecution e);
}
