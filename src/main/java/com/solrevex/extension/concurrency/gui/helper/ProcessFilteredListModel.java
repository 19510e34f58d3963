package com.solrevex.extension.concurrency.gui.helper;

import com.solrevex.extension.concurrency.execution.OperatorBackgroundExecution;
import com.solrevex.extension.concurrency.gui.ObservableList;
import com.solrevex.studio.concurrency.internal.util.BackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecutionState;
import com.solrevex.tools.Observable;
import com.solrevex.tools.Observer;
import com.solrevex.tools.ParameterService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

/**
 * A filtered {@link DefaultListModel ListModel} created upon a {@link ObservableList}
 * with {@link ProcessBackgroundExecution ProcessBackgroundExecutions}.
 *
 */
public class ProcessFilteredListModel implements Observer<List<BackgroundExecution>> {

	// the filtered list model
	private DefaultListModel<BackgroundExecution> filteredModel = new DefaultListModel<>();

	// which states are final
	private final Set<ProcessBackgroundExecutionState.State> finalStates = new HashSet<>();

	// which states are allowed
	private final Map<ProcessBackgroundExecutionState.State, Boolean> stateAllowed = new HashMap<>();

	// flag whether to filter or not
	private boolean filterEnabled = false;

	// retrieved data
	private List<BackgroundExecution> data;
	ObservableList<BackgroundExecution> observable;

	/**
	 * A simple observer that is called whenever the state of a ProcessBackgroundExecution changes
	 */
	private final Observer<ProcessBackgroundExecutionState.State> stateObserver = new Observer<ProcessBackgroundExecutionState.State>() {
		@Override
		public void update(Observable<ProcessBackgroundExecutionState.State> observable, ProcessBackgroundExecutionState.State state) {
			if (finalStates.contains(state)) {
				// Observers detach once an execution reaches CANCELED, FINISHED or FAILED. A state
				// change re-applies the filter, which adds or removes rows, or else repaints.
				observable.removeObserver(stateObserver);
			}
			revalidateLater();
		}
	};

	/**
	 * Constructor
	 *
	 * @param observable
	 * 		the observable to listen to
	 */
	public ProcessFilteredListModel(ObservableList<BackgroundExecution> observable) {
		observable.addObserver(this, false);

		finalStates.add(ProcessBackgroundExecutionState.State.CANCELED);
		finalStates.add(ProcessBackgroundExecutionState.State.FINISHED);
		finalStates.add(ProcessBackgroundExecutionState.State.FAILED);

		// Every state starts out shown. Each state that can occur needs an entry here, because
		// shouldDisplay unboxes the value and a missing state throws NullPointerException.
		stateAllowed.put(ProcessBackgroundExecutionState.State.CANCELED, true);
		stateAllowed.put(ProcessBackgroundExecutionState.State.FINISHED, true);
		stateAllowed.put(ProcessBackgroundExecutionState.State.PENDING, true);
		stateAllowed.put(ProcessBackgroundExecutionState.State.RUNNING, true);
		stateAllowed.put(ProcessBackgroundExecutionState.State.FAILED, true);

		data = observable.getAll();
		// The initial fill is posted to the EDT.
		revalidateLater();
	}

	/**
	 * Set a filter for the given state, to be shown or not.
	 *
	 * @param state
	 * 		the state to set
	 * @param show
	 * 		true if this state is displayed
	 */
	public void setFilter(ProcessBackgroundExecutionState.State state, boolean show) {
		// replace only updates states already in the map; unknown states are ignored.
		stateAllowed.replace(state, show);
		// Once true, filterEnabled stays true. If every state is shown again, shouldDisplay
		// returns true for all mapped states, so the result is the same.
		if (stateAllowed.values().contains(false)) {
			filterEnabled = true;
		}
		revalidateLater();
	}

	/**
	 * Returns the filtered model.
	 *
	 * You should NOT remove the model from its current list.
	 *
	 * @return the filtered list model
	 */
	public DefaultListModel<BackgroundExecution> getModel() {
		return filteredModel;
	}

	/**
	 * Convenience method for {@link #revalidate()}
	 *
	 * Ensures the revalidation takes place on the EDT
	 *
	 * @see #revalidate()
	 */
	private void revalidateLater() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				revalidate();
			}
		});
	}

	/**
	 * Revalidates the model.
	 *
	 * Only adds or removes elements if the state-changes lead to adding or removing of indices.
	 * Calls {@link #forceRedraw()} in case of updating the content only instead
	 */
	private synchronized void revalidate() {
		List<BackgroundExecution> temp = new ArrayList<>();
		for (BackgroundExecution entry : data) {
			if (entry instanceof ProcessBackgroundExecution) {
				((ProcessBackgroundExecution) entry).getBackgroundExecutionState().addObserver(stateObserver, false);
				if (!filterEnabled || shouldDisplay((ProcessBackgroundExecution) entry)) {
					if (!filteredModel.contains(entry)) {
						filteredModel.addElement(entry);
					}
					temp.add(entry);
				}
			} else if(entry instanceof OperatorBackgroundExecution && Boolean.parseBoolean(ParameterService.getParameterValue("solrevex.general.debugmode"))) {
				// in debug mode, always add operator executions no matter which states are set
				temp.add(entry);
				if (!filteredModel.contains(entry)) {
					filteredModel.addElement(entry);
				}
			}
		}
		// New entries were already appended in the loop. Equal sizes are taken to mean nothing was
		// removed, so only a repaint is needed.
		if (temp.size() == filteredModel.size()) {
			forceRedraw();
		} else {
			// Copied to an array so elements can be removed from the model without iterating it at
			// the same time.
			Object[] removeHelper = new Object[filteredModel.size()];
			filteredModel.copyInto(removeHelper);
			for (Object e : removeHelper) {
				if (!temp.contains(e)) {
					filteredModel.removeElement(e);
				}
			}
		}
	}

	/**
	 * Helper method to check if the ProcessBackgroundExecution needs to be displayed
	 *
	 * @param entry
	 * 		the process to check
	 * @return true if is should be displayed
	 */
	private boolean shouldDisplay(ProcessBackgroundExecution entry) {
		return stateAllowed.get(entry.getBackgroundExecutionState().getState());
	}

	/**
	 * Sets the internal list to obtain filtered entries
	 *
	 * Calls {@link #revalidate()} directly
	 *
	 * @param newList
	 * 		the new list, might be identical to the previous list
	 * @see #revalidate()
	 */
	private synchronized void updateNow(List<BackgroundExecution> newList) {
		this.data = newList;
		revalidate();
	}

	@Override
	public void update(Observable<List<BackgroundExecution>> observable, List<BackgroundExecution> arg) {
		// Notifications may come from any thread. Model changes are posted to the EDT because
		// DefaultListModel notifies its listeners right away.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				updateNow(arg);
			}
		});
	}

	/**
	 * Informs the listeners that content at the index 0 changed
	 *
	 * Does nothing in case the list is empty
	 */
	private void forceRedraw() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (filteredModel.size() > 0) {
					// shortest way to trigger the redrawing... ;)
					filteredModel.set(0, filteredModel.get(0));
				}
			}
		});
	}
}
