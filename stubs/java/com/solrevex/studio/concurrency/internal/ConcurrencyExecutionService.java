package com.solrevex.studio.concurrency.internal;

import com.solrevex.Process;
import com.solrevex.operator.UserError;
import com.solrevex.studio.concurrency.internal.util.BackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.BackgroundExecutionServiceListener;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecutionState;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecutionState.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for the SolreVex Studio host's concurrency service: runs submitted processes on a small
 * fixed pool of threads. An execution is PENDING until a thread takes it, RUNNING while its
 * process runs, then FINISHED, FAILED or, once stopped, CANCELED.
 */
public class ConcurrencyExecutionService {

	private static final int THREADS = 2;

	private final ExecutorService pool = Executors.newFixedThreadPool(THREADS, runnable -> {
		Thread thread = new Thread(runnable, "background-execution");
		thread.setDaemon(true);
		return thread;
	});
	private final List<BackgroundExecution> executions = new CopyOnWriteArrayList<>();
	private final Map<ProcessBackgroundExecution, Future<?>> runs = new ConcurrentHashMap<>();
	private final List<BackgroundExecutionServiceListener> listeners = new CopyOnWriteArrayList<>();

	/**
	 * Submits the process to run in the background.
	 *
	 * @throws UserError
	 * 		when the process holds no operator
	 */
	public void executeProcess(Process process) throws UserError {
		if (!process.hasOperators()) {
			throw new UserError("The process " + process.getName() + " holds no operator.");
		}
		ProcessBackgroundExecution execution = new ProcessBackgroundExecution(process);
		executions.add(execution);
		listeners.forEach(listener -> listener.processAdded(execution));
		runs.put(execution, pool.submit(() -> run(execution)));
	}

	private void run(ProcessBackgroundExecution execution) {
		ProcessBackgroundExecutionState state = execution.getBackgroundExecutionState();
		if (!changeState(state, State.PENDING, State.RUNNING)) {
			return;
		}
		try {
			state.setResults(execution.getProcess().run(state::log));
			changeState(state, State.RUNNING, State.FINISHED);
		} catch (UserError e) {
			state.log("SEVERE: " + e.getMessage());
			changeState(state, State.RUNNING, State.FAILED);
		} catch (InterruptedException e) {
			state.log("WARNING: Process stopped");
		}
	}

	/** Moves the state on unless it has left the expected one; @return whether it moved */
	private static boolean changeState(ProcessBackgroundExecutionState state, State expected, State next) {
		synchronized (state) {
			if (state.getState() != expected) {
				return false;
			}
			state.setState(next);
			return true;
		}
	}

	/** @return the executions that are listed */
	public List<BackgroundExecution> getExecutions() {
		return new ArrayList<>(executions);
	}

	public void addListener(BackgroundExecutionServiceListener listener) {
		listeners.add(listener);
	}

	/** Stops a pending or running execution: it becomes CANCELED. */
	public void stopProcessExecution(ProcessBackgroundExecution execution) {
		ProcessBackgroundExecutionState state = execution.getBackgroundExecutionState();
		if (changeState(state, State.PENDING, State.CANCELED) || changeState(state, State.RUNNING, State.CANCELED)) {
			Future<?> run = runs.get(execution);
			if (run != null) {
				run.cancel(true);
			}
		}
	}

	/** Takes the execution off the list. */
	public void removeProcessExecution(ProcessBackgroundExecution execution) {
		if (executions.remove(execution)) {
			runs.remove(execution);
			listeners.forEach(listener -> listener.processRemoved(execution));
		}
	}
}
