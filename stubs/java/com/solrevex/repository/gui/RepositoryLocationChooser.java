package com.solrevex.repository.gui;

import com.solrevex.repository.RepositoryLocation;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Stand-in for the SolreVex Studio host's chooser of a repository location: it asks for the
 * location's text.
 */
public final class RepositoryLocationChooser {

	private RepositoryLocationChooser() {}

	/** @return the chosen location, or null when the user cancels */
	public static String selectLocation(RepositoryLocation resolveRelativeTo, Component component) {
		return (String) JOptionPane.showInputDialog(component, "Repository location:", "Select a location",
				JOptionPane.QUESTION_MESSAGE, null, null, "//" + RepositoryLocation.REPOSITORY + "/");
	}
}
