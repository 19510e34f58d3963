package com.solrevex.gui.tools.logging;

import java.awt.Color;

/**
 * Stand-in for the SolreVex Studio host's log entry: one line of a log and the colour the log
 * viewer shows it in.
 */
public class LogEntry {

	private final String message;
	private final Color color;

	public LogEntry(String message, Color color) {
		this.message = message;
		this.color = color;
	}

	public String getMessage() {
		return message;
	}

	public Color getColor() {
		return color;
	}
}
