package com.solrevex.studio.concurrency.internal.util;

import com.solrevex.operator.ResultObject;
import com.solrevex.tools.SimpleObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SolreVex Studio host's state of a process run in the background: its state,
 * its log and its results. Observers are told of each new state.
 */
public class ProcessBackgroundExecutionState extends SimpleObservable<ProcessBackgroundExecutionState.State> {

	public enum State {
		PENDING, RUNNING, FINISHED, CANCELED, FAILED
	}

	private volatile State state = State.PENDING;
	private final StringBuffer log = new StringBuffer();
	private volatile List<ResultObject> results = new ArrayList<>();

	public State getState() {
		return state;
	}

	/** Sets the state and tells the observers. */
	public void setState(State state) {
		this.state = state;
		fireUpdate(state);
	}

	public String getLogContent() {
		return log.toString();
	}

	/** Adds a line to the log. */
	public void log(String line) {
		log.append(line).append('\n');
	}

	public List<ResultObject> getResults() {
		return results;
	}

	public void setResults(List<ResultObject> results) {
		this.results = results;
	}
}
