package com.solrevex.extension.concurrency.gui.actions;

import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesController;
import com.solrevex.gui.tools.ResourceAction;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecution;

import java.awt.event.ActionEvent;

/**
 * Action to open a process which is being executed in (and returned from) the given thread.
 * 
 *
 */
public class ProcessOpenAction extends ResourceAction {

	/**
	 * The execution chosen when the action was created; opening always uses this one.
	 */
	ProcessBackgroundExecution process;
	private static final long serialVersionUID = 1L;


	public ProcessOpenAction(ProcessBackgroundExecution process) {
		super(true, "background_executions.popup.open");
		this.process = process;
	}

	@Override
	public void loggedActionPerformed(ActionEvent e) {
		BackgroundExecutionProcessesController.INSTANCE.openProcess(process);
	}

}
