package com.solrevex.extension.concurrency.gui.partials;

import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesController;
import com.solrevex.extension.concurrency.gui.actions.ProcessAddAction;
import com.solrevex.extension.concurrency.gui.actions.ProcessClearAction;
import com.solrevex.extension.concurrency.gui.actions.ProcessRemoveAction;
import com.solrevex.extension.concurrency.gui.actions.ProcessStopAction;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecutionState;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * The buttons above the process list: add, stop, cancel and clear, and a toggle for each state
 * that shows or hides the executions in that state.
 *
 */
public class ButtonPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public ButtonPanel() {
		super(new GridLayout(2, 1));
		JPanel actions = new JPanel(new FlowLayout(FlowLayout.LEFT));
		actions.add(new JButton(new ProcessAddAction()));
		actions.add(new JButton(new ProcessStopAction()));
		actions.add(new JButton(new ProcessRemoveAction()));
		actions.add(new JButton(new ProcessClearAction()));
		add(actions);

		JPanel filters = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (ProcessBackgroundExecutionState.State state : ProcessBackgroundExecutionState.State.values()) {
			// selected means shown, as every state is at first
			JToggleButton toggle = new JToggleButton(state.toString(), true);
			toggle.addActionListener(e -> BackgroundExecutionProcessesController.INSTANCE.setFilter(state, toggle.isSelected()));
			filters.add(toggle);
		}
		add(filters);
	}
}
