package com.solrevex.gui.tools.dialogs;

import com.solrevex.tools.I18N;
import com.solrevex.tools.ParameterService;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Stand-in for the SolreVex Studio host's confirmation: the question
 * <code>gui.dialog.confirm.KEY.message</code>, answered by the setting named by the config key when
 * that is set (true yes, false no), else by the user.
 */
public final class ConfirmDialog {

	private ConfirmDialog() {}

	/**
	 * @return {@link JOptionPane#YES_OPTION} or another {@link JOptionPane} answer
	 */
	public static int showConfirmDialog(Component owner, String key, int mode, String configKey, int defaultOption) {
		String remembered = ParameterService.getParameterValue(configKey);
		if (remembered != null) {
			return Boolean.parseBoolean(remembered) ? JOptionPane.YES_OPTION : JOptionPane.NO_OPTION;
		}
		return JOptionPane.showConfirmDialog(owner, I18N.getGUIMessage("gui.dialog.confirm." + key + ".message"),
				I18N.getGUIMessage("gui.dialog.confirm." + key + ".title"), mode);
	}
}
