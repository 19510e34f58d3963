package com.solrevex.gui.tools;

import com.solrevex.gui.SolreVexGUI;
import com.vlsolutions.swing.docking.Dockable;
import com.vlsolutions.swing.docking.DockableState;
import com.vlsolutions.swing.docking.DockingDesktop;
import com.vlsolutions.swing.docking.DockingUtilities;
import com.vlsolutions.swing.docking.TabbedDockableContainer;

/**
 * Stand-in for the SolreVex Studio host's docking helper.
 */
public final class DockingTools {

	private DockingTools() {}

	/**
	 * Shows the dockable of the main frame registered under the key and brings it to the front.
	 * A closed dockable is opened as a tab beside the first shown one of the neighbours, else
	 * beside the main frame's results.
	 */
	public static void openDockable(String key, String... neighbours) {
		DockingDesktop desktop = SolreVexGUI.getMainFrame().getDockingDesktop();
		Dockable dockable = desktop.getContext().getDockableByKey(key);
		DockableState state = desktop.getDockableState(dockable);
		if (state == null || state.isClosed()) {
			Dockable base = desktop.getContext().getDockableByKey("result");
			for (String neighbour : neighbours) {
				Dockable candidate = desktop.getContext().getDockableByKey(neighbour);
				DockableState candidateState = desktop.getDockableState(candidate);
				if (candidateState != null && !candidateState.isClosed()) {
					base = candidate;
					break;
				}
			}
			desktop.createTab(base, dockable, 0, true);
		}
		TabbedDockableContainer tabs = DockingUtilities.findTabbedDockableContainer(dockable);
		if (tabs != null) {
			tabs.setSelectedDockable(dockable);
		}
	}
}
