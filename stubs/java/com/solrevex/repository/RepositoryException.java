package com.solrevex.repository;

/**
 * Stand-in for the SolreVex Studio host's error of reading the repository.
 */
public class RepositoryException extends Exception {

	private static final long serialVersionUID = 1L;

	public RepositoryException(String message, Throwable cause) {
		super(message, cause);
	}
}
