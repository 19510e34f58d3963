package com.solrevex.gui.tools.logging;

import com.solrevex.tools.ProgressListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * Stand-in for the SolreVex Studio host's log model whose entries the log viewer pulls: it asks
 * the model to update its entries, then shows them. The stand-in's viewer shows no icons.
 */
public abstract class AbstractPullLogModel {

	private final String name;
	private final List<LogEntry> entries = new ArrayList<>();

	public AbstractPullLogModel(Icon icon, String name, boolean closable) {
		this.name = name;
	}

	public abstract void updateEntries(ProgressListener progressListener) throws LogUpdateException;

	public synchronized List<LogEntry> getLogEntries() {
		return new ArrayList<>(entries);
	}

	protected synchronized void clearLog() {
		entries.clear();
	}

	protected synchronized void addLogEntries(List<LogEntry> newEntries) {
		entries.addAll(newEntries);
	}

	@Override
	public String toString() {
		return name;
	}
}
