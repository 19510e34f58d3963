package com.solrevex.studio.concurrency.internal.util;

/**
 * Stand-in for the SolreVex Studio host's execution in the background.
 */
public interface BackgroundExecution {
}
