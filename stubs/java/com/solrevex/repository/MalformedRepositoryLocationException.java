package com.solrevex.repository;

/**
 * Stand-in for the SolreVex Studio host's error for a text that is no repository location.
 */
public class MalformedRepositoryLocationException extends Exception {

	private static final long serialVersionUID = 1L;

	public MalformedRepositoryLocationException(String message) {
		super(message);
	}
}
