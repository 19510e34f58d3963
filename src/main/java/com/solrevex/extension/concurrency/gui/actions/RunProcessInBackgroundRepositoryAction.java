/*
 * Repository tree action that runs a selected process entry in the background, gated by the same
 * license check as the main-frame action. The allowed flag caches the last license result and is
 * recomputed at construction and whenever the license changes or expires. When triggered, a new
 * plain thread reads the entry's XML and builds a process that carries the entry's repository
 * location. It then hands the process to the shared background submission method. Read failures
 * are only logged.
 */
package com.solrevex.extension.concurrency.gui.actions;

import com.solrevex.RepositoryProcessLocation;
import com.solrevex.core.license.ProductConstraintManager;
import com.solrevex.extension.professional.tools.ThreadParameterProvider;
import com.solrevex.license.LicenseEvent;
import com.solrevex.license.LicenseManagerListener;
import com.solrevex.repository.ProcessEntry;
import com.solrevex.repository.RepositoryException;
import com.solrevex.repository.gui.RepositoryTree;
import com.solrevex.repository.gui.actions.AbstractRepositoryAction;
import com.solrevex.tools.I18N;
import com.solrevex.tools.LogService;
import com.solrevex.tools.XMLException;

import java.io.IOException;
import java.util.logging.Level;

/**
 * Action to execute the selected process in background.
 *
 */
public class RunProcessInBackgroundRepositoryAction extends AbstractRepositoryAction<ProcessEntry> {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts false and is set by verifyLicense during construction; enable reads it from then on.
	 */
	private boolean allowed = false;

	@Override
	public void enable() {
		// The base class first decides enablement from the tree selection; this line then ANDs in
		// the license flag, so a permitted selection still stays disabled without a license.
		super.enable();
		setEnabled(isEnabled() && allowed);
	}

	public RunProcessInBackgroundRepositoryAction(RepositoryTree tree) {
		super(tree, ProcessEntry.class, false, "run_process_in_background_repo");
		setCondition(9, 0);

		verifyLicense();

		ProductConstraintManager.INSTANCE.registerLicenseManagerListener(new LicenseManagerListener() {

			@Override
			public <S, C> void handleLicenseEvent(LicenseEvent<S, C> event) {
				if (event.getType() == LicenseEvent.LicenseEventType.ACTIVE_LICENSE_CHANGED || event.getType() == LicenseEvent.LicenseEventType.LICENSE_EXPIRED) {
					verifyLicense();
				}
			}
		});

	}

	/**
	 * Enables the action if parallel process execution is allowed and updates the tooltip accordingly.
	 */
	private void verifyLicense() {
		allowed = ThreadParameterProvider.getNumberOfAllowedParallelProcesses() > 0;
		String toolTip = allowed ? "gui.action.run_process_in_background.tip" : "gui.action.run_process_in_background.not_allowed.tip";
		setEnabled(allowed);
		putValue(SHORT_DESCRIPTION, I18N.getGUIMessage(toolTip));
	}

	@Override
	public void actionPerformed(final ProcessEntry processEntry) {
		// A null entry returns without starting a thread.
		if (processEntry == null) {
			return;
		}

		// read XML in different thread
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// create process only with XML and set the repository location
					com.solrevex.Process process = new com.solrevex.Process(processEntry.retrieveXML());
					process.setProcessLocation(new RepositoryProcessLocation(processEntry.getLocation()));

					// Failures during submission surface through the shared method's
					// notifications, not through this catch, which covers only reading and
					// building the process.
					RunProcessInBackgroundAction.executeProcessInBackground(process);

				} catch (IOException | XMLException | RepositoryException e) {
					LogService.getRoot().log(Level.WARNING, "Failed to submit process for background execution.", e);
				}
			}
		}).start();

	}

}
