package com.solrevex.gui.tools;

import com.solrevex.tools.I18N;
import com.vlsolutions.swing.docking.DockKey;

/**
 * Stand-in for the SolreVex Studio host's dock key whose name and tip are the GUI texts
 * <code>gui.dockkey.KEY.name</code> and <code>.tip</code>.
 */
public class ResourceDockKey extends DockKey {

	public ResourceDockKey(String key) {
		super(key, I18N.getGUIMessage("gui.dockkey." + key + ".name"), I18N.getGUIMessage("gui.dockkey." + key + ".tip"));
	}
}
