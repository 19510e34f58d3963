/*
 * Keeps the clear action enabled only while the background list holds at least one process
 * execution that is neither pending nor running, and removes finished executions when triggered.
 * The action observes the controller's background list and caches the latest non-null list. Each
 * recheck walks that cached list and attaches a state observer to every unfinished execution, so
 * the action rechecks itself when one of them changes state. The constructor only caches the list
 * without rechecking, so the action stays disabled until the first list update or state change
 * arrives.
 */
package com.solrevex.extension.concurrency.gui.actions;

import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesController;
import com.solrevex.gui.tools.ResourceAction;
import com.solrevex.studio.concurrency.internal.util.BackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecutionState;
import com.solrevex.tools.Observable;
import com.solrevex.tools.Observer;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Action to remove all completed processes.
 *
 *
 */
public class ProcessClearAction extends ResourceAction implements Observer<List<BackgroundExecution>> {

	private static final long serialVersionUID = 1L;

	/**
	 * Executions in these states do not enable clearing; they are watched instead.
	 */
	private final Set<ProcessBackgroundExecutionState.State> unfinished = new HashSet<>();
	private final Observer<ProcessBackgroundExecutionState.State> stateObserver = new Observer<ProcessBackgroundExecutionState.State>() {

		@Override
		public void update(Observable<ProcessBackgroundExecutionState.State> observable, ProcessBackgroundExecutionState.State state) {
			// Any state other than RUNNING, PENDING included, detaches the observer and rechecks;
			// revalidate attaches it again if the execution is still unfinished.
			if (state != ProcessBackgroundExecutionState.State.RUNNING) {
				observable.removeObserver(this);
				revalidate();
			}
		}
	};
	private List<BackgroundExecution> processes;


	public ProcessClearAction() {
		super(true, "background_executions.clear");
		setCondition(9, 0);
		setEnabled(false);

		// Cached so that a recheck has a list to walk even before the first update; each non-null
		// update replaces it.
		processes = BackgroundExecutionProcessesController.INSTANCE.getBackgroundProcesses().getAll();

		unfinished.add(ProcessBackgroundExecutionState.State.PENDING);
		unfinished.add(ProcessBackgroundExecutionState.State.RUNNING);

		BackgroundExecutionProcessesController.INSTANCE.getBackgroundProcesses().addObserver(this, false);
	}

	@Override
	public void loggedActionPerformed(ActionEvent e) {
		BackgroundExecutionProcessesController.INSTANCE.removeFinishedExecutions();
	}


	@Override
	public void update(Observable<List<BackgroundExecution>> observable, List<BackgroundExecution> list) {
		// A null list is ignored, keeping both the previous cache and the current enabled state.
		if (list != null) {
			processes = list;
			revalidate();
		}
	}

	private void revalidate() {
		boolean enabled = false;
		if (processes != null) {
			for (BackgroundExecution backgroundExecution : processes) {
				if (backgroundExecution instanceof ProcessBackgroundExecution) {
					ProcessBackgroundExecution be = (ProcessBackgroundExecution) backgroundExecution;
					if (unfinished.contains(be.getBackgroundExecutionState().getState())) {
						// Unfinished executions do not enable the action; observing their state
						// lets a later finish trigger a recheck.
						be.getBackgroundExecutionState().addObserver(stateObserver, false);
					} else {
						// One finished process execution is enough: a list with one running and
						// one completed run enables the action. Executions that are not process
						// executions are skipped and never enable it.
						enabled = true;
					}
				}
			}
		}

		setEnabled(enabled);
	}

}
