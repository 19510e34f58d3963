package com.solrevex.gui.tools.logging;

import com.solrevex.gui.SolreVexGUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SolreVex Studio host's registry of the log models that the log viewer offers.
 */
public enum LogModelRegistry {

	INSTANCE;

	private final List<AbstractPullLogModel> models = new ArrayList<>();

	/** Adds the model and shows it in the main frame's log viewer. */
	public synchronized void register(AbstractPullLogModel model) {
		models.add(model);
		SolreVexGUI.getMainFrame().getLogViewer().getLogSelectionModel().setSelectedLogModel(model);
	}

	public synchronized List<AbstractPullLogModel> getRegisteredObjects() {
		return new ArrayList<>(models);
	}
}
