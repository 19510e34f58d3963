package com.solrevex.gui.tools.logging;

/**
 * Stand-in for the SolreVex Studio host's error of a log model that cannot update its entries.
 */
public class LogUpdateException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
