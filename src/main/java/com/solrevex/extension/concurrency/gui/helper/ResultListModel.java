package com.solrevex.extension.concurrency.gui.helper;

import com.solrevex.extension.concurrency.gui.ObservableList;
import com.solrevex.studio.concurrency.internal.util.BackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecutionState;
import com.solrevex.tools.Observable;
import com.solrevex.tools.Observer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Model of the result list: for each selected process execution, the execution as a heading row,
 * then its results once it has finished.
 *
 */
public class ResultListModel implements Observer<List<BackgroundExecution>> {

	private final LinkedListModel<Object> model = new LinkedListModel<>();

	private List<BackgroundExecution> selected;

	/**
	 * Watches a selected execution until it leaves PENDING and RUNNING, so its results are shown
	 * when it finishes.
	 */
	private final Observer<ProcessBackgroundExecutionState.State> stateObserver = new Observer<ProcessBackgroundExecutionState.State>() {

		@Override
		public void update(Observable<ProcessBackgroundExecutionState.State> observable, ProcessBackgroundExecutionState.State state) {
			if (state != ProcessBackgroundExecutionState.State.PENDING && state != ProcessBackgroundExecutionState.State.RUNNING) {
				observable.removeObserver(this);
				revalidate();
			}
		}
	};

	/**
	 * @param selected
	 * 		the selected executions to show the results of
	 */
	public ResultListModel(ObservableList<BackgroundExecution> selected) {
		this.selected = selected.getAll();
		selected.addObserver(this, false);
	}

	/** @return the list model that holds the rows */
	public LinkedListModel<Object> getModel() {
		return model;
	}

	@Override
	public void update(Observable<List<BackgroundExecution>> observable, List<BackgroundExecution> list) {
		if (list != null) {
			selected = list;
			revalidate();
		}
	}

	/**
	 * Builds the rows anew and applies them to the model on the EDT.
	 */
	private void revalidate() {
		List<Object> rows = new ArrayList<>();
		for (BackgroundExecution backgroundExecution : selected) {
			if (backgroundExecution instanceof ProcessBackgroundExecution) {
				ProcessBackgroundExecutionState state = ((ProcessBackgroundExecution) backgroundExecution).getBackgroundExecutionState();
				rows.add(backgroundExecution);
				if (state.getState() == ProcessBackgroundExecutionState.State.FINISHED) {
					rows.addAll(state.getResults());
				} else {
					state.addObserver(stateObserver, false);
				}
			}
		}
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				model.setList(rows);
			}
		});
	}
}
