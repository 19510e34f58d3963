package com.solrevex.extension.concurrency.gui.helper;

import com.solrevex.gui.tools.SwingTools;
import com.solrevex.gui.tools.logging.AbstractPullLogModel;
import com.solrevex.gui.tools.logging.LogEntry;
import com.solrevex.gui.tools.logging.LogUpdateException;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecutionState;
import com.solrevex.tools.ProgressListener;

import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;

/**
 * Simple Log model that displays the output of a {@link ProcessBackgroundExecutionState}.
 *
 * Groups similar to {@link com.solrevex.extension.concurrency.gui.helper.ProcessListRenderer}
 * look what it should display and to truncate the name when needed.
 *
 *
 */
public class LogBackgroundProcessModel extends AbstractPullLogModel {

	private ProcessBackgroundExecutionState state;

	private static final Icon MODEL_ICON = SwingTools.createIcon("16/queue.png");

	/**
	 * The sample timestamp is 29 characters long and 75 minus the "[...]" marker leaves 70. So
	 * TIMESTAMP_LENGTH = min(29, 70) = 29 and REMAINING_LENGTH = 70 - 29 = 41.
	 */
	private static final int TIMESTAMP_LENGTH = Math.min("September 11, 2011 - 11:11:11".length(), 75 - "[...]".length());
	private static final int REMAINING_LENGTH = 75 - "[...]".length() - TIMESTAMP_LENGTH;

	/**
	 * Constructor
	 *
	 * Also creates the display name
	 *
	 * @param execution
	 * 		the corresponding process background execution
	 */
	public LogBackgroundProcessModel(ProcessBackgroundExecution execution) {
		super(MODEL_ICON, createModelName(execution), true);
		state = execution.getBackgroundExecutionState();
	}

	/**
	 * Creates the model name: Process Location/Name - Submission date
	 *
	 * @param execution
	 * 		the corresponding process background execution
	 * @return the name
	 */
	private static String createModelName(ProcessBackgroundExecution execution) {
		String name = ProcessListRenderer.createProcessDisplayString(execution, false);
		// The two lengths together fit within 75 characters, including the marker.
		return SwingTools.stripString(name, REMAINING_LENGTH, TIMESTAMP_LENGTH);
	}

	public void updateEntries(ProgressListener progressListener) throws LogUpdateException {
		String[] lines = null;
		if (progressListener != null) {
			// No real progress measure exists, so a fixed halfway point is reported.
			progressListener.setTotal(100);
			progressListener.setCompleted(50);
		}

		String logContent = state.getLogContent();
		// Splits on LF or CRLF. Null content leaves the log empty.
		lines = logContent != null ? logContent.split("\\r?\\n") : null;

		List<LogEntry> result = new LinkedList<>();
		if (lines != null) {
			for (String line : lines) {
				// Blank and whitespace-only lines are dropped.
				if (!line.trim().isEmpty()) {
					result.add(new ColoredLogEntry(line));
				}
			}
		}

		// The log is rebuilt from the full content on every pull, not appended to.
		clearLog();
		addLogEntries(result);

		if (progressListener != null) {
			progressListener.setCompleted(100);
		}
	}
}
