package com.solrevex.gui;

import com.solrevex.gui.tools.DockingTools;

/**
 * Stand-in for the SolreVex Studio host's perspectives: here a perspective brings the view of the
 * same key to the front.
 */
public class PerspectiveController {

	public void showPerspective(String name) {
		DockingTools.openDockable(name);
	}
}
