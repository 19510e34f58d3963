package com.solrevex.gui;

import com.solrevex.extension.concurrency.PluginInit;
import com.solrevex.gui.tools.DockingTools;
import com.vlsolutions.swing.docking.DockKey;
import com.vlsolutions.swing.docking.DockableState;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the SolreVex Studio host's application and its launcher: it builds the main frame,
 * lets the Background Executions extension start, offers each view in the View menu and shows the
 * frame. The repository is the folder named by the setting solrevex.repository.folder.
 */
public final class SolreVexGUI {

	private static MainFrame mainFrame;

	private SolreVexGUI() {}

	public static MainFrame getMainFrame() {
		return mainFrame;
	}

	public static void main(String[] args) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			mainFrame = new MainFrame();
			PluginInit.initGui(mainFrame);
			for (DockableState state : mainFrame.getDockingDesktop().getContext().getDockables()) {
				DockKey key = state.getDockable().getDockKey();
				JMenuItem item = mainFrame.getViewMenu().add(key.getName());
				item.addActionListener(e -> DockingTools.openDockable(key.getKey()));
			}
			mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			mainFrame.setVisible(true);
		});
	}
}
