/*
 * Lets the user pick a repository location, loads the process stored there and hands it to the
 * background execution controller. A null result from the chooser means the user cancelled, and
 * the action ends silently. An entry that is not a process entry produces an error dialog instead.
 * The process is rebuilt from the entry's XML and given its repository location before it is
 * submitted. Repository, XML, I/O and malformed-location failures are only logged as warnings, and
 * no dialog is shown for them.
 */
package com.solrevex.extension.concurrency.gui.actions;

import com.solrevex.RepositoryProcessLocation;
import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesController;
import com.solrevex.gui.SolreVexGUI;
import com.solrevex.gui.tools.ResourceAction;
import com.solrevex.gui.tools.dialogs.ErrorDialog;
import com.solrevex.repository.Entry;
import com.solrevex.repository.MalformedRepositoryLocationException;
import com.solrevex.repository.ProcessEntry;
import com.solrevex.repository.RepositoryException;
import com.solrevex.repository.RepositoryLocation;
import com.solrevex.repository.gui.RepositoryLocationChooser;
import com.solrevex.tools.LogService;
import com.solrevex.tools.XMLException;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Collections;
import java.util.logging.Level;

/**
 * Action to add (execute) an external process for background execution.
 * 
 *
 */
public class ProcessAddAction extends ResourceAction {

	private static final long serialVersionUID = 1L;


	public ProcessAddAction() {
		super(true, "background_executions.add");
	}

	@Override
	public void loggedActionPerformed(ActionEvent ae) {
		try { 
			String locationName = RepositoryLocationChooser.selectLocation(null, SolreVexGUI.getMainFrame().getProcessMenu());
			if (locationName == null) {
				// canceled
				return;
			}

			RepositoryLocation repositoryLocation = new RepositoryLocation(locationName);

			Entry entry = repositoryLocation.locateEntry();
			// The instanceof test is false for null as well as for other entry types, so both
			// cases end in the error dialog.
			if (!(entry instanceof ProcessEntry)) {
				ErrorDialog errorDialog = new ErrorDialog(SolreVexGUI.getMainFrame(), "concurrency.not_a_process", new Object[]{ Collections.emptyList() });
				errorDialog.setVisible(true);
				return;
			}

			com.solrevex.Process process = new com.solrevex.Process(((ProcessEntry) entry).retrieveXML());
			// A process built from XML alone gets its location only here, before it is handed to
			// the controller.
			process.setProcessLocation(new RepositoryProcessLocation(repositoryLocation));

			BackgroundExecutionProcessesController.INSTANCE.executeProcess(process);
		} catch (RepositoryException | XMLException | IOException | MalformedRepositoryLocationException e) {
			LogService.getRoot().log(Level.WARNING, "Failed to submit process for background execution.", e);
		}
	}

}
