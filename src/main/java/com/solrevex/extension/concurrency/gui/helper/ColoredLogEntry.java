package com.solrevex.extension.concurrency.gui.helper;

import com.solrevex.gui.tools.logging.LogEntry;

import java.awt.Color;

/**
 * A {@link LogEntry} of one line of a background execution's log, coloured by the level that the
 * line names.
 *
 */
public class ColoredLogEntry extends LogEntry {

	private static final Color SEVERE = new Color(200, 0, 0);
	private static final Color WARNING = new Color(200, 120, 0);

	/**
	 * @param line
	 * 		the log line
	 */
	public ColoredLogEntry(String line) {
		super(line, line.contains("SEVERE") ? SEVERE : line.contains("WARNING") ? WARNING : null);
	}
}
