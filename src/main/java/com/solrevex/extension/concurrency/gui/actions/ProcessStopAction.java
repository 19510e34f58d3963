/*
 * Enables the stop action only while the selected background entries include a running process
 * execution, and stops execution through the controller when triggered. The action observes the
 * controller's selection list and caches it. Every update, null included, triggers a recheck over
 * the cached selection. Selected pending and running executions also get one shared state
 * observer, so a start or finish recomputes the enabled state without a new selection event. The
 * constructor caches the initial selection but leaves the action disabled until the first update
 * or state change.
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
 * Action to stop selected running processes.
 *
 *
 */
public class ProcessStopAction extends ResourceAction implements Observer<List<BackgroundExecution>> {

	/**
	 * These states decide which executions are observed; only RUNNING among them can enable the
	 * action.
	 */
	private final Set<ProcessBackgroundExecutionState.State> unfinished = new HashSet<>();
	private List<BackgroundExecution> selected;
	/**
	 * Rechecks on every state change, so the action enables when a pending run starts and disables
	 * after a run ends; detaches once the state leaves PENDING and RUNNING.
	 */
	private final Observer<ProcessBackgroundExecutionState.State> stateObserver = new Observer<ProcessBackgroundExecutionState.State>() {

		@Override
		public void update(Observable<ProcessBackgroundExecutionState.State> observable, ProcessBackgroundExecutionState.State state) {
			if (!unfinished.contains(state)) {
				observable.removeObserver(this);
			}
			revalidate();
		}
	};

	private static final long serialVersionUID = 1L;


	public ProcessStopAction() {
		super(true, "background_executions.stop");
		setCondition(9, 0);
		setEnabled(false);

		selected = BackgroundExecutionProcessesController.INSTANCE.getSelectedProcesses().getAll();

		unfinished.add(ProcessBackgroundExecutionState.State.PENDING);
		unfinished.add(ProcessBackgroundExecutionState.State.RUNNING);

		BackgroundExecutionProcessesController.INSTANCE.getSelectedProcesses().addObserver(this, false);
	}

	@Override
	public void loggedActionPerformed(ActionEvent e) {
		BackgroundExecutionProcessesController.INSTANCE.stopExecution();
	}


	@Override
	public void update(Observable<List<BackgroundExecution>> observable, List<BackgroundExecution> list) {
		if (list != null) {
			// A null list keeps the previous selection but still rechecks, which picks up state
			// changes in the cached entries.
			selected = list;
		}
		revalidate();
	}

	/**
	 * Enabled only if some selected process execution is RUNNING; pending ones do not enable it
	 * but are observed, like running ones.
	 */
	private void revalidate() {
		boolean enabled = false;
		if (selected != null) {
			for (BackgroundExecution backgroundExecution : selected) {
				if (backgroundExecution instanceof ProcessBackgroundExecution) {
					ProcessBackgroundExecution be = (ProcessBackgroundExecution) backgroundExecution;
					ProcessBackgroundExecutionState.State state = be.getBackgroundExecutionState().getState();
					if (unfinished.contains(state)) {
						// The result is OR-accumulated: a selection of one pending and one running
						// execution gives false, then true, so the action ends up enabled.
						enabled |= state == ProcessBackgroundExecutionState.State.RUNNING;
						// The same observer instance is shared by all selected unfinished
						// executions.
						be.getBackgroundExecutionState().addObserver(stateObserver, false);
					}
				}
			}
		}

		setEnabled(enabled);
	}

}
