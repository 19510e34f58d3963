package com.solrevex.extension.professional.tools;

/**
 * Stand-in for the professional extension's licence limit on parallel processes. It always
 * refuses: no process may run in parallel.
 */
public final class ThreadParameterProvider {

	private ThreadParameterProvider() {}

	public static int getNumberOfAllowedParallelProcesses() {
		return 0;
	}
}
