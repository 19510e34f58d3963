/*
 * Groups the context-menu actions of the background process list as public fields of a plain
 * holder object. Each action calls the shared controller singleton with no argument, so what it
 * acts on is decided inside the controller, not by the action. The single and multiple variants
 * differ only in their resource key. Both stop variants call the same stop method, and both cancel
 * variants call the same removal method, so the menu text can match the selection size while the
 * behavior stays identical.
 */
package com.solrevex.extension.concurrency.gui.actions;

import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesController;
import com.solrevex.gui.tools.ResourceAction;

import java.awt.event.ActionEvent;

/**
 * Collection of all actions present in the process list as context menu
 * entries.
 *
 */
public class ProcessListPopupActions {


	public final ResourceAction stopSingleAction = new ResourceAction(true, "background_executions.popup.stop_single") {

		private static final long serialVersionUID = 1L;


		@Override
		public void loggedActionPerformed(ActionEvent e) {
			BackgroundExecutionProcessesController.INSTANCE.stopExecution();
		}
	};

	public final ResourceAction stopMultipleAction = new ResourceAction(true, "background_executions.popup.stop_multiple") {

		private static final long serialVersionUID = 1L;


		@Override
		public void loggedActionPerformed(ActionEvent e) {
			BackgroundExecutionProcessesController.INSTANCE.stopExecution();
		}
	};

	/**
	 * Cancel here means removal through the controller, the same call the toolbar remove action
	 * makes.
	 */
	public final ResourceAction cancelSingleAction = new ResourceAction(true, "background_executions.popup.cancel_single") {

		private static final long serialVersionUID = 1L;


		@Override
		public void loggedActionPerformed(ActionEvent e) {
			BackgroundExecutionProcessesController.INSTANCE.removeProcesses();
		}
	};

	public final ResourceAction cancelMultipleAction = new ResourceAction(true, "background_executions.popup.cancel_multiple") {

		private static final long serialVersionUID = 1L;


		@Override
		public void loggedActionPerformed(ActionEvent e) {
			BackgroundExecutionProcessesController.INSTANCE.removeProcesses();
		}
	};

	/**
	 * Removes finished executions, the same call as the toolbar clear action.
	 */
	public final ResourceAction clearAction = new ResourceAction(true, "background_executions.popup.clear") {

		private static final long serialVersionUID = 1L;


		@Override
		public void loggedActionPerformed(ActionEvent e) {
			BackgroundExecutionProcessesController.INSTANCE.removeFinishedExecutions();
		}
	};

}
