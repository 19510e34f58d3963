/*
 * Starts the main frame's current process in the background and ties the action's enabled state
 * and tooltip to the license. Enablement comes from the allowed number of parallel processes; it
 * is computed at construction and again whenever the active license changes or expires. Submission
 * runs off the event thread in a SwingWorker. Its done step runs back on the event thread: on
 * success it shows a fading success notification and opens the background executions dockable; if
 * submission threw, it shows a failure notification and logs a warning. The repository variant
 * submits through the same static method.
 */
package com.solrevex.extension.concurrency.gui.actions;

import com.solrevex.core.license.ProductConstraintManager;
import com.solrevex.extension.professional.tools.ThreadParameterProvider;
import com.solrevex.gui.MainFrame;
import com.solrevex.gui.SolreVexGUI;
import com.solrevex.gui.tools.DockingTools;
import com.solrevex.gui.tools.NotificationPopup;
import com.solrevex.gui.tools.ResourceAction;
import com.solrevex.gui.tools.SwingTools;
import com.solrevex.license.LicenseEvent;
import com.solrevex.license.LicenseManagerListener;
import com.solrevex.studio.concurrency.internal.ConcurrencyExecutionServiceProvider;
import com.solrevex.tools.I18N;
import com.solrevex.tools.LogService;

import java.awt.event.ActionEvent;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingWorker;

/**
 * Action for starting processes in background.
 *
 */
public class RunProcessInBackgroundAction extends ResourceAction {

	private static final long serialVersionUID = 1L;


	public RunProcessInBackgroundAction() {
		super(true, "run_process_in_background");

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
		// Any positive count enables the action; zero or a negative count disables it and selects
		// the not-allowed tooltip.
		boolean allowed = ThreadParameterProvider.getNumberOfAllowedParallelProcesses() > 0;
		String toolTip = allowed ? "gui.action.run_process_in_background.tip" : "gui.action.run_process_in_background.not_allowed.tip";
		setEnabled(allowed);
		putValue(ResourceAction.SHORT_DESCRIPTION, I18N.getGUIMessage(toolTip));

	}

	@Override
	public void loggedActionPerformed(ActionEvent e) {
		SolreVexGUI.getMainFrame().getProcessPanel().requestFocus();

		executeProcessInBackground(SolreVexGUI.getMainFrame().getProcess());
	}

	/**
	 * Execute process in background
	 */
	public static synchronized void executeProcessInBackground(com.solrevex.Process process) {
		// A null process returns at once, with no worker and no notification.
		if (process == null) {
			return;
		}
		// submit to the background executor
		new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				ConcurrencyExecutionServiceProvider.INSTANCE.getService().executeProcess(process);
				return null;
			}

			@Override
			protected void done() {
				try {
					get();
					NotificationPopup.showFadingPopup(SwingTools.createNotificationPanel("gui.dialog.message.run_process_in_background.success.icon",
							"gui.dialog.message.run_process_in_background.success.message"), MainFrame.getApplicationFrame(), NotificationPopup.PopupLocation.LOWER_RIGHT, 3000, 30, 40);

					// open the dockable
					DockingTools.openDockable("background_executions");
				} catch (InterruptedException | ExecutionException e) {
					NotificationPopup.showFadingPopup(SwingTools.createNotificationPanel("gui.dialog.message.run_process_in_background.failure.icon", "gui.dialog.message.run_process_in_background.failure.message"),
							MainFrame.getApplicationFrame(), NotificationPopup.PopupLocation.LOWER_RIGHT, 3000, 30, 40);
					LogService.getRoot().log(Level.WARNING, "Failed to submit process for background execution.", e);
				}
			}

		}.execute();


	}

}
