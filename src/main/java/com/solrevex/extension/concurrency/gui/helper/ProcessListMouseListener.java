/*
 * Handles mouse input on a list of background executions: a popup trigger builds a context menu,
 * and a left double-click opens the clicked process. The menu's stop and cancel items depend on
 * the whole selection, while open and log depend on the clicked row.
 */
package com.solrevex.extension.concurrency.gui.helper;

import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesController;
import com.solrevex.extension.concurrency.gui.actions.ProcessListPopupActions;
import com.solrevex.extension.concurrency.gui.actions.ProcessLogAction;
import com.solrevex.extension.concurrency.gui.actions.ProcessOpenAction;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecutionState;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * {@link com.solrevex.extension.concurrency.gui.helper.ListMouseAdapter} to allow actions on a
 * list of background process executions.
 *
 *
 */
public class ProcessListMouseListener extends ListMouseAdapter {

	@Override
	public void popupTrigger(MouseEvent e) {
		if (e.getSource() instanceof JList) {
			JList<?> list = (JList<?>) e.getSource();

			// When the click is below the last row but exactly one row is selected, that row is
			// used instead.
			int selectedIndex = ListMouseAdapter.getSelectedIndex(e);
			if (selectedIndex == NONE && list.getSelectedIndices().length == 1) {
				selectedIndex = list.getSelectedIndex();
			}

			// select the clicked index unless it is already part of the selection
			int finalIndex = selectedIndex;
			// Right-clicking inside a multi-selection keeps it. Right-clicking outside it replaces
			// the selection with the clicked row. finalIndex exists because the lambda needs an
			// effectively final value.
			if (!Arrays.stream(list.getSelectedIndices()).anyMatch(i -> i == finalIndex)) {
				list.setSelectedIndex(selectedIndex);
			}

			// check if the clicked item is openable
			boolean openable = false;
			ProcessBackgroundExecution active = null;
			if (selectedIndex != NONE && list.getModel().getElementAt(selectedIndex) instanceof ProcessBackgroundExecution) {
				active = (ProcessBackgroundExecution)list.getModel().getElementAt(selectedIndex);
				openable = true;
			}

			// The multi-selection or single-selection variants of stop and cancel are chosen from
			// the selection size, not from the clicked row.
			boolean multiple = list.getSelectedIndices().length > 1;

			// check if any selected item is cancelable or stopable
			boolean cancelable = false;
			boolean stopable = false;
			// Any process execution in the selection enables cancel. The loop stops at the first
			// running one, since both flags are then true.
			for (Object value : list.getSelectedValuesList()) {
				if (value instanceof ProcessBackgroundExecution) {
					cancelable = true;
					if (((ProcessBackgroundExecution)value).getBackgroundExecutionState().getState() == ProcessBackgroundExecutionState.State.RUNNING) {
						stopable = true;
						break;
					}
				}
			}

			ProcessListPopupActions actions = new ProcessListPopupActions();
			final JPopupMenu menu = new JPopupMenu();
			if (multiple) {
				menu.add(actions.stopMultipleAction).setEnabled(stopable);
				menu.add(actions.cancelMultipleAction).setEnabled(cancelable);
			} else {
				menu.add(actions.stopSingleAction).setEnabled(stopable);
				menu.add(actions.cancelSingleAction).setEnabled(cancelable);
			}
			// Open and Log depend on the clicked row.
			menu.add(new ProcessOpenAction(active)).setEnabled(openable);
			menu.add(new ProcessLogAction(active)).setEnabled(openable);
			menu.addSeparator();
			menu.add(actions.clearAction);

			// The menu is shown later on the event thread, at the click coordinates relative to
			// the list.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					menu.show(list, e.getX(), e.getY());
				}
			});
		}
	}

	@Override
	public void doubleClick(MouseEvent e) {
		JList<?> list = (JList<?>) e.getSource();
		// getSelectedIndex returns NONE for clicks below the last row, so empty space opens
		// nothing; only process executions are opened.
		int index = getSelectedIndex(e);
		if (index != NONE) {
			Object selected = list.getModel().getElementAt(index);
			if (selected instanceof ProcessBackgroundExecution) {
				BackgroundExecutionProcessesController.INSTANCE.openProcess((ProcessBackgroundExecution) selected);
			}
		}
	}
}
