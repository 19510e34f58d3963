package com.solrevex.repository.gui.actions;

import com.solrevex.gui.tools.ResourceAction;
import com.solrevex.repository.Entry;
import com.solrevex.repository.gui.RepositoryTree;

import java.awt.event.ActionEvent;

/**
 * Stand-in for the SolreVex Studio host's action of the repository tree: enabled while the
 * selected entry is of the required type, and performed on it. The stand-in's repository can
 * always be written to.
 */
public abstract class AbstractRepositoryAction<T extends Entry> extends ResourceAction {

	private static final long serialVersionUID = 1L;

	private final RepositoryTree tree;
	private final Class<T> requiredSelectionType;

	public AbstractRepositoryAction(RepositoryTree tree, Class<T> requiredSelectionType, boolean needsWriteAccess,
			String key) {
		super(true, key);
		this.tree = tree;
		this.requiredSelectionType = requiredSelectionType;
	}

	/** Enables the action when the selected entry is of the required type. */
	public void enable() {
		setEnabled(requiredSelectionType.isInstance(tree.getSelectedEntry()));
	}

	@Override
	public void loggedActionPerformed(ActionEvent e) {
		Entry entry = tree.getSelectedEntry();
		if (requiredSelectionType.isInstance(entry)) {
			actionPerformed(requiredSelectionType.cast(entry));
		}
	}

	public abstract void actionPerformed(T entry);
}
