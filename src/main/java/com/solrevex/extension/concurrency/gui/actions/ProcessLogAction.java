/*
 * Opens a log view for one background process execution, reusing one log model per display name
 * across all instances of this action. The name comes from the process list renderer's display
 * string, and the static map keeps one model per name. A cached model is refreshed, then selected
 * in the log viewer if it is still registered, or registered again if it was removed. In every
 * case the log viewer dockable is opened afterwards.
 */
package com.solrevex.extension.concurrency.gui.actions;

import com.solrevex.extension.concurrency.gui.helper.LogBackgroundProcessModel;
import com.solrevex.extension.concurrency.gui.helper.ProcessListRenderer;
import com.solrevex.gui.SolreVexGUI;
import com.solrevex.gui.tools.DockingTools;
import com.solrevex.gui.tools.ResourceAction;
import com.solrevex.gui.tools.logging.LogModelRegistry;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecution;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Action to show the Log of the selected background process.
 * 
 *
 */
public class ProcessLogAction extends ResourceAction {

	/**
	 * This map is static and this class never clears it, so two executions with the same display
	 * string share one model, the one built for the first of them.
	 */
	private static Map<String, LogBackgroundProcessModel> logModels = new HashMap<>();

	private ProcessBackgroundExecution process;
	private static final long serialVersionUID = 1L;


	public ProcessLogAction(ProcessBackgroundExecution process) {
		super(true, "background_executions.popup.show_log");
		this.process = process;
	}

	@Override
	public void loggedActionPerformed(ActionEvent e) {
		String modelName = ProcessListRenderer.createProcessDisplayString(process, false);


		if (logModels.containsKey(modelName)) {
			LogBackgroundProcessModel logModel = logModels.get(modelName);
			logModel.updateEntries(null);

			if (LogModelRegistry.INSTANCE.getRegisteredObjects().contains(logModel)) {
				SolreVexGUI.getMainFrame().getLogViewer().getLogSelectionModel().setSelectedLogModel(logModel);
			} else {
				// Only the still-registered path selects the model explicitly; here, and for a new
				// model, the action relies on registration alone.
				LogModelRegistry.INSTANCE.register(logModel);
			}
		} else {

			LogBackgroundProcessModel logModel = new LogBackgroundProcessModel(process);
			logModel.updateEntries(null);
			LogModelRegistry.INSTANCE.register(logModel);
			logModels.put(modelName, logModel);
		}

		DockingTools.openDockable("log_viewer", "background_executions");
	}

}
