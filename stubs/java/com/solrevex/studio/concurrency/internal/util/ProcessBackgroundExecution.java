package com.solrevex.studio.concurrency.internal.util;

import com.solrevex.Process;
import com.solrevex.tools.LogService;
import com.solrevex.tools.XMLException;

import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;

/**
 * Stand-in for the SolreVex Studio host's process run in the background: the process, when it
 * was submitted and its {@link ProcessBackgroundExecutionState}.
 */
public class ProcessBackgroundExecution implements BackgroundExecution {

	private final Process process;
	private final Date submissionDate = new Date();
	private final ProcessBackgroundExecutionState state = new ProcessBackgroundExecutionState();

	public ProcessBackgroundExecution(Process process) {
		this.process = process;
	}

	public Process getProcess() {
		return process;
	}

	/** @return a copy of the process that is not tied to its location */
	public Process getProcessWithoutLocation() {
		try {
			return new Process(process.getXML());
		} catch (IOException | XMLException e) {
			// it was read from this XML once already
			LogService.getRoot().log(Level.WARNING, "Cannot copy the process.", e);
			return null;
		}
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	public ProcessBackgroundExecutionState getBackgroundExecutionState() {
		return state;
	}
}
