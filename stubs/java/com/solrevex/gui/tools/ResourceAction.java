package com.solrevex.gui.tools;

import com.solrevex.tools.I18N;
import com.solrevex.tools.LogService;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.AbstractAction;

/**
 * Stand-in for the SolreVex Studio host's action whose label, tip and icon are the GUI texts
 * <code>gui.action.KEY.label</code>, <code>.tip</code> and <code>.icon</code>. What
 * {@link #loggedActionPerformed(ActionEvent)} throws is logged.
 */
public abstract class ResourceAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	public ResourceAction(String key) {
		this(false, key);
	}

	public ResourceAction(boolean smallIcon, String key) {
		super(I18N.getGUIMessage("gui.action." + key + ".label"));
		putValue(SHORT_DESCRIPTION, I18N.getGUIMessage("gui.action." + key + ".tip"));
		putValue(SMALL_ICON, SwingTools.createIcon((smallIcon ? "16/" : "24/") + I18N.getGUIMessage("gui.action." + key + ".icon")));
	}

	/**
	 * The host enables actions by conditions on its own state (a process is open, running, …); the
	 * stand-in has no such state, so it sets none.
	 */
	public void setCondition(int condition, int value) {
		// no conditions in the stand-in
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			loggedActionPerformed(e);
		} catch (Exception ex) {
			LogService.getRoot().log(Level.WARNING, "Action failed: " + getValue(NAME), ex);
		}
	}

	public abstract void loggedActionPerformed(ActionEvent e) throws Exception;
}
