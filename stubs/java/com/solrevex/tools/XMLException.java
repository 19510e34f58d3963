package com.solrevex.tools;

/**
 * Stand-in for the SolreVex Studio host's exception for XML that does not describe a process.
 */
public class XMLException extends Exception {

	private static final long serialVersionUID = 1L;

	public XMLException(String message, Throwable cause) {
		super(message, cause);
	}
}
