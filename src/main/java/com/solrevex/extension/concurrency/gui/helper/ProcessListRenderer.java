package com.solrevex.extension.concurrency.gui.helper;

import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecution;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.JList;

/**
 * Renders a background execution of the process list: its process and submission date, and its
 * state.
 *
 */
public class ProcessListRenderer extends HoverListRenderer {

	private static final long serialVersionUID = 1L;

	/** e.g. September 11, 2011 - 11:11:11 */
	private static final String DATE_PATTERN = "MMMM d, yyyy - HH:mm:ss";

	@Override
	public Component getListCellRendererComponentHighlighted(JList<? extends Object> list, Object value, int index,
			boolean isSelected, boolean cellHasFocus, boolean isHovered) {
		if (value instanceof ProcessBackgroundExecution) {
			ProcessBackgroundExecution execution = (ProcessBackgroundExecution) value;
			setText("<html>" + createProcessDisplayString(execution, true) + "<br/>"
					+ execution.getBackgroundExecutionState().getState() + "</html>");
		} else {
			setText(String.valueOf(value));
		}
		return this;
	}

	/**
	 * Creates the display string of an execution: Process location (or name when it has none) -
	 * submission date
	 *
	 * @param execution
	 * 		the execution to display
	 * @param html
	 * 		if <code>true</code>, the HTML form used in the lists, to be put into an html element
	 * @return the display string
	 */
	public static String createProcessDisplayString(ProcessBackgroundExecution execution, boolean html) {
		com.solrevex.Process process = execution.getProcess();
		String name = process.getProcessLocation() != null ? process.getProcessLocation().toString() : process.getName();
		String date = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).format(execution.getSubmissionDate());
		if (html) {
			return "<b>" + name.replace("&", "&amp;").replace("<", "&lt;") + "</b> - " + date;
		}
		return name + " - " + date;
	}
}
