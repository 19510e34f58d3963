package com.solrevex.gui.tools.dialogs;

import com.solrevex.tools.I18N;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Stand-in for the SolreVex Studio host's modal error dialog: the GUI texts
 * <code>gui.dialog.error.KEY.title</code> and <code>.message</code>, filled with the arguments.
 */
public class ErrorDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public ErrorDialog(Frame owner, String key, Object... arguments) {
		super(owner, I18N.getGUIMessage("gui.dialog.error." + key + ".title"), true);
		add(new JLabel(I18N.getGUIMessage("gui.dialog.error." + key + ".message", arguments)), BorderLayout.CENTER);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> dispose());
		add(ok, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}
}
