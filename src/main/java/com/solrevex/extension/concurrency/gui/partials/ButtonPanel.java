package com.solrevex.extension.concurrency.gui.partials;

import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesController;
import com.solrevex.extension.concurrency.gui.actions.ProcessAddAction;
import com.solrevex.extension.concurrency.gui.actions.ProcessClearAction;
import com.solrevex.extension.concurrency.gui.actions.ProcessRemoveAction;
import com.solrevex.extension.concurrency.gui.actions.ProcessStopAction;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecutionState;

import java.awt.FlowLayout;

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
		super(new FlowLayout(FlowLayout.LEFT));
		add(new JButton(new ProcessAddAction()));
		add(new JButton(new ProcessStopAction()));
		add(new JButton(new ProcessRemoveAction()));
		add(new JButton(new ProcessClearAction()));

		for (ProcessBackgroundExecutionState.State state : ProcessBackgroundExecutionState.State.values()) {
			// selected means shown, as every state is at first
			JToggleButton toggle = new JToggleButton(state.toString(), true);
			toggle.addActionListener(e -> BackgroundExecutionProcessesController.INSTANCE.setFilter(state, toggle.isSelected()));
			add(toggle);
		}
	}
}
