/*
 * Builds the view's list of background executions over the controller's filtered model, and
 * attaches the renderer, the mouse listener, hover highlighting and a drop target for repository
 * processes. Selection flows one way only, from this list into the controller, and only once the
 * user has finished changing it.
 */
package com.solrevex.extension.concurrency.gui.partials;

import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesController;
import com.solrevex.extension.concurrency.gui.helper.ProcessDropListener;
import com.solrevex.extension.concurrency.gui.helper.ProcessListMouseListener;
import com.solrevex.extension.concurrency.gui.helper.ProcessListRenderer;
import com.solrevex.gui.tools.ListHoverHelper;
import com.solrevex.studio.concurrency.internal.util.BackgroundExecution;

import java.awt.dnd.DropTarget;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The list of background executions. Its selection is the controller's selection, and repository
 * processes dropped onto it are run in the background.
 *
 */
public class ProcessList extends JScrollPane {

	private static final long serialVersionUID = 1L;

	public ProcessList() {
		// The model comes from the controller, so the list shows whatever the controller's state
		// filter lets through.
		JList<BackgroundExecution> list = new JList<>(BackgroundExecutionProcessesController.INSTANCE.getFilteredProcesses());
		list.setCellRenderer(new ProcessListRenderer());
		list.addMouseListener(new ProcessListMouseListener());
		ListHoverHelper.install(list);
		list.setDropTarget(new DropTarget(list, new ProcessDropListener()));
		list.addListSelectionListener(e -> {
			// Skipping adjusting events means a drag across several rows reports one final
			// selection to the controller, not one per row passed.
			if (!e.getValueIsAdjusting()) {
				BackgroundExecutionProcessesController.INSTANCE.setSelectedProcesses(list.getSelectedValuesList());
			}
		});
		setViewportView(list);
	}
}
