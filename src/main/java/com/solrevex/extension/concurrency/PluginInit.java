package com.solrevex.extension.concurrency;

import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesView;
import com.solrevex.extension.concurrency.gui.actions.RunProcessInBackgroundAction;
import com.solrevex.extension.concurrency.gui.actions.RunProcessInBackgroundRepositoryAction;
import com.solrevex.gui.MainFrame;
import com.solrevex.tools.I18N;

import java.util.ResourceBundle;

/**
 * Start of the Background Executions extension, called by the host once its main frame exists.
 *
 */
public final class PluginInit {

	private PluginInit() {}

	/**
	 * Registers the GUI texts and the view, and adds the run actions to the Process menu and to
	 * the repository tree.
	 *
	 * @param mainframe
	 * 		the host's main frame
	 */
	public static void initGui(MainFrame mainframe) {
		I18N.registerGUIBundle(ResourceBundle.getBundle("com.solrevex.extension.concurrency.GUIConcurrency"));
		mainframe.getDockingDesktop().registerDockable(new BackgroundExecutionProcessesView());
		mainframe.getProcessMenu().add(new RunProcessInBackgroundAction());
		mainframe.getRepositoryTree().addRepositoryAction(new RunProcessInBackgroundRepositoryAction(mainframe.getRepositoryTree()));
	}
}
