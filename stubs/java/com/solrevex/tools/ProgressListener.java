package com.solrevex.tools;

/**
 * Stand-in for the SolreVex Studio host's progress listener.
 */
public interface ProgressListener {

	void setTotal(int total);

	void setCompleted(int completed);
}
