package com.solrevex.repository.gui;

import com.solrevex.gui.dnd.TransferableOperator;
import com.solrevex.repository.Entry;
import com.solrevex.repository.MalformedRepositoryLocationException;
import com.solrevex.repository.RepositoryException;
import com.solrevex.repository.RepositoryLocation;
import com.solrevex.repository.gui.actions.AbstractRepositoryAction;
import com.solrevex.tools.LogService;

import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Stand-in for the SolreVex Studio host's repository tree: the entries of the repository folder.
 * Selected entries can be dragged as their locations; the context menu holds the repository
 * actions added to it, each enabled by the selection.
 */
public class RepositoryTree extends JTree {

	private static final long serialVersionUID = 1L;

	private final List<AbstractRepositoryAction<?>> actions = new ArrayList<>();
	private final JPopupMenu menu = new JPopupMenu();

	public RepositoryTree() {
		super(new DefaultTreeModel(node(RepositoryLocation.REPOSITORY + "/", RepositoryLocation.getRepositoryFolder())));
		setDragEnabled(true);
		setTransferHandler(new TransferHandler() {

			private static final long serialVersionUID = 1L;

			@Override
			public int getSourceActions(JComponent c) {
				return COPY;
			}

			@Override
			protected Transferable createTransferable(JComponent c) {
				List<RepositoryLocation> locations = new ArrayList<>();
				for (TreePath path : getSelectionPaths()) {
					Object entry = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
					if (entry instanceof Entry) {
						locations.add(((Entry) entry).getLocation());
					}
				}
				return locations.isEmpty() ? null : new TransferableOperator(locations.toArray(new RepositoryLocation[0]));
			}
		});
		addTreeSelectionListener(e -> actions.forEach(AbstractRepositoryAction::enable));
		setComponentPopupMenu(menu);
		addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				TreePath path = getPathForLocation(e.getX(), e.getY());
				if (path != null && SwingUtilities.isRightMouseButton(e)) {
					setSelectionPath(path);
				}
			}
		});
	}

	/** @return a node of the file and, for a folder, of all it holds, under the given path */
	private static DefaultMutableTreeNode node(String path, File file) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(file.getName());
		try {
			Entry entry = new RepositoryLocation("//" + path).locateEntry();
			if (entry != null) {
				node.setUserObject(entry);
			}
		} catch (MalformedRepositoryLocationException | RepositoryException e) {
			LogService.getRoot().log(Level.WARNING, "Cannot read the repository entry " + path, e);
		}
		File[] children = file.listFiles();
		if (children != null) {
			Arrays.sort(children);
			for (File child : children) {
				node.add(node(path + (path.endsWith("/") ? "" : "/") + child.getName(), child));
			}
		}
		return node;
	}

	/** Offers the action in the context menu. */
	public void addRepositoryAction(AbstractRepositoryAction<?> action) {
		actions.add(action);
		menu.add(action);
		action.enable();
	}

	/** @return the entry of the selected node, or null */
	public Entry getSelectedEntry() {
		TreePath path = getSelectionPath();
		Object entry = path != null ? ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject() : null;
		return entry instanceof Entry ? (Entry) entry : null;
	}
}
