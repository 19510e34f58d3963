/*
 * Shows the given background results in the result display and switches to the result perspective.
 * Result objects are shown and data tables are added; any other value is skipped. The perspective
 * switches only if at least one entry was displayed, so a list of unsupported values does nothing.
 */
package com.solrevex.extension.concurrency.gui.actions;

import com.solrevex.datatable.DataTable;
import com.solrevex.gui.SolreVexGUI;
import com.solrevex.gui.tools.ResourceAction;
import com.solrevex.operator.ResultObject;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Action to open results in the Result perspective.
 * 
 *
 */
public class ResultOpenAction extends ResourceAction {

	private static final long serialVersionUID = 1L;

	private static final String MULTIPLE_RESULTS = "background_executions.open_execution_results";
	private static final String SINGLE_RESULT = "background_executions.open_execution_result";

	private List<?> values;


	public ResultOpenAction(List<?> values) {
		// The size is read before the field is set, so a null list fails here. An empty list or a
		// single-value list uses the singular key, and two or more values use the plural key.
		super((values.size() > 1) ? MULTIPLE_RESULTS : SINGLE_RESULT);
		this.values = values;
	}

	@Override
	public void loggedActionPerformed(ActionEvent e) {
		boolean resultAvailable = false;
		for (Object object : values) {
			if (object instanceof ResultObject) {
				resultAvailable = true;
				SolreVexGUI.getMainFrame().getResultDisplay().showResult((ResultObject) object);
			} else if (object instanceof DataTable) {
				resultAvailable = true;
				SolreVexGUI.getMainFrame().getResultDisplay().addDataTable((DataTable) object);
			}
		}
		if (resultAvailable) {
			SolreVexGUI.getMainFrame().getPerspectiveController().showPerspective("result");
		}
	}

}
