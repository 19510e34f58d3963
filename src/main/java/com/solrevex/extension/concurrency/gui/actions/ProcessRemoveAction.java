/*
 * Enables the cancel action while the current selection in the background list contains at least
 * one process execution, and removes the selected processes through the controller when triggered.
 * It starts disabled and reacts only to selection updates, so it stays disabled until the first
 * update arrives. A null update leaves the enabled state unchanged. Unlike the stop action, it
 * does not look at execution states.
 */
package com.solrevex.extension.concurrency.gui.actions;

import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesController;
import com.solrevex.gui.tools.ResourceAction;
import com.solrevex.studio.concurrency.internal.util.BackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecution;
import com.solrevex.tools.Observable;
import com.solrevex.tools.Observer;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Optional;

/**
 * Action to cancel selected queued processes.
 *
 *
 */
public class ProcessRemoveAction extends ResourceAction implements Observer<List<BackgroundExecution>> {

	private static final long serialVersionUID = 1L;


	public ProcessRemoveAction() {
		super(true, "background_executions.cancel");
		setCondition(9, 0);
		setEnabled(false);

		BackgroundExecutionProcessesController.INSTANCE.getSelectedProcesses().addObserver(this, false);
	}

	@Override
	public void loggedActionPerformed(ActionEvent e) {
		BackgroundExecutionProcessesController.INSTANCE.removeProcesses();
	}

	@Override
	public void update(Observable<List<BackgroundExecution>> observable, List<BackgroundExecution> list) {
		if (list != null) {
			// The result is used only as an existence test; an empty selection, or one holding
			// only non-process executions, disables the action.
			Optional<BackgroundExecution> process = list.stream().filter(be -> be instanceof ProcessBackgroundExecution).findAny();

			setEnabled(process.isPresent());
		}
	}

}
