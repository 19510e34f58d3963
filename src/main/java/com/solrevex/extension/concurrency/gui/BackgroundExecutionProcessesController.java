package com.solrevex.extension.concurrency.gui;

import com.solrevex.extension.concurrency.gui.helper.ProcessFilteredListModel;
import com.solrevex.extension.concurrency.gui.helper.ResultListModel;
import com.solrevex.gui.SolreVexGUI;
import com.solrevex.gui.tools.SwingTools;
import com.solrevex.gui.tools.dialogs.ConfirmDialog;
import com.solrevex.operator.UserError;
import com.solrevex.studio.concurrency.internal.ConcurrencyExecutionServiceProvider;
import com.solrevex.studio.concurrency.internal.util.BackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.BackgroundExecutionServiceListener;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecutionState;
import com.solrevex.tools.LogService;

import java.util.List;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.ListModel;

/**
 * This enum class provides functionality for controlling GUI actions related to background execution service.
 * It handles selected processes, provides access to background processes data, and manages actions such as
 * removing, stopping, or opening processes. It also updates related models and observers with changes.
 *
 */
public enum BackgroundExecutionProcessesController {

	/** singleton */
	INSTANCE;

	/** prefix for confirmation dialogs */
	private static final String RM_CONFIG_PREFIX = "solrevex.confirm.";

	/** list of selected processes */
	private ObservableList<BackgroundExecution> selectedProcesses = new ObservableList<>();

	/** Original untouched list of background executions provided by the {@link BackgroundExecutionService}. */
	private ObservableList<BackgroundExecution> backgroundProcesses = new ObservableList<>();
	/** Model to be used in the GUI that filters the {@link #backgroundProcesses}. */
	private ProcessFilteredListModel filteredBackgroundProcesses = new ProcessFilteredListModel(backgroundProcesses);

	/** The model used in the results table. Will hold the rows representing the outputs of the selected executions. */
	private ResultListModel resultList = new ResultListModel(selectedProcesses);

	/**
	 * Constructor. This will create an empty observable list of selected processes, fetch the initial list of
	 * background processes, and register a listener to the {@link ConcurrencyExecutionServiceProvider}
	 * to react upon execution services modification.
	 */
	BackgroundExecutionProcessesController() {
		// The executions are loaded before the listener is registered. If an add event also
		// reports one of these, no duplicate appears, because ObservableList.add skips entries it
		// already holds.
		backgroundProcesses.set(ConcurrencyExecutionServiceProvider.INSTANCE.getService().getExecutions());
		ConcurrencyExecutionServiceProvider.INSTANCE.getService().addListener(new BackgroundExecutionServiceListener() {
			@Override
			public void processRemoved(BackgroundExecution e) {
				backgroundProcesses.remove(e);
			}

			@Override
			public void processAdded(BackgroundExecution e) {
				backgroundProcesses.add(e);
			}
		});
	}

