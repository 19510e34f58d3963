package com.solrevex.gui;

import com.solrevex.Process;
import com.solrevex.gui.tools.logging.LogViewer;
import com.solrevex.repository.gui.RepositoryTree;
import com.vlsolutions.swing.docking.DockKey;
import com.vlsolutions.swing.docking.Dockable;
import com.vlsolutions.swing.docking.DockingConstants;
import com.vlsolutions.swing.docking.DockingDesktop;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Stand-in for the SolreVex Studio host's main frame: a docking desktop with the opened process,
 * the repository tree, the log viewer and the results, and the Process and View menus. The
 * stand-in does not run the opened process itself, so its process state is always stopped.
 */
public class MainFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private final DockingDesktop dockingDesktop = new DockingDesktop();
	private final JTextArea processPanel = new JTextArea();
	private final JMenu processMenu = new JMenu("Process");
	private final JMenu viewMenu = new JMenu("View");
	private final RepositoryTree repositoryTree = new RepositoryTree();
	private final LogViewer logViewer = new LogViewer();
	private final ResultDisplay resultDisplay = new ResultDisplay();
	private final PerspectiveController perspectiveController = new PerspectiveController();
	private Process process;

	public MainFrame() {
		super("SolreVex Studio");
		processPanel.setEditable(false);
		Dockable processDockable = dockable("process", "Process", new JScrollPane(processPanel));
		dockingDesktop.addDockable(processDockable);
		dockingDesktop.split(processDockable, dockable("repository", "Repository", new JScrollPane(repositoryTree)),
				DockingConstants.SPLIT_LEFT, 0.25);
		dockingDesktop.split(processDockable, dockable("result", "Results", resultDisplay), DockingConstants.SPLIT_RIGHT);
		dockingDesktop.split(processDockable, dockable("log_viewer", "Log", logViewer), DockingConstants.SPLIT_BOTTOM);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(processMenu);
		menuBar.add(viewMenu);
		setJMenuBar(menuBar);
		add(dockingDesktop);
		setSize(1200, 800);
	}

	private static Dockable dockable(String key, String name, Component component) {
		DockKey dockKey = new DockKey(key, name);
		return new Dockable() {

			@Override
			public DockKey getDockKey() {
				return dockKey;
			}

			@Override
			public Component getComponent() {
				return component;
			}
		};
	}

	/** @return the main frame of the application */
	public static MainFrame getApplicationFrame() {
		return SolreVexGUI.getMainFrame();
	}

	/** Closes the opened process; the stand-in keeps no unsaved changes, so it always may. */
	public boolean close() {
		return true;
	}

	/** @return 0 stopped, 1 paused, 2 running */
	public int getProcessState() {
		return 0;
	}

	public void stopProcess() {
		// the stand-in never runs the opened process
	}

	/** Opens the process: the process panel shows its XML. */
	public void setOpenedProcess(Process process) {
		this.process = process;
		processPanel.setText(process.getXML());
		setTitle("SolreVex Studio - " + process.getName());
	}

	public Process getProcess() {
		return process;
	}

	public Component getProcessPanel() {
		return processPanel;
	}

	public JMenu getProcessMenu() {
		return processMenu;
	}

	public JMenu getViewMenu() {
		return viewMenu;
	}

	public DockingDesktop getDockingDesktop() {
		return dockingDesktop;
	}

	public RepositoryTree getRepositoryTree() {
		return repositoryTree;
	}

	public LogViewer getLogViewer() {
		return logViewer;
	}

	public ResultDisplay getResultDisplay() {
		return resultDisplay;
	}

	public PerspectiveController getPerspectiveController() {
		return perspectiveController;
	}
}
