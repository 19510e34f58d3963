package com.solrevex.gui.tools.logging;

import javax.swing.DefaultComboBoxModel;

/**
 * Stand-in for the SolreVex Studio host's choice of the log model that the log viewer shows.
 */
public class LogSelectionModel extends DefaultComboBoxModel<AbstractPullLogModel> {

	private static final long serialVersionUID = 1L;

	/** Shows the model anew, offering it first when it is not offered yet. */
	public void setSelectedLogModel(AbstractPullLogModel model) {
		if (getIndexOf(model) < 0) {
			addElement(model);
		}
		setSelectedItem(model);
		fireContentsChanged(this, -1, -1);
	}
}