	/**
	 * Executes the given process as a background execution
	 *
	 * @param process to be executed
	 */
	public void executeProcess(final com.solrevex.Process process){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ConcurrencyExecutionServiceProvider.INSTANCE.getService().executeProcess(process);
				} catch (UserError e) {
					// A UserError is only logged and not rethrown, so the caller gets no signal
					// that the execution failed.
					LogService.getRoot().log(Level.WARNING, "Process background execution failed.", e);
				}
			}
		}).start();
	}

	/**
	 * Removes the currently selected processes from this process execution view. Any running processes will also
	 * be stopped.
	 */
	public void removeProcesses() {
		// If the user declines or dismisses the dialog, nothing is stopped or removed.
		if (!confirmAction("background_executions.remove")) {
			return;
		}
		// getAll returns a copy, so the loop runs over the selection as it was when the loop
		// started. Entries that are not ProcessBackgroundExecution are skipped. Each process is
		// stopped before it is removed, so a running execution is not left running after it leaves
		// the view.
		for (BackgroundExecution be : selectedProcesses.getAll()) {
			if (be instanceof ProcessBackgroundExecution) {
				ConcurrencyExecutionServiceProvider.INSTANCE.getService().stopProcessExecution((ProcessBackgroundExecution) be);
				ConcurrencyExecutionServiceProvider.INSTANCE.getService().removeProcessExecution((ProcessBackgroundExecution) be);
			}
		}
	}

	/**
	 * Sets the selected processes
	 *
	 * @param processes to be selected
	 */
	public void setSelectedProcesses(List<BackgroundExecution> processes){
		// Replacing the selection notifies the observers, including the result list model built on
		// selectedProcesses.
		selectedProcesses.set(processes);
	}

	/**
	 * Stops the execution of the currently selected processes if possible
	 */
	public void stopExecution(){
		if (!confirmAction("background_executions.stop")) {
			return;
		}
		for (BackgroundExecution be : selectedProcesses.getAll()) {
			if (be instanceof ProcessBackgroundExecution) {
				ConcurrencyExecutionServiceProvider.INSTANCE.getService().stopProcessExecution((ProcessBackgroundExecution) be);
			}
		}
	}

	/**
	 * Removes the processes that have finished their execution
	 */
	public void removeFinishedExecutions(){
		if (!confirmAction("background_executions.remove_finished")) {
			return;
		}
		// The loop iterates over a copy, so removals that change backgroundProcesses through the
		// service listener do not disturb it.
		List<BackgroundExecution> all = backgroundProcesses.getAll();
		for (BackgroundExecution be : all) {
			if (be instanceof ProcessBackgroundExecution) {
				ProcessBackgroundExecutionState.State state = ((ProcessBackgroundExecution) be).getBackgroundExecutionState().getState();
				// Only FINISHED, CANCELED and FAILED count as finished. Executions in any other
				// state are kept.
				if (state == ProcessBackgroundExecutionState.State.FINISHED
						|| state == ProcessBackgroundExecutionState.State.CANCELED
						|| state == ProcessBackgroundExecutionState.State.FAILED) {
					ConcurrencyExecutionServiceProvider.INSTANCE.getService().removeProcessExecution((ProcessBackgroundExecution) be);
				}
			}
		}
	}

	/**
	 * Sets wanted process state to filter.
	 * @param state
	 *        The wanted state
	 * @param show
	 * 		  If <code>true</code> shows processes that match the state.
	 */
	public void setFilter(ProcessBackgroundExecutionState.State state, boolean show) {
		filteredBackgroundProcesses.setFilter(state, show);
	}

	/**
	 * @return {@link ObservableList} of currently selected processes
	 */
	public ObservableList<BackgroundExecution> getSelectedProcesses(){
		return selectedProcesses;
	}

	/**
	 * @return {@link ObservableList} of launched background executions
	 */
	public ObservableList<BackgroundExecution> getBackgroundProcesses() {
		return backgroundProcesses;
	}


	/**
	 * Opens a given background process in the main frame, stopping the process currently running there.
	 *
	 * @param process
	 * 		the process to be opened
	 */
	public void openProcess(ProcessBackgroundExecution process) {
		// A null process never calls close(). If close() returns false, the method returns without
		// stopping or opening anything.
		if (process != null &&  SolreVexGUI.getMainFrame().close()) {
			// 2 = running, 1 = paused
			if (SolreVexGUI.getMainFrame().getProcessState() == 2
					|| SolreVexGUI.getMainFrame().getProcessState() == 1) {
				// Any answer other than yes keeps the current process running and aborts the open.
				if (SwingTools.showConfirmDialog("close_running_process", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
					return;
				}
			}

			// The main frame's process is stopped before the background process replaces it.
			SolreVexGUI.getMainFrame().stopProcess();
			com.solrevex.Process processWithoutLocation = process.getProcessWithoutLocation();
			SolreVexGUI.getMainFrame().setOpenedProcess(processWithoutLocation);

		}
	}

	/**
	 * Opens the currently selected process. Provides possibility to reuse this method
	 * in other views.
	 */
	public void openSelectedProcess(){
		List<BackgroundExecution> selected = getSelectedProcesses().getAll();
		// A process is opened only when exactly one entry is selected. An empty or multiple
		// selection does nothing.
		if(selected.size()==1 && selected.get(0) instanceof ProcessBackgroundExecution) {
			openProcess((ProcessBackgroundExecution) selected.get(0));
		}
	}

	/** @return the model used for the processes list */
	public ListModel<BackgroundExecution> getFilteredProcesses() {
		return filteredBackgroundProcesses.getModel();
	}

	/** @return the model used for the result table */
	public ListModel<Object> getResultListModel() {
		return resultList.getModel();
	}

	/**
	 * Asks the user to confirm an action.
	 *
	 * @param key
	 * 			the key of the confirmation dialog
	 * @return true if the action is confirmed by the user, false otherwise.
	 */
	private boolean confirmAction(String key) {
		// Only yes counts as confirmation. The config key is the prefix plus the key,
		// e.g. "solrevex.confirm.background_executions.stop".
		return JOptionPane.YES_OPTION == ConfirmDialog.showConfirmDialog(SolreVexGUI.getMainFrame(),
				key, JOptionPane.YES_NO_OPTION, RM_CONFIG_PREFIX + key, JOptionPane.YES_OPTION);
	}
}
