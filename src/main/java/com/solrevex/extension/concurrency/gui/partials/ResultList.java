/*
 * Shows the rows of the controller's result model in a scroll pane. Execution rows render as the
 * bold process label with its date, result objects by their name, and anything else as its string.
 * The context menu opens the current selection, and a double click opens the row under the
 * pointer, both through ResultOpenAction.
 */
package com.solrevex.extension.concurrency.gui.partials;

import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesController;
import com.solrevex.extension.concurrency.gui.actions.ResultOpenAction;
import com.solrevex.extension.concurrency.gui.helper.HoverListRenderer;
import com.solrevex.extension.concurrency.gui.helper.ListMouseAdapter;
import com.solrevex.extension.concurrency.gui.helper.ProcessListRenderer;
import com.solrevex.gui.tools.ListHoverHelper;
import com.solrevex.operator.ResultObject;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecution;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Collections;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * The list of the selected executions' results, each execution as a heading row above its
 * results. A double click or the context menu opens results.
 *
 */
public class ResultList extends JScrollPane {

	private static final long serialVersionUID = 1L;

	public ResultList() {
		// The rows mix execution heading rows with ResultObject rows, hence the element type
		// Object.
		JList<Object> list = new JList<>(BackgroundExecutionProcessesController.INSTANCE.getResultListModel());
		list.setCellRenderer(new HoverListRenderer() {

			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponentHighlighted(JList<? extends Object> list, Object value, int index,
					boolean isSelected, boolean cellHasFocus, boolean isHovered) {
				if (value instanceof ProcessBackgroundExecution) {
					// Unlike the process list, the heading row leaves out the state line and shows
					// only the name and submission date.
					setText("<html>" + ProcessListRenderer.createProcessDisplayString((ProcessBackgroundExecution) value, true) + "</html>");
				} else {
					setText(value instanceof ResultObject ? ((ResultObject) value).getName() : String.valueOf(value));
				}
				return this;
			}
		});
		ListHoverHelper.install(list);
		list.addMouseListener(new ListMouseAdapter() {

			@Override
			public void popupTrigger(MouseEvent e) {
				JPopupMenu menu = new JPopupMenu();
				// The menu is built anew on each trigger, so the action gets the selection as it
				// is at that moment, which may mix headings and results.
				menu.add(new ResultOpenAction(list.getSelectedValuesList()));
				menu.show(list, e.getX(), e.getY());
			}

			@Override
			public void doubleClick(MouseEvent e) {
				int index = getSelectedIndex(e);
				// Only a click that maps to a row opens anything, and then just that one row is
				// passed to the action, whatever else is selected.
				if (index != NONE) {
					new ResultOpenAction(Collections.singletonList(list.getModel().getElementAt(index))).actionPerformed(null);
				}
			}
		});
		setViewportView(list);
	}
}
